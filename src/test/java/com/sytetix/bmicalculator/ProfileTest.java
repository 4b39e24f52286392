/*
 * Works the Profile screen as a user would. An age that does not parse is rejected with a toast
 * and leaves the stored profile as it was. A valid save keeps the goal in kilograms even with
 * pounds chosen, and Statistics and History then use the saved height and unit. A second test
 * checks that Delete All removes entries only after the dialog's Yes.
 */
package com.sytetix.bmicalculator;

import static com.sytetix.bmicalculator.TestApp.click;
import static com.sytetix.bmicalculator.TestApp.dialog;
import static com.sytetix.bmicalculator.TestApp.insert;
import static com.sytetix.bmicalculator.TestApp.row;
import static com.sytetix.bmicalculator.TestApp.stored;
import static com.sytetix.bmicalculator.TestApp.tab;
import static com.sytetix.bmicalculator.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.sytetix.bmicalculator.util.PrefData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile's data, as Statistics and History then use it; deleting all entries.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void savedHeightAndUnitChangeStatisticsAndHistory() throws Exception {
        MainActivity main = TestApp.start();
        // insert writes straight to DataManager, so this 80 kg entry from today exists before any
        // screen shows it.
        insert(main, 0, "80");
        EditText age = main.findViewById(R.id.editAge);
        age.setText("abc");
        click(main.findViewById(R.id.btnSave));
        assertEquals(main.getString(R.string.invalid_value), ShadowToast.getTextOfLatestToast());
        // The rejected save leaves the age at 18, the value the profile already held.
        assertEquals(18, PrefData.getPersonalModel(main).age);

        age.setText("30");
        ((EditText) main.findViewById(R.id.editHeight)).setText("175");
        ((EditText) main.findViewById(R.id.editGoal)).setText("70");
        ((RadioButton) main.findViewById(R.id.radioLb)).setChecked(true);
        // Checking the lb radio converts the goal already typed in the field: 70 × 2.205 = 154.35.
        assertEquals("154.35", text(main.getWindow().getDecorView(), R.id.editGoal));
        click(main.findViewById(R.id.btnSave));
        assertEquals(main.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        // The stored goal is still 70 in kilograms, though the field showed pounds.
        assertEquals(70, PrefData.getPersonalModel(main).goalWeight, 0.001);

        // 80 kg at 175 cm is a BMI of 26.12.
        tab(main, R.id.action_statistics);
        // The bar holds the BMI as a whole number, so 26.12 gives a progress of 26.
        assertEquals(26, ((SeekBar) main.findViewById(R.id.seekbar1)).getProgress());
        tab(main, R.id.action_history);
        assertEquals("lb", text(row(main, 0), R.id.textUnit));
        // History converts the stored 80 kg with the same factor: 80 × 2.205 = 176.4.
        assertEquals("176.4", text(row(main, 0), R.id.textWeight));
    }

    @Test
    public void deleteAllLeavesNoEntryAfterTheConfirmation() throws Exception {
        MainActivity main = TestApp.start();
        insert(main, 1, "81");
        insert(main, 0, "80");
        click(main.findViewById(R.id.textDeleteAll));
        // No closes the confirmation and both entries remain.
        click(dialog().findViewById(R.id.btnNo));
        assertEquals(2, stored(main).size());
        click(main.findViewById(R.id.textDeleteAll));
        // Only Yes deletes, leaving no stored entry.
        click(dialog().findViewById(R.id.btnYes));
        assertTrue(stored(main).isEmpty());
    }
}
