/*
 * Stand-in for MPAndroidChart, which no registry here serves: a plain line chart that draws the
 * entries it is given and, on a tap, shows the marker for the nearest one.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    private final List<Entry> values;

    /**
     * The label is dropped, unlike MPAndroidChart, which keeps it for the legend.
     */
    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
    }

    public List<Entry> getValues() {
        return values;
    }
}
