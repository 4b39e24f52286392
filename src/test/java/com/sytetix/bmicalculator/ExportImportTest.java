/*
 * Robolectric tests of the Profile screen's export and import. The start helper grants both
 * storage permissions and inserts two entries, so the taps reach the dialogs instead of a
 * permission request. Files are written to, and read from, DataManager.getDefaultStorageLocation.
 * The first test checks the CSV header and rows, the refusal of an existing name, and that
 * importing restores exactly the exported entries. The second checks that a malformed file leaves
 * the entries as they were.
 */
package com.sytetix.bmicalculator;

import static com.sytetix.bmicalculator.TestApp.click;
import static com.sytetix.bmicalculator.TestApp.dialog;
import static com.sytetix.bmicalculator.TestApp.insert;
import static com.sytetix.bmicalculator.TestApp.row;
import static com.sytetix.bmicalculator.TestApp.stored;
import static com.sytetix.bmicalculator.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.sytetix.bmicalculator.data.DataManager;
import com.sytetix.bmicalculator.model.WeightModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Export to BMI Files and import back, from the Profile screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportImportTest {

    private MainActivity start() throws Exception {
        MainActivity main = TestApp.start();
        // Granted before any tap so that hasStoragePermission returns true instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Yesterday's 81.5, then today's 80; stored lists them oldest first.
        insert(main, 1, "81.5");
        insert(main, 0, "80");
        return main;
    }

    private static void importFirstFile(MainActivity main) {
        click(main.findViewById(R.id.textImport));
        // Lets queued main-thread work run for a second so the dialog's file list fills before its
        // first row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Imports whichever file the dialog lists first.
        click(row(dialog().findViewById(R.id.recyclerView), 0));
    }

    @Test
    public void exportThenImportGivesBackTheEntries() throws Exception {
        MainActivity main = start();
        List<WeightModel> exported = stored(main);
        click(main.findViewById(R.id.textExport));
        type(dialog(), "backup");
        List<String> lines = Files.readAllLines(new File(DataManager.getDefaultStorageLocation(), "backup.csv").toPath());
        // Every field is quoted, as CSVWriter writes it; lines.get(2) is the second entry, after
        // the header and the first entry.
        assertEquals("\"id\",\"weight\",\"date\",\"weightType\",\"time\"", lines.get(0));
        assertEquals("\"2\",\"80\",\"" + exported.get(1).date + "\",\"0\",\"08:00 AM\"", lines.get(2));

        // A name that exists is refused, and the dialog stays.
        click(main.findViewById(R.id.textExport));
        type(dialog(), "backup");
        assertEquals(main.getString(R.string.fileError), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());

        // An entry added five days back after the export; the import has to drop it and leave only
        // the two exported entries.
        insert(main, 5, "90");
        importFirstFile(main);
        assertEquals(main.getString(R.string.fileImported), ShadowToast.getTextOfLatestToast());
        List<WeightModel> imported = stored(main);
        assertEquals(2, imported.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(exported.get(i).weight, imported.get(i).weight);
            assertEquals(exported.get(i).date, imported.get(i).date);
            assertEquals(exported.get(i).time, imported.get(i).time);
        }
    }

    @Test
    public void aFileThatFailsToImportKeepsTheEntries() throws Exception {
        MainActivity main = start();
        File folder = new File(DataManager.getDefaultStorageLocation());
        folder.mkdirs();
        // The data row has only id and weight, with no date, type or time.
        Files.write(new File(folder, "short.csv").toPath(), Arrays.asList("\"id\",\"weight\",\"date\",\"weightType\",\"time\"", "\"1\",\"70\""));
        importFirstFile(main);
        // Still the two entries from start: the failed import changed nothing.
        assertEquals(2, stored(main).size());
    }
}
