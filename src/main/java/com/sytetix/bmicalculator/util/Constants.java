/*
 * Holds shared static helpers for the BMI screens. It covers date text in a fixed yyyy-MM-dd form
 * that getCurrentDate writes and getDateFromString reads back, and number text rounded to two
 * decimals with English digits. It also maps a BMI band and a height in inches to a weight range,
 * and it builds the language list and applies the locale switch. formattedString is built on
 * getDecimalString, and getStartWeightFromBMI passes both ends of its range through
 * formattedString. The static fields, languageName included, are mutable and shared by every
 * caller in the process, and changeLocal sets the default Locale that other code, such as
 * CustomTextProgressBar, reads.
 */
package com.sytetix.bmicalculator.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.sytetix.bmicalculator.R;
import com.sytetix.bmicalculator.model.LanguageModel;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Constants {

    /**
     * Stored dates use this pattern with Locale.ENGLISH, so the saved text does not change
     * whatever locale changeLocal applies; getCurrentDate and getDateFromString both go through
     * this one instance, so what one writes the other can read.
     */
    public static DateFormat SAVE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * 12-hour clock with an English AM/PM marker, for example 07:05 PM.
     */
    public static SimpleDateFormat SAVE_TIME_FORMAT = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    /**
     * Day of month followed by the short English month name; the next format keeps only the month
     * name.
     */
    public static DateFormat DATE_FORMAT = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
    public static DateFormat MONTH_FORMAT = new SimpleDateFormat("MMM", Locale.ENGLISH);

    public static int TARGET_WEIGHT_LBS = 25;
    public static int TARGET_WEIGHT_KG = 20;
    public static int TARGET_WEIGHT_LARGE_KG = 200;
    public static int TARGET_WEIGHT_LARGE_LBS = 440;
    /**
     * WEEK through ALL are six distinct consecutive values from 0 to 5, so any code comparing
     * against them relies on each staying distinct.
     */
    public static int WEEK = 0;
    public static int MONTH = 1;
    public static int MONTH3 = 2;
    public static int MONTH6 = 3;
    public static int YEAR = 4;
    public static int ALL = 5;

    /**
     * Set only by isAvailableLanguage when a code matches; it keeps the last matched name and is
     * not cleared when a later lookup finds nothing.
     */
    public static String languageName = "";


    /**
     * Today's date in the device's default time zone, as yyyy-MM-dd text that getDateFromString
     * can parse back.
     */
    public static String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        Date mDate = calendar.getTime();
        return SAVE_DATE_FORMAT.format(mDate);
    }

    /**
     * Cuts the part after the first dot to two digits without rounding: 12.3456 gives 12.34, while
     * 12.3 and 12 come back unchanged. A null argument throws because split is called before any
     * check.
     */
    public static String getSplitString(String result) {
        String splitResult = result;
        String splitEndResult[] = result.split("\\.");
        if (result.contains(".")) {
            if (splitEndResult.length > 1 && splitEndResult[1].length() > 2) {
                splitResult = splitEndResult[0] + "." + splitEndResult[1].substring(0, 2);
            }
        }
        return splitResult;
    }

    /**
     * Returns its argument unchanged.
     */
    public static String setTextString(String s) {
        return s;
    }

    /**
     * Rounds to at most two decimals through getDecimalString, then prints with English digits and
     * thousands grouping, so 1234.567 becomes 1,234.57 and 20.0 becomes 20. NaN gives a dash, and
     * an infinite value, zeroed by getDecimalString, prints as 0.
     */
    public static String formattedString(double value) {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat decimalFormatter = (DecimalFormat) formatter;
        decimalFormatter.setDecimalSeparatorAlwaysShown(false);
        if (Double.isNaN(value)) {
            return "-";
        }
        return decimalFormatter.format(Double.parseDouble(getDecimalString(value)));
    }

    /**
     * True when Double.parseDouble accepts the text, which includes surrounding whitespace,
     * exponents such as 1e3, and the words NaN and Infinity. A null argument throws
     * NullPointerException, which this catch does not handle.
     */
    public static boolean isStringValid(String checkStr) {
        try {
            Double.parseDouble(checkStr);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Rounds to at most two decimals with DecimalFormat's default half-even mode, then returns
     * Double's own text, so whole numbers gain a trailing .0: 18.456 gives 18.46 and 20 gives
     * 20.0. English symbols keep the dot as separator, so parseDouble can read the formatted text
     * under any default locale.
     */
    public static String getDecimalString(double value) {
        DecimalFormat df;
        df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        // Infinite input comes back as 0.0, before format turns it into a symbol that parseDouble
        // cannot read.
        value = Double.isInfinite(value) ? 0.00 : value;
        // Formatting and parsing back is what performs the rounding; String.valueOf then writes
        // the rounded double.
        value = Double.parseDouble(df.format(value));
        return String.valueOf(value);
    }

    /**
     * Parses yyyy-MM-dd text. Null or empty input, and text that fails to parse, both yield the
     * current date and time rather than null, and a parse failure is only printed as a stack
     * trace.
     */
    public static Date getDateFromString(String stringDate) {
        Date mDate = new Date();
        if (!TextUtils.isEmpty(stringDate)) {
            try {
                mDate = SAVE_DATE_FORMAT.parse(stringDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return mDate;
    }

    /**
     * Only a BMI from 19 up to 25 gives a nonzero result, 91.0, and the feet argument is never
     * read.
     */
    public static double getEndWeightFromBMI(double bmi, double feet) {
        // BMI values that fall between the branches, such as 29.5 or 39.5, match none of them and
        // keep this 0.0.
        double result = 0.0;
        if (bmi < 19.0) {
            result = 0.0;
        } else if (bmi >= 19.0 && bmi < 25.0) {
            result = 91.0;
        } else if (bmi >= 25.0 && bmi <= 29.0) {
            result = 0.0;
        } else if (bmi >= 30.0 && bmi <= 39.0) {
            result = 0.0;
        } else if (bmi >= 40.0) {
            result = 0.0;

        }
        return result;
    }

    // to get bmi start-end value
    public static String getStartWeightFromBMI(double bmi, int inchValue, int unitId) {
        // The BMI picks a band (under 19, 19 to under 25, 25 to under 30, 30 to under 40, 40 and
        // over), and inchValue picks a row from 58 to 76 inches holding a weight range in pounds.
        // A BMI under 19, or a height outside 58 to 76, leaves both ends 0 and so returns 0 - 0.
        String startEndWeight = "";
        double startWeight = 0;
        double endWeigth = 0;

        if (bmi < 19) {
            startWeight = 0;
            endWeigth = 0;
        } else if (bmi >= 19 && bmi < 25) {
            if (inchValue == 58) {
                startWeight = 91.0;
                endWeigth = 115.0;
            } else if (inchValue == 59) {
                startWeight = 94.0;
                endWeigth = 119;
            } else if (inchValue == 60) {
                startWeight = 97;
                endWeigth = 123;
            } else if (inchValue == 61) {
                startWeight = 100;
                endWeigth = 127;
            } else if (inchValue == 62) {
                startWeight = 104.0;
                endWeigth = 131;
            } else if (inchValue == 63) {
                startWeight = 107.0;
                endWeigth = 135;
            } else if (inchValue == 64) {
                startWeight = 110;
                endWeigth = 140;
            } else if (inchValue == 65) {
                startWeight = 114.0;
                endWeigth = 144.0;
            } else if (inchValue == 66) {
                startWeight = 118;
                endWeigth = 148;
            } else if (inchValue == 67) {
                startWeight = 121;
                endWeigth = 153;
            } else if (inchValue == 68) {
                startWeight = 125;
                endWeigth = 158.0;
            } else if (inchValue == 69) {
                startWeight = 128.0;
                endWeigth = 162;
            } else if (inchValue == 70) {
                startWeight = 132;
                endWeigth = 167;
            } else if (inchValue == 71) {
                startWeight = 136.0;
                endWeigth = 172;
            } else if (inchValue == 72) {
                startWeight = 140.0;
                endWeigth = 177;
            } else if (inchValue == 73) {
                startWeight = 144;
                endWeigth = 182;
            } else if (inchValue == 74) {
                startWeight = 148.0;
                endWeigth = 186;
            } else if (inchValue == 75) {
                startWeight = 152.0;
                endWeigth = 192.0;
            } else if (inchValue == 76) {
                startWeight = 156.0;
                endWeigth = 197;
            }
        } else if (bmi >= 25 && bmi < 30) {

            // Each band starts a few pounds above where the previous band ended for the same
            // height; for example, 65 inches runs 114 to 144 in the band above and 150 to 174
            // here.
            if (inchValue == 58) {
                startWeight = 119;
                endWeigth = 138;
            } else if (inchValue == 59) {
                startWeight = 124.0;
                endWeigth = 143;
            } else if (inchValue == 60) {
                startWeight = 128;
                endWeigth = 148;
            } else if (inchValue == 61) {
                startWeight = 132;
                endWeigth = 153;
            } else if (inchValue == 62) {
                startWeight = 136.0;
                endWeigth = 158;
            } else if (inchValue == 63) {
                startWeight = 141;
                endWeigth = 163;
            } else if (inchValue == 64) {
                startWeight = 145;
                endWeigth = 169;
            } else if (inchValue == 65) {
                startWeight = 150;
                endWeigth = 174.0;
            } else if (inchValue == 66) {
                startWeight = 155.0;
                endWeigth = 179;
            } else if (inchValue == 67) {
                startWeight = 159.0;
                endWeigth = 185;
            } else if (inchValue == 68) {
                startWeight = 164.0;
                endWeigth = 190;
            } else if (inchValue == 69) {
                startWeight = 169;
                endWeigth = 196;
            } else if (inchValue == 70) {
                startWeight = 174.0;
                endWeigth = 202.0;
            } else if (inchValue == 71) {
                startWeight = 179.0;
                endWeigth = 208;
            } else if (inchValue == 72) {
                startWeight = 184.0;
                endWeigth = 213;
            } else if (inchValue == 73) {
                startWeight = 189.0;
                endWeigth = 219;
            } else if (inchValue == 74) {
                startWeight = 194.0;
                endWeigth = 225;
            } else if (inchValue == 75) {
                startWeight = 200.0;
                endWeigth = 232;
            } else if (inchValue == 76) {
                startWeight = 205.0;
                endWeigth = 238.0;
            }
        } else if (bmi >= 30 && bmi < 40) {
            if (inchValue == 58) {
                startWeight = 143.0;
                endWeigth = 186;
            } else if (inchValue == 59) {
                startWeight = 148;
                endWeigth = 193;
            } else if (inchValue == 60) {
                startWeight = 153;
                endWeigth = 199;
            } else if (inchValue == 61) {
                startWeight = 158.0;
                endWeigth = 206.0;
            } else if (inchValue == 62) {
                startWeight = 164;
                endWeigth = 213;
            } else if (inchValue == 63) {
                startWeight = 169;
                endWeigth = 220;
            } else if (inchValue == 64) {
                startWeight = 174.0;
                endWeigth = 227.0;
            } else if (inchValue == 65) {
                startWeight = 180;
                endWeigth = 234;
            } else if (inchValue == 66) {
                startWeight = 186.0;
                endWeigth = 241.0;
            } else if (inchValue == 67) {
                startWeight = 191;
                endWeigth = 249;
            } else if (inchValue == 68) {
                startWeight = 197.0;
                endWeigth = 256.0;
            } else if (inchValue == 69) {
                startWeight = 203.0;
                endWeigth = 263;
            } else if (inchValue == 70) {
                startWeight = 209.0;
                endWeigth = 271.0;
            } else if (inchValue == 71) {
                startWeight = 215.0;
                endWeigth = 279;
            } else if (inchValue == 72) {
                startWeight = 221.0;
                endWeigth = 287;
            } else if (inchValue == 73) {
                startWeight = 227.0;
                endWeigth = 295;
            } else if (inchValue == 74) {
                startWeight = 233.0;
                endWeigth = 303;
            } else if (inchValue == 75) {
                startWeight = 240;
                endWeigth = 311;
            } else if (inchValue == 76) {
                startWeight = 246;
                endWeigth = 320;
            }
        } else if (bmi >= 40) {
            // This band has no upper BMI limit, so every BMI of 40 or more uses these rows.
            if (inchValue == 58) {
                startWeight = 191;
                endWeigth = 258;
            } else if (inchValue == 59) {
                startWeight = 198.0;
                endWeigth = 267;
            } else if (inchValue == 60) {
                startWeight = 204;
                endWeigth = 276;
            } else if (inchValue == 61) {
                startWeight = 211;
                endWeigth = 285.0;
            } else if (inchValue == 62) {
                startWeight = 218.0;
                endWeigth = 295;
            } else if (inchValue == 63) {
                startWeight = 225.0;
                endWeigth = 304;
            } else if (inchValue == 64) {
                startWeight = 232;
                endWeigth = 314;
            } else if (inchValue == 65) {
                startWeight = 240.0;
                endWeigth = 324;
            } else if (inchValue == 66) {
                startWeight = 247;
                endWeigth = 334;
            } else if (inchValue == 67) {
                startWeight = 255.0;
                endWeigth = 344;
            } else if (inchValue == 68) {
                startWeight = 262.0;
                endWeigth = 354;
            } else if (inchValue == 69) {
                startWeight = 270;
                endWeigth = 365;
            } else if (inchValue == 70) {
                startWeight = 278.0;
                endWeigth = 376;
            } else if (inchValue == 71) {
                startWeight = 286;
                endWeigth = 386.0;
            } else if (inchValue == 72) {
                startWeight = 294;
                endWeigth = 397.0;
            } else if (inchValue == 73) {
                startWeight = 302;
                endWeigth = 408.0;
            } else if (inchValue == 74) {
                startWeight = 311;
                endWeigth = 420.0;
            } else if (inchValue == 75) {
                startWeight = 319;
                endWeigth = 431;
            } else if (inchValue == 76) {
                startWeight = 328;
                endWeigth = 443;
            }
        }

        // unitId 0 converts both ends from pounds to kilograms at 2.205 pounds per kilogram, and
        // any other id leaves pounds. Example: BMI 22 at 65 inches gives 114 and 144 pounds, shown
        // as 114 - 144, or with unitId 0 as 51.7 - 65.31.
        if (unitId == 0) {

            startWeight = startWeight / 2.205;
            endWeigth = endWeigth / 2.205;


        }

        Log.e("inch----", inchValue + "---" + bmi + "---" + startWeight + "----" + endWeigth);
        // Each end is rounded to at most two decimals by formattedString, and the two are joined
        // by a spaced hyphen.
        startEndWeight = formattedString(startWeight) + " - " + formattedString(endWeigth);
        return startEndWeight;
    }

    /**
     * Rebuilds the language list from resources on every call and compares codes case-sensitively.
     * On the first match it also stores that entry's display name in languageName. A null language
     * throws.
     */
    public static boolean isAvailableLanguage(String language, Activity activity) {

        List<LanguageModel> languageModelArrayList = Constants.getLanguageList(activity);
        for (int i = 0; i < languageModelArrayList.size(); i++) {
            if (language.equals(languageModelArrayList.get(i).languageCode)) {
                languageName = languageModelArrayList.get(i).language;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list of nine entries in this fixed order. Both display names and codes are
     * read from the activity's string resources, so the names follow whatever locale those
     * resources currently use.
     */
    public static List<LanguageModel> getLanguageList(Activity activity) {
        LanguageModel languageModel;
        List<LanguageModel> languageModelArrayList = new ArrayList<>();

        languageModel = new LanguageModel();
        languageModel.language = (activity.getString(R.string.hebrew));
        languageModel.languageCode = (activity.getString(R.string.hebrew_code));
        languageModelArrayList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.language = (activity.getString(R.string.english));
        languageModel.languageCode = (activity.getString(R.string.english_code));
        languageModelArrayList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.language = (activity.getString(R.string.arabic));
        languageModel.languageCode = (activity.getString(R.string.arabic_code));
        languageModelArrayList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.language = (activity.getString(R.string.spanish));
        languageModel.languageCode = (activity.getString(R.string.spanish_code));
        languageModelArrayList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.language = (activity.getString(R.string.french));
        languageModel.languageCode = (activity.getString(R.string.french_code));
        languageModelArrayList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.language = (activity.getString(R.string.german));
        languageModel.languageCode = (activity.getString(R.string.german_code));
        languageModelArrayList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.language = (activity.getString(R.string.italian));
        languageModel.languageCode = (activity.getString(R.string.italian_code));
        languageModelArrayList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.language = (activity.getString(R.string.polish));
        languageModel.languageCode = (activity.getString(R.string.polish_code));
        languageModelArrayList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.language = (activity.getString(R.string.portuguese));
        languageModel.languageCode = (activity.getString(R.string.portuguese_code));
        languageModelArrayList.add(languageModel);


        return languageModelArrayList;
    }

    /**
     * Applies the saved language, or the device language when none is saved, by making it the
     * default Locale and updating the base context's resource configuration. It then saves the
     * chosen code, so a first run stores the device language. Only resources looked up after this
     * call use the new locale. Text from formattedString and the date formats stays English
     * because they name Locale.ENGLISH.
     */
    public static void changeLocal(Activity activity) {
        String lang = PrefData.getLanguage(activity);
        if (lang == null || lang.isEmpty()) {
            lang = Locale.getDefault().getLanguage();
        }

        Locale myLocale = new Locale(lang);

        Resources res = activity.getResources();

        // Change locale settings in the app.
        Locale.setDefault(myLocale);
        Configuration conf = res.getConfiguration();
        conf.setLocale(myLocale);
        activity.getBaseContext().getResources().updateConfiguration(conf, activity.getBaseContext().getResources().getDisplayMetrics());
        PrefData.setLanguage(activity.getApplicationContext(), lang);
    }
}
