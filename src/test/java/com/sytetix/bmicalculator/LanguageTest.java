/*
 * Robolectric test of picking a language in Profile. It taps the language row, picks the first
 * entry in the dialog, and checks that the choice is saved in PrefData and that the old
 * MainActivity finishes. It also checks that the next started MainActivity opens on the Profile
 * tab with Hebrew text and a right-to-left layout.
 */
package com.sytetix.bmicalculator;

import static com.sytetix.bmicalculator.TestApp.click;
import static com.sytetix.bmicalculator.TestApp.dialog;
import static com.sytetix.bmicalculator.TestApp.row;
import static com.sytetix.bmicalculator.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sytetix.bmicalculator.util.PrefData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A language picked in Profile reopens the main screen in that language.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void pickedLanguageReopensProfileInThatLanguage() throws Exception {
        MainActivity main = TestApp.start();
        // Before any pick, the language row reads English.
        assertEquals("English", text(main.getWindow().getDecorView(), R.id.textLanguage));
        click(main.findViewById(R.id.textLanguage));
        // Hebrew is the first of the list.
        click(row(dialog().findViewById(R.id.recyclerView), 0));
        assertEquals("he", PrefData.getLanguage(main));
        // The callback handed to FragmentProfile restarts the screen: this activity finishes and a
        // new one is started.
        assertTrue("the old main screen finishes", main.isFinishing());

        // Opens the intent that the old activity started, to get the new activity.
        MainActivity hebrew = TestApp.open(shadowOf(main).getNextStartedActivity());
        BottomNavigationView navigation = hebrew.findViewById(R.id.bottomNavigationView);
        // The new screen opens on Profile, the tab the language was picked from.
        assertEquals(R.id.action_profile, navigation.getSelectedItemId());
        assertEquals("בית", navigation.getMenu().findItem(R.id.action_home).getTitle().toString());
        assertEquals("עברית", text(hebrew.getWindow().getDecorView(), R.id.textLanguage));
        assertEquals("שמירה", text(hebrew.getWindow().getDecorView(), R.id.btnSave));
        // Hebrew also flips the bottom navigation to right-to-left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, navigation.getLayoutDirection());
    }
}
