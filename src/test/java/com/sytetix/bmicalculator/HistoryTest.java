/*
 * Robolectric tests of the History tab: newest-first order, the change column, the expandable row
 * with Edit and Delete, and the start-weight switch, which ties an entry to PrefData's start
 * weight date. Entries are inserted directly with insert before the tab opens. Rows are then read
 * and clicked through row, text and click, and results are checked both in the list and in stored.
 */
package com.sytetix.bmicalculator;

import static com.sytetix.bmicalculator.TestApp.click;
import static com.sytetix.bmicalculator.TestApp.daysAgo;
import static com.sytetix.bmicalculator.TestApp.dialog;
import static com.sytetix.bmicalculator.TestApp.insert;
import static com.sytetix.bmicalculator.TestApp.pickDate;
import static com.sytetix.bmicalculator.TestApp.row;
import static com.sytetix.bmicalculator.TestApp.stored;
import static com.sytetix.bmicalculator.TestApp.tab;
import static com.sytetix.bmicalculator.TestApp.text;
import static com.sytetix.bmicalculator.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.sytetix.bmicalculator.util.PrefData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The History list, its edit and delete, and the start-weight flag.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void listsNewestFirstAndEditsAndDeletesEntries() throws Exception {
        MainActivity main = TestApp.start();
        // 82 two days ago, then 81, then today's 80.5.
        insert(main, 2, "82");
        insert(main, 1, "81");
        insert(main, 0, "80.5");
        tab(main, R.id.action_history);

        View first = row(main, 0);
        // The newest entry is row 0. Its change of -0.5 is 80.5 minus the previous day's 81, and
        // the oldest row shows 0 because nothing comes before it.
        assertEquals(daysAgo(0), text(first, R.id.textDate));
        assertEquals("-0.5", text(first, R.id.textDiffWeight));
        assertEquals("0", text(row(main, 2), R.id.textDiffWeight));
        // With entries present, textData is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.textData).getVisibility());

        // The row opens; Edit brings the dialog with the start-weight switch.
        click(first.findViewById(R.id.imageArrow));
        // Row 1 is the 81 entry, and its Edit is the one used.
        click(row(main, 1).findViewById(R.id.imageArrow));
        click(row(main, 1).findViewById(R.id.btnEdit));
        AlertDialog dialog = dialog();
        assertEquals("81", text(dialog.getWindow().getDecorView(), R.id.editText));
        SwitchCompat start = dialog.findViewById(R.id.switchWeight);
        assertEquals(View.VISIBLE, start.getVisibility());
        // Marks the entry as the start weight; saving 81.5 then updates the row in place.
        start.setChecked(true);
        type(dialog, "81.5");
        assertEquals("81.5", text(row(main, 1), R.id.textWeight));
        // The start entry is flagged and cannot be deleted.
        assertEquals(View.VISIBLE, row(main, 1).findViewById(R.id.imgFlag).getVisibility());
        assertEquals(View.GONE, row(main, 1).findViewById(R.id.btnDelete).getVisibility());

        // Delete, after the confirmation.
        click(row(main, 0).findViewById(R.id.btnDelete));
        // Delete takes effect only after Yes in the confirmation. The 80.5 row goes, two entries
        // remain, and row 0 becomes the edited 81.5.
        click(dialog().findViewById(R.id.btnYes));
        assertEquals(2, stored(main).size());
        assertEquals("81.5", text(row(main, 0), R.id.textWeight));
    }

    @Test
    public void switchingTheStartWeightOffClearsTheStartDate() throws Exception {
        MainActivity main = TestApp.start();
        insert(main, 0, "80");
        // The start date is set directly in PrefData to the date of today's entry.
        PrefData.setStartWeightDate(main, daysAgo(0));
        tab(main, R.id.action_history);
        click(row(main, 0).findViewById(R.id.imageArrow));
        click(row(main, 0).findViewById(R.id.btnEdit));
        AlertDialog dialog = dialog();
        SwitchCompat start = dialog.findViewById(R.id.switchWeight);
        // Another day picked in the dialog shows the switch off and keeps the start date.
        pickDate(dialog, 1);
        assertFalse(start.isChecked());
        assertEquals(daysAgo(0), PrefData.getStartWeightDate(main));
        // Back on today the switch is on again, and switching it off clears the stored start date
        // to null.
        pickDate(dialog, 0);
        assertTrue(start.isChecked());
        start.setChecked(false);
        assertNull(PrefData.getStartWeightDate(main));
    }

    @Test
    public void showsTheChangeFromAnEntryWithoutWeight() throws Exception {
        MainActivity main = TestApp.start();
        // An entry one day back with an empty weight string.
        insert(main, 1, "");
        insert(main, 0, "80");
        tab(main, R.id.action_history);
        // The empty weight counts as 0, so 80 shows as +80, with a plus sign for a rise.
        assertEquals("+80", text(row(main, 0), R.id.textDiffWeight));
    }
}
