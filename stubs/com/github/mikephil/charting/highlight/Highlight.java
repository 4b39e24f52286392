/*
 * Stand-in for MPAndroidChart, which no registry here serves: a plain line chart that draws the
 * entries it is given and, on a tap, shows the marker for the nearest one.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;

    /**
     * dataSetIndex is dropped, unlike MPAndroidChart's Highlight, which keeps it.
     */
    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
