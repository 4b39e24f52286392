/*
 * Draws the numeric BMI as a coloured label over a seek bar, placed along the bar in proportion to
 * the BMI's share of the bar's maximum. The segment bounds are computed as in CustomProgressBar,
 * but no segments are painted here, and the item list only supplies the label colours. initData
 * must be given a non-empty list before anything appears, including the standard seek bar drawn
 * after the label. The label's side depends on the default Locale's layout direction, which
 * Constants.changeLocal sets.
 */
package com.sytetix.bmicalculator.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.sytetix.bmicalculator.R;

import java.util.ArrayList;
import java.util.Locale;

public class CustomTextProgressBar extends AppCompatSeekBar {

    private ArrayList<ProgressItem> mProgressItemsList;
    /**
     * Kept so onDraw can load the label font.
     */
    Context context;
    double bmi = 0.0;

    public CustomTextProgressBar(Context context) {
        super(context);
        this.context = context;
        this.mProgressItemsList = new ArrayList<ProgressItem>();
    }

    public CustomTextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public CustomTextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

    }

    /**
     * The BMI controls both the position and the colour of the label; a value of 0 or less
     * hides it.
     */
    public void initData(ArrayList<ProgressItem> progressItemsList, double bmi) {
        this.mProgressItemsList = progressItemsList;
        this.bmi = bmi;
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
                progressPaint.setTextSize(25);
                progressPaint.setColor(progressItem.color);
                itemPaint.setColor(progressItem.color);

                progressItemWidth = (int) (progressItem.progressItemPercentage * progressBarWidth / 100);
                progressItemRight = lastProgressX + progressItemWidth;

                if (i == mProgressItemsList.size() - 1 && progressItemRight != progressBarWidth) {
                    progressItemRight = progressBarWidth;
                }
                RectF rectF = new RectF();
                rectF.set(lastProgressX, thumboffset / 1.6f, progressItemRight, progressBarHeight - (thumboffset / 1.6f));

                // The position is the BMI's share of the maximum times the width: with max 40,
                // width 800 and BMI 20 this is 400. The x passed to drawText is the text's left
                // edge. In left-to-right layouts, twice the current progress is subtracted, giving
                // 360 at progress 20. In right-to-left layouts, x is mirrored to width minus
                // labelX.
                int labelX = (int) (((this.bmi / getMax()) * getWidth()));
                // The text baseline sits one fifth of the view height above the bottom, for
                // example at 80 in a 100-pixel view.
                int height = progressBarHeight / 5;
                // The label uses the bold font resource at size 50, replacing the size 25 set
                // above.
                progressPaint.setTypeface(ResourcesCompat.getFont(context, R.font.opensans_bold));
                progressPaint.setTextSize(50);
                Log.e("lastProgressXo---", "---" + progressBarHeight + "---" + labelX + "----" + getWidth());

                // The colours come from items 0, 1 and 2, so the list must hold at least three
                // items or this throws; the limits 18.5 and 25 choose the colour.
                if (this.bmi > 0 && this.bmi <= 18.5) {
                    progressPaint.setColor(this.mProgressItemsList.get(0).color);
                } else if (this.bmi > 18.5 && this.bmi < 25) {
                    progressPaint.setColor(this.mProgressItemsList.get(1).color);
                } else {
                    progressPaint.setColor(this.mProgressItemsList.get(2).color);
                }
                if (this.bmi > 0) {
                    // Hebrew and Arabic, both in the language list, make this false once
                    // changeLocal has applied them.
                    Boolean isLeftToRight = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_LTR;
                    if (isLeftToRight) {
                        canvas.drawText(Constants.formattedString(this.bmi), labelX - getProgress() * 2, progressBarHeight - height, progressPaint);
                    } else {
                        canvas.drawText(Constants.formattedString(this.bmi), getWidth() - labelX, progressBarHeight - height, progressPaint);
                    }
                    Log.e("getWidth--", "---" + (getWidth() - (getProgress() + labelX)) + "---" + getWidth() + "---" + labelX + "---" + height + getProgress());
                    Log.e("isLeftToRight--", "---" + isLeftToRight);
                }


                lastProgressX = progressItemRight;
            }

            // The seek bar's own track and thumb are drawn after the label, and so over it.
            super.onDraw(canvas);
        }
    }
}
