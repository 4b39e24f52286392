/*
 * Draws a text label over a seek bar at a position derived from the current progress, while
 * walking a list of percentage-sized segments laid end to end across the view width. Callers pass
 * the segment list and label through initData, and onDraw reads both on every frame. While the
 * list is null or empty, onDraw draws nothing at all, not even the seek bar itself.
 */
package com.sytetix.bmicalculator.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.LayoutDirection;
import android.util.Log;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.TextUtilsCompat;

import com.sytetix.bmicalculator.R;

import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("AppCompatCustomView")
public class CustomTextProgressBar1 extends AppCompatSeekBar {


    /**
     * Stays null when the view is built by the two attribute constructors, until initData is
     * called.
     */
    private ArrayList<ProgressItem> mProgressItemsList;
    Context context;
    String bmiStatus;

    public CustomTextProgressBar1(Context context) {
        super(context);
        this.context = context;
        mProgressItemsList = new ArrayList<>();
    }

    /**
     * Used when the view is inflated from a layout; unlike the one-argument constructor it does
     * not create the list.
     */
    public CustomTextProgressBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomTextProgressBar1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Stores the caller's list and label by reference, so later changes to that list show up on
     * the next draw; call it before the view first draws with a non-empty list.
     */
    public void initData(ArrayList<ProgressItem> progressItemsList, String bmiStatus) {
        this.mProgressItemsList = progressItemsList;
        this.bmiStatus = bmiStatus;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onDraw(Canvas canvas) {

        if (mProgressItemsList != null && mProgressItemsList.size() > 0) {
            int width = getWidth();
            int height = getHeight();
            int progressPosX = 0;
            int thumbposition = getThumbOffset();
            for (int i = 0; i < mProgressItemsList.size(); i++) {
                ProgressItem progressItem = mProgressItemsList.get(i);
                Paint mPaint = new Paint();
                Paint mPaintInside = new Paint();

                mPaint.setTextSize(12);
                mPaint.setColor(ContextCompat.getColor(context, R.color.textColor));
                mPaintInside.setColor(progressItem.color);

                // Truncates to whole pixels, e.g. width 1000 and percentage 18.5 gives 185.
                int progressBarWidth = (int) (width * progressItem.progressItemPercentage / 100);

                // start of this segment is the end of the previous one
                int progressBarStart = progressPosX;
                progressPosX += progressBarWidth;

                // Stretches the last segment to the full width to absorb truncation, e.g. three
                // 33.3% segments on 1000 px end at 999 and are set to 1000.
                if (i == mProgressItemsList.size() - 1 && progressPosX != width) {
                    progressPosX = width;
                }
                RectF rectF = new RectF();

                // Insets top and bottom by the thumb offset divided by 1.6, e.g. an offset of 16
                // leaves 10 px above and below.
                rectF.set(progressBarStart, thumbposition / 1.6f, progressPosX, height
                        - (thumbposition / 1.6f));
                double progress = getProgress();
                // Maps progress to a pixel x, e.g. progress 40 of max 100 on a 1000 px view gives
                // 400.
                int progressX = (int) (progress / getMax() * getWidth());
                int halfHeight = (int) (getHeight() / 2.0f);
                mPaint.setTypeface(ResourcesCompat.getFont(context, R.font.opensans_semibold));
                mPaint.setTextSize(25);
                Log.e("lastProgressXo---", "---" + progressBarStart + "---" + progress + "---" + progressX + "----" + getWidth());
                // Direction comes from the default locale, not from the view's own layout
                // direction.
                @SuppressLint("RestrictedApi") boolean isRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) != LayoutDirection.LTR;
                // Throws if initData was never called with a non-null bmiStatus, because bmiStatus
                // stays null.
                Log.e("length---", "---" + bmiStatus.length() * (progress / 4));

                if (!isRTL) {
                    // Shifts the label left by twice the progress, e.g. 400 - 80 = 320; the
                    // baseline sits at the vertical middle.
                    canvas.drawText(bmiStatus, progressX - getProgress() * 2, height - halfHeight, mPaint);
                } else {
                    // Mirrors the x position from the right edge, e.g. 1000 - 400 = 600.
                    canvas.drawText(bmiStatus, getWidth() - progressX, height - halfHeight, mPaint);
                    Log.e("getWidth--", "---" + (getWidth() - (getProgress() + progressX)) + "---" + getWidth() + "---" + progressX + "---" + halfHeight);
                }

            }
            // Drawn after the labels, so the seek bar paints over them; reached only when the list
            // is non-empty.
            super.onDraw(canvas);

        }
    }
}
