/*
 * Opens the SQLite database bmi.db at version 1 through SQLiteAssetHelper, which supplies a
 * database packaged with the app's assets.
 */
package com.sytetix.bmicalculator.data;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DataHelper extends SQLiteAssetHelper {
    public static int DB_VERSION = 1;
    public static String DB_NAME = "bmi.db";

    public DataHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
}
