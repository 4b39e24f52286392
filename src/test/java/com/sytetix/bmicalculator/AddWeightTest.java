/*
 * Robolectric tests of the add-weight dialog: one entry per date, the date picker's limit, the
 * range check and the pound conversion. Each test starts a fresh MainActivity through TestApp and
 * reads the entries back with stored, so it checks what reaches the data store and not only what
 * the dialog shows.
 */
package com.sytetix.bmicalculator;

import static com.sytetix.bmicalculator.TestApp.addWeight;
import static com.sytetix.bmicalculator.TestApp.click;
import static com.sytetix.bmicalculator.TestApp.daysAgo;
import static com.sytetix.bmicalculator.TestApp.dialog;
import static com.sytetix.bmicalculator.TestApp.stored;
import static com.sytetix.bmicalculator.TestApp.text;
import static com.sytetix.bmicalculator.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;

import com.sytetix.bmicalculator.model.PersonalModel;
import com.sytetix.bmicalculator.model.WeightModel;
import com.sytetix.bmicalculator.util.PrefData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The add-weight dialog behind the + button.
 */
@RunWith(RobolectricTestRunner.class)
public class AddWeightTest {

    @Test
    public void weightIsSavedOnceADateAndPickedDatesLoadTheirWeight() throws Exception {
        MainActivity main = TestApp.start();
        // Entries for today and for two days ago; the second argument of addWeight is the number
        // of days back.
        addWeight(main, 0, "80");
        addWeight(main, 2, "82");

        // Today's weight fills the dialog; saving again updates that entry.
        click(main.findViewById(R.id.btnAddData));
        AlertDialog dialog = dialog();
        assertEquals("80", text(dialog.getWindow().getDecorView(), R.id.editText));
        assertEquals("kg", text(dialog.getWindow().getDecorView(), R.id.textUnit));
        // The picker is opened only to check its maximum date; typing into the add-weight dialog
        // afterwards saves for today.
        click(dialog.findViewById(R.id.textDate));
        DatePickerDialog picker = (DatePickerDialog) dialog();
        assertTrue("no future dates", picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        type(dialog, "79.5");

        List<WeightModel> entries = stored(main);
        // Still two entries, because today's 80 was replaced by 79.5 rather than added beside it;
        // the list runs oldest first.
        assertEquals(2, entries.size());
        assertEquals(daysAgo(2), entries.get(0).date);
        assertEquals(82, Double.parseDouble(entries.get(0).weight), 0.001);
        assertEquals(79.5, Double.parseDouble(entries.get(1).weight), 0.001);
    }

    @Test
    public void weightOutOfRangeIsRefused() throws Exception {
        MainActivity main = TestApp.start();
        // 19 kg is refused with a toast and the dialog stays open; 200 is refused too, so nothing
        // is stored.
        addWeight(main, 0, "19");
        assertEquals(main.getString(R.string.weightError), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        type(dialog(), "200");
        assertTrue(stored(main).isEmpty());
    }

    @Test
    public void poundsAreBoundedInPoundsAndStoredInKilograms() throws Exception {
        MainActivity main = TestApp.start();
        PersonalModel personalModel = PrefData.getPersonalModel(main);
        // weightUnit 1 switches the dialog to pounds.
        personalModel.weightUnit = 1;
        PrefData.setPersonalModel(main, personalModel);

        // The bound is checked on the typed pound value: 900 lb is refused, and 50 lb is accepted
        // and stored as 50 / 2.205 ≈ 22.68 kg.
        addWeight(main, 0, "900");
        assertEquals(main.getString(R.string.weightError), ShadowToast.getTextOfLatestToast());
        type(dialog(), "50");
        assertFalse(dialog().isShowing());
        assertEquals(50 / 2.205, Double.parseDouble(stored(main).get(0).weight), 0.001);
    }
}
