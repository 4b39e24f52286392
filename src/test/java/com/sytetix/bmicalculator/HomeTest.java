/*
 * Robolectric test of the Home screen, driven through the add-weight dialog rather than direct
 * inserts. It checks the last weight, its BMI and status, the start weight, the number of chart
 * points in each period, and the marker text after a tap. The chart's data and marker are read by
 * reflection on LineChart's fields.
 */
package com.sytetix.bmicalculator;

import static com.sytetix.bmicalculator.TestApp.addWeight;
import static com.sytetix.bmicalculator.TestApp.tab;
import static com.sytetix.bmicalculator.TestApp.text;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.LineChart;
import com.sytetix.bmicalculator.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The Home screen's last weight, BMI, status and chart.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void showsTheLastWeightItsBmiAndTheChartOfThePeriod() throws Exception {
        MainActivity main = TestApp.start();
        tab(main, R.id.action_home);
        // Entries ten days, two days and one day ago and today; the 84 kg from ten days ago
        // becomes the start weight and falls outside the week.
        addWeight(main, 10, "84");
        addWeight(main, 2, "82");
        addWeight(main, 1, "81");
        addWeight(main, 0, "80");

        View screen = main.getWindow().getDecorView();
        assertEquals("80", text(screen, R.id.textWeight));
        // 80 kg at the default 170 cm.
        assertEquals("27.68", text(screen, R.id.textBmi));
        assertEquals(main.getString(R.string.over_weight), text(screen, R.id.textBmiStatus));
        assertEquals("84", text(screen, R.id.textStartWeight));

        // The week holds the last seven days only; the month holds all four.
        LineChart chart = main.findViewById(R.id.lineChart);
        // Three points for the week: the entries from two days ago, one day ago and today.
        assertEquals(3, chart(chart).size());
        Spinner period = main.findViewById(R.id.spinnerPeriod);
        period.setSelection(Constants.MONTH);
        // Idles so the spinner's listener runs and setChart redraws for the month.
        TestApp.idle();
        assertEquals(4, chart(chart).size());

        // A tap at the right end shows the last entry in the marker.
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at the right edge, at mid height, highlights the last point, and drawing
        // the chart refreshes the marker; with the profile in kg it reads 80.0.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, chart.getWidth() - 1, chart.getHeight() / 2f, 0));
        chart.draw(new android.graphics.Canvas());
        Field marker = LineChart.class.getDeclaredField("marker");
        marker.setAccessible(true);
        assertEquals("80.0", text((View) marker.get(chart), R.id.tvContent));
    }

    /**
     * Returns the points of the chart's first data set.
     */
    private static List<?> chart(LineChart chart) throws Exception {
        Field data = LineChart.class.getDeclaredField("data");
        data.setAccessible(true);
        return ((com.github.mikephil.charting.data.LineData) data.get(chart)).getDataSetByIndex(0).getValues();
    }
}
