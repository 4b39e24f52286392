/*
 * Static helpers that store app settings in one private SharedPreferences file named by myPref,
 * with every key built from the same prefix. Each setter opens an editor, puts a single value and
 * saves it; each getter supplies its own default when the key is absent. The personal model is
 * kept as a Gson JSON string and rebuilt on read.
 */
package com.sytetix.bmicalculator.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sytetix.bmicalculator.R;
import com.sytetix.bmicalculator.model.PersonalModel;

public class PrefData {

    /**
     * Every key below is built from this prefix, so changing it makes previously saved values
     * unreachable.
     */
    public static String pkgName = "bmi_";
    public static String age = pkgName + "age";    //user age
    public static String myPref = pkgName + "myPref";  //file name
    public static String gender = pkgName + "gender";  //user gender
    public static String personalModel = pkgName + "personalModel";
    public static String dataTableName = pkgName + "dataTableName";
    public static String Language = pkgName + "Language";
    public static String LanguageName = pkgName + "LanguageName";
    public static String startWeight = pkgName + "startWeight";
    public static String isFirstTime = pkgName + "isFirstTime";

    @SuppressLint("ApplySharedPref")
    public static void setStartWeightDate(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(myPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(startWeight, value);
        // apply updates the in-memory value at once and writes to disk in the background.
        editor.apply();
        editor.apply();
    }

    public static String getStartWeightDate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(myPref, Context.MODE_PRIVATE);
        // Returns null until setStartWeightDate has stored a value.
        return sharedPreferences.getString(startWeight, null);
    }

    public static void setLanguage(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(myPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Language, value);
        editor.apply();
    }

    public static String getLanguage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(myPref, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Language, null);
    }

    @SuppressLint("ApplySharedPref")
    public static void setLanguageName(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(myPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LanguageName, value);
        editor.apply();
        editor.apply();
    }

    public static String getLanguageName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(myPref, Context.MODE_PRIVATE);
        // Falls back to the localized English name when no language name has been saved.
        return sharedPreferences.getString(LanguageName, context.getString(R.string.english));
    }

    @SuppressLint("ApplySharedPref")
    public static void setTableName(Context context, String value) {
        SharedPreferences sharedPreferences = getSharedPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(dataTableName, value);
        editor.apply();
        // commit writes synchronously on the calling thread; its success flag is ignored here.
        editor.commit();
    }

    public static String getTableName(Context context) {
        SharedPreferences sharedPreferences = getSharedPref(context);
        // Falls back to the table name defined in resources.
        return sharedPreferences.getString(dataTableName, context.getString(R.string.data_table_name));
    }


    @SuppressLint("ApplySharedPref")
    public static void setPersonalModel(Context context, PersonalModel value) {
        SharedPreferences sharedPreferences = getSharedPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        // Gson turns a null model into the text "null", which reads back as null and so yields a
        // fresh model.
        String json = gson.toJson(value);
        editor.putString(personalModel, json);
        editor.apply();
        editor.commit();
    }

    public static PersonalModel getPersonalModel(Context context) {
        SharedPreferences sharedPreferences = getSharedPref(context);
        Gson gson = new Gson();
        String json = sharedPreferences.getString(personalModel, null);

        // A missing key gives null JSON, for which Gson returns null, so callers always get a
        // model; stored JSON is parsed twice.
        return gson.fromJson(json, PersonalModel.class) == null ? new PersonalModel()
                : gson.fromJson(json, PersonalModel.class);
    }

    /**
     * Opens the same file as the methods that call getSharedPreferences directly, so both paths
     * share the same values.
     */
    public static SharedPreferences getSharedPref(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(myPref, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    @SuppressLint("ApplySharedPref")
    public static void setFirstLunchTime(Context context, Boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(myPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(isFirstTime, value);
        editor.apply();
        editor.apply();
    }

    public static Boolean getFirstLunchTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(myPref, Context.MODE_PRIVATE);
        // Defaults to true, so this reads true until false is stored.
        return sharedPreferences.getBoolean(isFirstTime, true);
    }

}
