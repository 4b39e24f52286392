/*
 * One segment of the seek bar: its width share and its fill color.
 */
package com.sytetix.bmicalculator.util;

public class ProgressItem {

    /**
     * Percent of the view width, e.g. 25 means a quarter.
     */
    public float progressItemPercentage;
    public int color;
}
