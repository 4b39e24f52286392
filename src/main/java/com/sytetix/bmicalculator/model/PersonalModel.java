/*
 * User settings read through PrefData; reminderTime triggers a reminder only when it equals the
 * SAVE_TIME_FORMAT string of the current time.
 */
package com.sytetix.bmicalculator.model;

public class PersonalModel {

    // 0- kg, 1- lb
    public int weightUnit = 0;

    public int heightUnit;

    public double cm = 170;

    public double goalWeight = 0;

    public int age = 18;

    public boolean gender = false;

    public boolean isReminder = true;

    public String reminderTime = "09:00 AM";
}
