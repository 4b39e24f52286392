/*
 * Stand-in for MaterialRating, which no registry here serves: a small rate-this-app dialog, shown
 * on a fresh start from the third launch on, until it is answered with Rate or Never.
 */
package com.vimalcvs.materialrating.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

public class RateDialogManager {
    private static final String PREFS = "rate_dialog";
    private static final String LAUNCHES = "launches";
    private static final String DONE = "done";
    private static final int LAUNCHES_BEFORE_ASKING = 3;

    public static void showRateDialog(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        int launches = prefs.getInt(LAUNCHES, 0) + 1;
        prefs.edit().putInt(LAUNCHES, launches).apply();
        if (prefs.getBoolean(DONE, false) || launches < LAUNCHES_BEFORE_ASKING) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("Enjoying the app? Please take a moment to rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    prefs.edit().putBoolean(DONE, true).apply();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("Never", (dialog, which) -> prefs.edit().putBoolean(DONE, true).apply())
                .show();
    }
}
