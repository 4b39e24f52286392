/*
 * Stand-in for MPAndroidChart, which no registry here serves: a plain line chart that draws the
 * entries it is given and, on a tap, shows the marker for the nearest one.
 */
package com.github.mikephil.charting.data;

public class LineData {
    private final LineDataSet dataSet;

    public LineData(LineDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * The index is ignored, unlike MPAndroidChart, which returns the set at that index.
     */
    public LineDataSet getDataSetByIndex(int index) {
        return dataSet;
    }
}
