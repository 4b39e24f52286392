/*
 * One stored weight entry, found by date; weight is a string holding kilograms.
 */
package com.sytetix.bmicalculator.model;

public class WeightModel {
    public int id;
    public String date;
    public String time;

    public String weight = "0";

    public int weightType;

    public boolean isOpen = false;

}
