/*
 * Drives MainActivity from a fresh install through TestApp. It checks that the first launch
 * selects the Profile tab and starts AlarmService, and that each bottom tab swaps in its own
 * screen. A second start with the same intent selects Home instead. Both starts share one
 * application and one DataManager, so whatever the first launch stored is still there for the
 * second.
 */
package com.sytetix.bmicalculator;

import static com.sytetix.bmicalculator.TestApp.tab;
import static com.sytetix.bmicalculator.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sytetix.bmicalculator.recevier.AlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's tabs, Profile on the very first launch, and the reminder service.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void firstLaunchOpensProfileAndTheTabsSwitchScreens() throws Exception {
        MainActivity main = TestApp.start();
        BottomNavigationView navigation = main.findViewById(R.id.bottomNavigationView);
        assertEquals(R.id.action_profile, navigation.getSelectedItemId());
        assertNotNull(main.findViewById(R.id.editHeight));
        Application application = RuntimeEnvironment.getApplication();
        // getNextStartedService takes the oldest recorded service start, so this is the first
        // service the launch started.
        assertEquals(AlarmService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());

        tab(main, R.id.action_home);
        // With no entry yet, Home shows zeros and a dash.
        assertEquals("0", text(main.getWindow().getDecorView(), R.id.textWeight));
        assertEquals("-", text(main.getWindow().getDecorView(), R.id.textBmiStatus));
        tab(main, R.id.action_statistics);
        assertNotNull(main.findViewById(R.id.seekbar));
        tab(main, R.id.action_history);
        // With nothing stored, History shows its textData view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.textData).getVisibility());

        // The next start opens on Home.
        MainActivity again = TestApp.open(main.getIntent());
        // open() builds a second MainActivity from the first one's intent without resetting
        // DataManager, so it runs against the same stored state.
        assertEquals(R.id.action_home, ((BottomNavigationView) again.findViewById(R.id.bottomNavigationView)).getSelectedItemId());
    }
}
