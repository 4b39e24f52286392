/*
 * Chart marker that shows the highlighted entry's Y value as a weight, converted to pounds when
 * unit is 1, and places itself centered above the touched point.
 */
package com.sytetix.bmicalculator.util;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.sytetix.bmicalculator.R;

public class MyMarkerView extends MarkerView {

    /**
     * Value 1 turns on the 2.205 multiplier; any other value shows the raw Y value.
     */
    public int unit;
    private final TextView tvContent;

    public MyMarkerView(Context context, int units) {
        super(context, R.layout.custom_marker_view);
        unit = units;
        tvContent = findViewById(R.id.tvContent);

    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        float convertedWeight;

        float weight = e.getY();

        if (unit == 1) {
            // For example, 70 becomes 154.35.
            convertedWeight = (float) (weight * 2.205);
        } else {
            convertedWeight = weight;
        }

        tvContent.setText(Constants.getSplitString(String.valueOf(convertedWeight)));

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Negative half width and full height center the marker horizontally and lift it above the
        // point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
