/*
 * Stand-in for MPAndroidChart, which no registry here serves: a plain line chart that draws the
 * entries it is given and, on a tap, shows the marker for the nearest one.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.Collections;
import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float padding;
    private LineData data;
    private MarkerView marker;
    private Entry highlighted;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = 24 * getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /**
     * Only data set 0 is drawn here, unlike MPAndroidChart, which draws every data set in its
     * LineData.
     */
    private List<Entry> entries() {
        return data == null ? Collections.emptyList() : data.getDataSetByIndex(0).getValues();
    }

    private float[] bounds() {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Entry e : entries()) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            minY = Math.min(minY, e.getY());
            maxY = Math.max(maxY, e.getY());
        }
        return new float[]{minX, Math.max(maxX - minX, 1), minY - 1, Math.max(maxY - minY, 0) + 2};
    }

    private float screenX(Entry e, float[] b) {
        return padding + (e.getX() - b[0]) / b[1] * (getWidth() - 2 * padding);
    }

    private float screenY(Entry e, float[] b) {
        return getHeight() - 2 * padding - (e.getY() - b[2]) / b[3] * (getHeight() - 3 * padding);
    }

    /**
     * No axis lines, grid, legend or description are drawn here, unlike MPAndroidChart, which
     * draws these by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        List<Entry> entries = entries();
        float[] b = bounds();
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = screenX(e, b), y = screenY(e, b);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            if (i > 0) {
                canvas.drawLine(screenX(entries.get(i - 1), b), screenY(entries.get(i - 1), b), x, y, paint);
            }
            canvas.drawCircle(x, y, padding / 6, paint);
            paint.setColor(Color.DKGRAY);
            String label = xAxis.getValueFormatter().getFormattedValue(e.getX());
            canvas.drawText(label, x - paint.measureText(label) / 2, getHeight() - padding / 2, paint);
        }
        if (marker != null && highlighted != null) {
            MPPointF offset = marker.getOffset();
            canvas.save();
            canvas.translate(screenX(highlighted, b) + offset.x, screenY(highlighted, b) + offset.y);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    /** A tap picks the entry nearest to it along x and shows the marker there. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<Entry> entries = entries();
        // Only ACTION_UP acts here, to highlight; dragging and pinch-zoom, which MPAndroidChart
        // enables by default, do nothing.
        if (event.getAction() != MotionEvent.ACTION_UP || entries.isEmpty()) {
            return true;
        }
        float[] b = bounds();
        highlighted = entries.get(0);
        for (Entry e : entries) {
            if (Math.abs(screenX(e, b) - event.getX()) < Math.abs(screenX(highlighted, b) - event.getX())) {
                highlighted = e;
            }
        }
        if (marker != null) {
            marker.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY(), 0));
        }
        invalidate();
        return true;
    }
}
