/*
 * Draws a seek bar whose track is split into coloured segments, one per ProgressItem, laid left to
 * right with widths given as percentages of the view width. Each segment is filled with its item's
 * colour and outlined in grey, with the first rounded on its left corners and the last on its
 * right corners, and the standard seek bar is then drawn on top. Nothing is drawn, thumb included,
 * until initData supplies a non-empty list; the constructors that take attributes leave the list
 * null.
 */
package com.sytetix.bmicalculator.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;

public class CustomProgressBar extends AppCompatSeekBar {

    private ArrayList<ProgressItem> mProgressItemsList;

    public CustomProgressBar(Context context) {
        super(context);
        this.mProgressItemsList = new ArrayList<ProgressItem>();
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keeps the caller's list itself and does not request a redraw, so a new list shows from the
     * next draw.
     */
    public void initData(ArrayList<ProgressItem> progressItemsList) {
        this.mProgressItemsList = progressItemsList;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgressItemsList != null && mProgressItemsList.size() > 0) {
            int progressBarWidth = getWidth();
            int progressBarHeight = getHeight();
            int thumboffset = getThumbOffset();
            int lastProgressX = 0;
            int progressItemWidth, progressItemRight;

            for (int i = 0; i < mProgressItemsList.size(); i++) {
                ProgressItem progressItem = mProgressItemsList.get(i);
                Paint progressPaint = new Paint();
                Paint itemPaint = new Paint();
                progressPaint.setTextSize(18);
                progressPaint.setColor(Color.BLACK);
                itemPaint.setColor(progressItem.color);

                // Widths are truncated to whole pixels, and the last segment is stretched to the
                // right edge. With width 1000 and three items of 33.3 each, the segments end at
                // 333, 666 and 1000.
                progressItemWidth = (int) (progressItem.progressItemPercentage * progressBarWidth / 100);
                progressItemRight = lastProgressX + progressItemWidth;

                if (i == mProgressItemsList.size() - 1 && progressItemRight != progressBarWidth) {
                    progressItemRight = progressBarWidth;
                }
                RectF rectF = new RectF();

                // Segments are inset top and bottom by the thumb offset divided by 1.6, for
                // example 10 pixels for an offset of 16.
                rectF.set(lastProgressX, thumboffset / 1.6f, progressItemRight, progressBarHeight - (thumboffset / 1.6f));

                float rad = 25;
                float outerRadius = rad;
                // Radii come in x,y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners. A one-item list takes the first-item array, so only its
                // left side is rounded.
                float[] outerR_first = new float[]{outerRadius, outerRadius, 0, 0, 0, 0, outerRadius, outerRadius};
                float[] outerR_end = new float[]{0, 0, outerRadius, outerRadius, outerRadius, outerRadius, 0, 0};
                float[] outerR_center = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

                Path path2 = new Path();
                path2.addRoundRect(rectF, (i == 0 ? outerR_first : (i == mProgressItemsList.size() - 1 ? outerR_end : outerR_center)), Path.Direction.CW);
                Paint paint2 = new Paint();

                paint2.setStyle(Paint.Style.FILL);
                paint2.setColor(Color.MAGENTA);
                paint2.setStyle(Paint.Style.STROKE);
                paint2.setColor(Color.parseColor("#D6D6D6"));
                paint2.setStrokeWidth(5);
                // The fill is drawn first, then a 5-pixel grey stroke outlines the same rounded
                // shape.
                canvas.drawPath(path2, itemPaint);
                Path path = new Path();
                path.addRoundRect(rectF, (i == 0 ? outerR_first : (i == mProgressItemsList.size() - 1 ? outerR_end : outerR_center)), Path.Direction.CW);
                canvas.drawPath(path, paint2);

                Log.e("lastProgressX---", "---" + lastProgressX + "---" + progressBarHeight);

                lastProgressX = progressItemRight;
            }

            super.onDraw(canvas);
        }
    }
}
