/*
 * Fills the database with dated weights, sets height, goal and unit in the stored profile, then
 * opens the Statistics tab. Its figures are worked out off the main thread and shown once the
 * looper idles. The shared fixture gives 90, 80, 79 and 78 kg taken 10, 6, 3 and 0 days ago, a
 * start date 6 days back, 175 cm and a goal of 70 kg. The pound test expects the kilogram figures
 * times 2.205. Further tests cover a one-day span, results that arrive after the fragment is
 * removed, and the BMI-to-weight range helper.
 */
package com.sytetix.bmicalculator;

import static com.sytetix.bmicalculator.TestApp.daysAgo;
import static com.sytetix.bmicalculator.TestApp.drawnTexts;
import static com.sytetix.bmicalculator.TestApp.idle;
import static com.sytetix.bmicalculator.TestApp.insert;
import static com.sytetix.bmicalculator.TestApp.tab;
import static com.sytetix.bmicalculator.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sytetix.bmicalculator.fragments.FragmentStatistic;
import com.sytetix.bmicalculator.model.PersonalModel;
import com.sytetix.bmicalculator.util.Constants;
import com.sytetix.bmicalculator.util.PrefData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The Statistics screen, in kg and in lb.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * weightUnit 0 gives kilograms and 1 gives pounds, as the two tests use it. The profile is
     * saved before the tab opens so the screen reads the new values.
     */
    private View statistics(int weightUnit) throws Exception {
        MainActivity main = TestApp.start();
        insert(main, 10, "90");
        insert(main, 6, "80");
        insert(main, 3, "79");
        insert(main, 0, "78");
        // The start weight is the entry on this date, 80 kg.
        PrefData.setStartWeightDate(main, daysAgo(6));
        PersonalModel personalModel = PrefData.getPersonalModel(main);
        personalModel.cm = 175;
        personalModel.goalWeight = 70;
        personalModel.weightUnit = weightUnit;
        PrefData.setPersonalModel(main, personalModel);
        tab(main, R.id.action_statistics);
        return main.getWindow().getDecorView();
    }

    @Test
    public void showsTheBmiAndTheFiguresOfTheStoredEntries() throws Exception {
        View screen = statistics(0);
        // 78 kg at 175 cm is a BMI of 25.47: overweight, coloured as such on the bar.
        assertTrue(drawnTexts(screen.findViewById(R.id.seekbar2)).get(0).startsWith(screen.getContext().getString(R.string.over_weight) + "#"));
        // 78 / 1.75² = 78 / 3.0625 = 25.469, drawn as 25.47 in the colour given here.
        assertTrue(drawnTexts(screen.findViewById(R.id.seekbar1)).contains("25.47#fffd2e57"));
        assertEquals("78", text(screen, R.id.textMinWeight));
        assertEquals("90", text(screen, R.id.textMaxWeight));
        // All four entries count, including the one from 10 days ago, which also sets the maximum
        // of 90.
        assertEquals("4", text(screen, R.id.textMeasurements));
        // The last seven days: 80, 79 and 78.
        assertEquals("79", text(screen, R.id.textAverageWeight));
        // The 7-day trend is today's 78 minus the 80 from six days ago; the 30-day trend compares
        // with the 90 from ten days ago.
        assertEquals("-2", text(screen, R.id.textTrend7DaysWeight));
        assertEquals("-12", text(screen, R.id.textTrend30DaysWeight));
        // 12 lost in 10 days.
        assertEquals("-8.4", text(screen, R.id.textProgressWeekWeight));
        // -12 kg over 10 days is -1.2 a day, so a week gives -8.4 and 28 days give -33.6. At that
        // rate the 10 kg from 80 to 70 takes 8.33 days, shown as 8.
        assertEquals("-33.6", text(screen, R.id.textProgressMonthWeight));
        // From the start weight of 80 to the goal of 70 at 33.6 a month.
        assertEquals("8", text(screen, R.id.textEstimatedDaysGoal));
        // BMI 18.5 to 24.9 at 175 cm.
        assertEquals("56.7 - 76.3", text(screen, R.id.textNormalWeight));
    }

    @Test
    public void showsPoundsForAUserInPounds() throws Exception {
        // Same data in pounds: 78 × 2.205 = 171.99 and -2 × 2.205 = -4.41. The day estimate stays
        // 8, since the rate and the distance scale alike.
        View screen = statistics(1);
        assertEquals("lb", text(screen, R.id.textAverageUnit));
        assertEquals("171.99", text(screen, R.id.textMinWeight));
        // 79 × 2.205 = 174.195 is shown as 174.19, and -8.4 × 2.205 = -18.522 as -18.52.
        assertEquals("174.19", text(screen, R.id.textAverageWeight));
        assertEquals("-4.41", text(screen, R.id.textTrend7DaysWeight));
        assertEquals("-18.52", text(screen, R.id.textProgressWeekWeight));
        assertEquals("-74.09", text(screen, R.id.textProgressMonthWeight));
        assertEquals("8", text(screen, R.id.textEstimatedDaysGoal));
        assertEquals("125.0 - 168.2", text(screen, R.id.textNormalWeight));
    }

    /**
     * Two entries on the same day span zero days. The screen then shows a weekly rate of 0 and a
     * dash in place of days to goal.
     */
    @Test
    public void showsAZeroWeeklyRateForEntriesOfOneDay() throws Exception {
        MainActivity main = TestApp.start();
        insert(main, 0, "80");
        insert(main, 0, "78");
        tab(main, R.id.action_statistics);
        assertEquals("0", text(main.getWindow().getDecorView(), R.id.textProgressWeekWeight));
        assertEquals("-", text(main.getWindow().getDecorView(), R.id.textEstimatedDaysGoal));
    }

    @Test
    public void figuresArrivingAfterTheScreenIsGoneAreStillShown() throws Exception {
        MainActivity main = TestApp.start();
        insert(main, 6, "80");
        insert(main, 0, "78");
        // The screen's figures are worked out in the background and left waiting here.
        List<Runnable> tasks = new ArrayList<>();
        // overrideExecutor makes each AsyncTask started from here hand its work to this list
        // instead of running it.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        tab(main, R.id.action_statistics);
        // The view is kept before the fragment goes, so its fields can still be read afterwards.
        View screen = FragmentStatistic.getInstance().getView();
        // commitNow removes the fragment at once, before any queued task has run.
        main.getSupportFragmentManager().beginTransaction().remove(FragmentStatistic.getInstance()).commitNow();
        // Running the queued work and then idling the main looper delivers the results to the
        // detached view.
        tasks.forEach(Runnable::run);
        idle();
        // Both inserted entries are counted, and the count still reaches the kept view.
        assertEquals("2", text(screen, R.id.textMeasurements));
    }

    @Test
    public void givesTheWeightRangeOfABmiBetweenWholeBands() {
        // BMIs of 24.5 and 29.5 lie between whole-number bands, and both expected ranges come back
        // as whole numbers.
        assertEquals("132 - 167", Constants.getStartWeightFromBMI(24.5, 70, 1));
        assertEquals("174 - 202", Constants.getStartWeightFromBMI(29.5, 70, 1));
    }
}
