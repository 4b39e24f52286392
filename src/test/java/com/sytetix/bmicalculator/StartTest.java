/*
 * Starts the app through the manifest's launcher entry, as a tap on its icon would. It checks that
 * the splash activity starts MainActivity and finishes, then draws MainActivity's window into a
 * bitmap and saves it as a PNG. A second test runs under the French resource qualifier and checks
 * that the device language is stored in preferences and used for strings.
 */
package com.sytetix.bmicalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sytetix.bmicalculator.util.PrefData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the manifest's launcher activity, started as Android starts it, opens
 * MainActivity; a picture of that screen is written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensMainActivity() throws Exception {
        // launch resets DataManager's singleton, then builds the launcher activity through create,
        // start and resume.
        Activity splash = TestApp.launch();

        // getNextStartedActivity returns the intent the splash screen started, which open() then
        // builds into a real MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the splash screen finishes", splash.isFinishing());
        MainActivity main = TestApp.open(next);

        View screen = main.getWindow().getDecorView();
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomNavigationView).getVisibility());
        // The decor view already has its size from setup, and in NATIVE graphics mode draw renders
        // real pixels into this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, since FileOutputStream does not create folders and
        // throws otherwise.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    @Config(qualifiers = "fr")
    public void aListedDeviceLanguageIsSavedAndUsed() throws Exception {
        MainActivity main = TestApp.start();
        // Under the fr qualifier the app stores the device language as its code and its own name.
        assertEquals("fr", PrefData.getLanguage(main));
        assertEquals("Français", PrefData.getLanguageName(main));
        // R.string.home now resolves from the French resources.
        assertEquals("Accueil", main.getString(R.string.home));
    }
}
