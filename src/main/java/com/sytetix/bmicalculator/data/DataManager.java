/*
 * Keeps a log of weight entries in a SQLite table behind one shared instance. Callers get that
 * instance through getInstance, which also refreshes the static table name and Context that later
 * calls use. Each database method opens the database, runs one statement or query, and closes it
 * again, so no connection is kept between calls. Read methods copy cursor rows into WeightModel
 * objects and then return all of them, a filtered subset, or a single row chosen by position. The
 * min/max methods parse the weight text as doubles. importFile and saveFile move rows between the
 * table and a comma-separated file in external storage and report the outcome with Toasts.
 */
package com.sytetix.bmicalculator.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sytetix.bmicalculator.R;
import com.sytetix.bmicalculator.model.WeightModel;
import com.sytetix.bmicalculator.util.CSVWriter;
import com.sytetix.bmicalculator.util.Constants;
import com.sytetix.bmicalculator.util.PrefData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DataManager {
    /**
     * Created only once, so its DataHelper is always built from the Context of the first
     * getInstance call.
     */
    static DataManager dataManager;
    public static final String bmiDirectory = "/BMI Files/";
    public static final String saveDirectory = "/BMI Files";
    /**
     * Read again from PrefData on every getInstance call, so all queries use the name current at
     * the most recent call; it stays null until the first call.
     */
    public static String tableName;
    /**
     * Overwritten on every getInstance call and used for resource strings and Toasts in the import
     * and export methods.
     */
    public static Context context;

    /**
     * Set by openDb and again by close; methods use it only between those two calls.
     */
    SQLiteDatabase db;
    DataHelper dataHelper;

    public DataManager(Context context) {
        dataHelper = new DataHelper(context);
    }

    /**
     * Besides returning the shared instance, this refreshes tableName and context, so callers must
     * go through here before any method that relies on them.
     */
    public static DataManager getInstance(Context context) {
        if (dataManager == null) {
            dataManager = new DataManager(context);
        }
        tableName = PrefData.getTableName(context);
        DataManager.context = context;
        return dataManager;
    }

    public SQLiteDatabase openDb() {
        // Stores the handle in db as well as returning it; every data method calls this first and
        // then reads db directly.
        return db = dataHelper.getWritableDatabase();
    }

    public void close() {
        // Fetches the helper's handle again and closes it, so the next data method must call
        // openDb before db can be used again.
        db = dataHelper.getReadableDatabase();
        if (db != null) {
            db.close();
        }
    }

    /**
     * Only the weight column changes, and the row is matched by model.id; if no row has that id,
     * nothing is updated.
     */
    public void updateWeight(WeightModel model) {
        openDb();
        ContentValues cv = new ContentValues();
        cv.put("weight", model.weight);

        // The value returned is the number of rows changed, so 0 means no row matched the id.
        long l = db.update(tableName, cv, "id = ?", new String[]{String.valueOf(model.id)});
        Log.e("l====", "" + l);
        close();
    }

    /**
     * importing file
     */
    public void importFile(String path) {
        try {
            Log.e("RESULT CODE", "OK");
            try {
                // Starting at -1 makes the first line read count as 0, and the check below skips
                // it.
                int coun = -1;
                openDb();
                FileReader fr = new FileReader(path);
                BufferedReader br = new BufferedReader(fr);
                String line;
                ContentValues cv;
                // One ContentValues object is reused for every line, and each put overwrites the
                // value from the previous line.
                cv = new ContentValues();
                db.beginTransaction();
                // Existing rows are cleared inside the transaction, so a failed import keeps them.
                try {
                db.execSQL("delete from weight_table");
                while ((line = br.readLine()) != null) {
                    Log.e("line", line);
                    // Splits into at most five fields, so a comma inside the last field stays in
                    // that field. A line with fewer than five fields throws
                    // ArrayIndexOutOfBoundsException, the transaction ends without success and the
                    // outer catch only logs it.
                    String[] str = line.split(",", 5);
                    Log.e("str--", "---" + str[1] + "---" + str[2] + "---" + str[3] + "---" + str[4]);
                    coun++;
                    // the first line holds the column names
                    if (coun > 0) {
                        // Field 0 is never stored; fields 1 to 4 go to weight, date, weightType
                        // and time in that order, so the file must list its columns in that order
                        // after a leading column.
                        cv.put("weight", removeExt(str[1]));
                        cv.put("date", removeExt(str[2]));
                        cv.put("weightType", removeExt(str[3]));
                        cv.put("time", removeExt(str[4]));
                        // Rows go into the table named by a string resource, not tableName.
                        long l = db.insert(context.getString(R.string.data_table_name), null, cv);
                        Log.e("l====", "===" + l);
                    }
                }
                db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    close();
                    br.close();
                }
                // Reached only when every line was read and inserted without an exception, because
                // any exception skips this and goes to the catches below.
                Toast.makeText(context, context.getString(R.string.fileImported),  Toast.LENGTH_SHORT).show();
            } catch (SQLException sqlEx) {
                Log.e("SQLError", sqlEx.getMessage().toString());
            } catch (IOException ioEx) {
                Log.e("IOException", ioEx.getMessage().toString());
            }
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage().toString());
        }
    }

    public String removeExt(String str) {
        // Strips one double quote at the start and one at the end, each only if present; inner
        // quotes stay. For example "72.5" with quotes becomes 72.5, and 72.5 without quotes is
        // returned unchanged.
        return str.replaceAll("^\"|\"$", "");
    }

    public void saveFile(String fileName) {
        openDb();
        File exportDir = new File(Environment.getExternalStorageDirectory(), "");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, fileName + context.getString(R.string.checkFiles) + context.getString(R.string.file_extension));
        // The CSV goes to the folder from getDefaultStorageLocation; mkdir creates only the last
        // directory level, so the parent directory must already exist.
        File folder = new File(getDefaultStorageLocation());
        if (!folder.exists()) {
            folder.mkdir();
        }
        // For example, fileName log gives the folder path, a slash, log, and then the
        // file_extension string.
        String path = folder.getAbsolutePath() + "/" + fileName + context.getString(R.string.file_extension);
        File f = new File(path);
        Log.e("path---", "----" + path);
        // An existing file is never overwritten; the user sees a Toast and no export happens.
        if (f.exists())
            Toast.makeText(context, context.getString(R.string.fileExits), Toast.LENGTH_SHORT).show();
        else {
            try {
                f.createNewFile();
                CSVWriter csvWrite = new CSVWriter(new FileWriter(f));
                // Writes a header row made of the cursor's column names, then every column of each
                // row read as a string. importFile reads this format back, skipping the header
                // line and the first field.
                Cursor curCSV = db.rawQuery("select * from " + tableName, null);
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    String[] arrStr = new String[curCSV.getColumnNames().length];
                    for (int i = 0; i < curCSV.getColumnNames().length; i++) {
                        arrStr[i] = curCSV.getString(i);
                    }
                    csvWrite.writeNext(arrStr);
                }
                csvWrite.close();
                curCSV.close();
                Toast.makeText(context, context.getString(R.string.fileExported), Toast.LENGTH_SHORT).show();
                Log.e("MainActivity---", "save--true");
                close();

            } catch (IOException e) {
                Log.e("MainActivity", e.getMessage(), e);
            }
        }
    }

    /**
     * Removes the row with this id from tableName; an id that matches no row deletes nothing.
     */
    public void deleteById(int id) {
        openDb();
        String where = "id=?";
        db.delete(tableName, where, new String[]{String.valueOf(id)});
        close();
    }

    public void deleteAllData(){
        openDb();
        // Clears the table with the fixed name weight_table rather than tableName.
        db.execSQL("delete from weight_table");
        close();
    }

    /**
     * weightType is always stored as 0, whatever weightModel holds, and id is not set here.
     */
    public void insertWeight(WeightModel weightModel) {
        openDb();
        ContentValues weightValues = new ContentValues();
        weightValues.put("weight", weightModel.weight);
        weightValues.put("weightType", 0);
        weightValues.put("date", weightModel.date);
        weightValues.put("time", weightModel.time);
        Log.e("weightModel====", "==" + weightModel.date);
        db.insert(tableName, null, weightValues);
        close();
    }

    /**
     * Matches the date column exactly as text, so the argument must use the same format the rows
     * were saved in. With no ORDER BY, the first matching row the query returns is chosen, or null
     * if none match.
     */
    public WeightModel getWeightDataFromDate(String date) {
        Log.e("date---","---"+date);
        openDb();
        Cursor cur = db.rawQuery("select * from " + tableName + " where date=?", new String[]{String.valueOf(date)});
        List<WeightModel> list = new ArrayList<>();
        if (cur.getCount() != 0) {
            if (cur.moveToFirst()) {
                do {
                    WeightModel model = new WeightModel();

                    model.id = cur.getInt(cur.getColumnIndex("id"));
                    model.weightType = cur.getInt(cur.getColumnIndex("weightType"));
                    model.weight = cur.getString(cur.getColumnIndex("weight"));
                    model.date = cur.getString(cur.getColumnIndex("date"));
                    model.time = cur.getString(cur.getColumnIndex("time"));

                    list.add(model);
                } while (cur.moveToNext());
            }
        }
        cur.close();
        close();
        if (list.size() > 0)
            return list.get(0);
        return null;
    }

    /**
     * The query has no ORDER BY, so this returns the last row of the unordered result, not the
     * latest by date. An empty table gives null.
     */
    public WeightModel getCurrentWeight() {
        openDb();
        Cursor cur = db.rawQuery("select * from " + tableName, null);
        List<WeightModel> list = new ArrayList<>();
        if (cur.getCount() != 0) {
            if (cur.moveToFirst()) {
                do {
                    WeightModel model = new WeightModel();
                    model.id = cur.getInt(cur.getColumnIndex("id"));
                    model.weightType = cur.getInt(cur.getColumnIndex("weightType"));
                    model.weight = cur.getString(cur.getColumnIndex("weight"));
                    model.date = cur.getString(cur.getColumnIndex("date"));
                    model.time = cur.getString(cur.getColumnIndex("time"));
                    list.add(model);
                } while (cur.moveToNext());
            }
        }
        cur.close();
        close();
        if (list.size() > 0)
            return list.get(list.size() - 1);
        return null;
    }

    /**
     * Keeps only rows whose date, parsed with SAVE_DATE_FORMAT and formatted with MONTH_FORMAT,
     * gives the same text as the current time formatted with MONTH_FORMAT. Rows with an empty or
     * unparseable date are skipped.
     */
    public List<WeightModel> getWeightMonthDataFromDate() {
        openDb();
        Cursor cur = db.rawQuery("select * from " + tableName, null);
        List<WeightModel> list = new ArrayList<>();
        if (cur.getCount() != 0) {
            if (cur.moveToFirst()) {
                do {
                    WeightModel model = new WeightModel();

                    model.id = cur.getInt(cur.getColumnIndex("id"));
                    model.weightType = cur.getInt(cur.getColumnIndex("weightType"));
                    model.weight = cur.getString(cur.getColumnIndex("weight"));
                    model.date = cur.getString(cur.getColumnIndex("date"));
                    model.time = cur.getString(cur.getColumnIndex("time"));

                    if (!TextUtils.isEmpty(model.date)) {
                        try {
                            Date fileDate = Constants.SAVE_DATE_FORMAT.parse(model.date);
                            String monthName= Constants.MONTH_FORMAT.format(Calendar.getInstance());
                            String fileMonth= Constants.MONTH_FORMAT.format(fileDate);
                            if (monthName.equals(fileMonth)) {
                               list.add(model);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } while (cur.moveToNext());
            }
        }
        cur.close();
        close();
        return list;
    }

    /**
     * Each weight is parsed with Double.parseDouble, so text that is not a number throws
     * NumberFormatException. An empty table returns 0, and the row order does not change the
     * result.
     */
    public double getMinimumWeight() {
        openDb();
        Cursor cur = db.rawQuery("select * from " + tableName + " ORDER BY datetime(date)", null);
        List<Double> list = new ArrayList<>();
        if (cur.getCount() != 0) {
            if (cur.moveToFirst()) {
                do {
                    WeightModel model = new WeightModel();
                    model.weight = cur.getString(cur.getColumnIndex("weight"));
                    Log.e("obj--", "--" + model.weight);

                    list.add(Double.parseDouble(model.weight));
                } while (cur.moveToNext());
            }
        }
        cur.close();
        close();
        if (list.size() > 0)
            return getMin(list);
        return 0;
    }


    /**
     * Follows the same parsing and empty-table rules as getMinimumWeight.
     */
    public double getMaximumWeight() {
        openDb();
        Cursor cur = db.rawQuery("select * from " + tableName + " ORDER BY datetime(date)", null);
        List<Double> list = new ArrayList<>();
        if (cur.getCount() != 0) {
            if (cur.moveToFirst()) {
                do {
                    WeightModel model = new WeightModel();
                    model.weight = cur.getString(cur.getColumnIndex("weight"));
                    list.add(Double.parseDouble(model.weight));
                } while (cur.moveToNext());
            }
        }
        cur.close();
        close();
        if (list.size() > 0)
            return getMax(list);
        return 0;
    }

    /**
     * Rows come back in ascending order of datetime(date).
     */
    public List<WeightModel> getAllWeightData() {
        openDb();
        Cursor cur = db.rawQuery("select * from " + tableName + " ORDER BY datetime(date)", null);
        List<WeightModel> list = new ArrayList<>();
        if (cur.getCount() != 0) {
            if (cur.moveToFirst()) {
                do {
                    WeightModel model = new WeightModel();
                    model.id = cur.getInt(cur.getColumnIndex("id"));
                    model.weightType = cur.getInt(cur.getColumnIndex("weightType"));
                    model.weight = cur.getString(cur.getColumnIndex("weight"));
                    model.date = cur.getString(cur.getColumnIndex("date"));
                    model.time = cur.getString(cur.getColumnIndex("time"));
                    list.add(model);
                } while (cur.moveToNext());
            }
        }
        cur.close();
        close();
        return list;
    }

    /**
     * Takes the last row in ascending date order, which is the latest date. An empty table gives a
     * blank WeightModel instead of null.
     */
    public WeightModel getLastWeight() {
        openDb();
        Cursor cur = db.rawQuery("select * from " + tableName + " ORDER BY datetime(date)", null);
        List<WeightModel> list = new ArrayList<>();
        if (cur.getCount() != 0) {
            if (cur.moveToFirst()) {
                do {
                    WeightModel model = new WeightModel();
                    model.id = cur.getInt(cur.getColumnIndex("id"));
                    model.weightType = cur.getInt(cur.getColumnIndex("weightType"));
                    model.weight = cur.getString(cur.getColumnIndex("weight"));
                    model.date = cur.getString(cur.getColumnIndex("date"));
                    model.time = cur.getString(cur.getColumnIndex("time"));
                    list.add(model);
                } while (cur.moveToNext());
            }
        }
        cur.close();
        close();
        if (list.size() > 0)
            return list.get(list.size() - 1);
        return new WeightModel();
    }

    /**
     * Takes the first row in ascending date order, which is the earliest entry, not the heaviest.
     * An empty table gives a blank WeightModel.
     */
    public WeightModel getTopWeight() {
        openDb();
        Cursor cur = db.rawQuery("select * from " + tableName + " ORDER BY datetime(date)", null);
        List<WeightModel> list = new ArrayList<>();
        if (cur.getCount() != 0) {
            if (cur.moveToFirst()) {
                do {
                    WeightModel model = new WeightModel();
                    model.id = cur.getInt(cur.getColumnIndex("id"));
                    model.weightType = cur.getInt(cur.getColumnIndex("weightType"));
                    model.weight = cur.getString(cur.getColumnIndex("weight"));
                    model.date = cur.getString(cur.getColumnIndex("date"));
                    model.time = cur.getString(cur.getColumnIndex("time"));
                    list.add(model);
                } while (cur.moveToNext());
            }
        }
        cur.close();
        close();
        if (list.size() > 0)
            return list.get(0);
        return new WeightModel();
    }

    /**
     * Newest first, because the date order is DESC.
     */
    public List<WeightModel> getHistoryData() {
        openDb();
        Cursor cur = db.rawQuery("select * from " + tableName + " ORDER BY datetime(date) DESC", null);
        List<WeightModel> list = new ArrayList<>();
        if (cur.getCount() != 0) {
            if (cur.moveToFirst()) {
                do {
                    WeightModel model = new WeightModel();
                    model.id = cur.getInt(cur.getColumnIndex("id"));
                    model.weightType = cur.getInt(cur.getColumnIndex("weightType"));
                    model.weight = cur.getString(cur.getColumnIndex("weight"));
                    model.date = cur.getString(cur.getColumnIndex("date"));
                    model.time = cur.getString(cur.getColumnIndex("time"));
                    list.add(model);
                } while (cur.moveToNext());
            }
        }
        cur.close();
        close();
        return list;
    }

    /**
     * Constants.ALL returns every row. Any other type keeps rows whose date lies between a start
     * date and today, inclusive, both formatted with SAVE_DATE_FORMAT. Because BETWEEN compares
     * the text, the range is chronological only if that format sorts by date as text.
     */
    public List<WeightModel> getAllWeightDataByQuery(int type) {
        openDb();
        Cursor cur;
        if (type == Constants.ALL) {
            cur = db.rawQuery("SELECT * FROM " + tableName + " ORDER BY datetime(date)", null);
        } else {
            String fromDate, toDate;
            Calendar cal = Calendar.getInstance();
            // toDate is taken before cal is moved back, so it stays today. For example, WEEK gives
            // a range from seven days ago to today, with both ends included.
            toDate = Constants.SAVE_DATE_FORMAT.format(cal.getTime());
            if (type == Constants.WEEK) {
                // Any type other than the listed constants falls through to 370 days.
                cal.add(Calendar.DAY_OF_YEAR, -7);
            } else if (type == Constants.MONTH) {
                cal.add(Calendar.DAY_OF_YEAR, -30);
            } else if (type == Constants.MONTH3) {
                cal.add(Calendar.DAY_OF_YEAR, -90);
            } else if (type == Constants.MONTH6) {
                cal.add(Calendar.DAY_OF_YEAR, -180);
            } else {
                cal.add(Calendar.DAY_OF_YEAR, -370);
            }
            fromDate = Constants.SAVE_DATE_FORMAT.format(cal.getTime());
            Log.e("date===", "--" + fromDate + "==" + toDate + "----" + type);
            cur = db.rawQuery("SELECT * FROM " + tableName + "  WHERE  date BETWEEN '" + fromDate + "' AND '" + toDate + "'  ORDER BY datetime(date)", null);
        }
        List<WeightModel> list = new ArrayList<>();
        if (cur.getCount() != 0) {
            if (cur.moveToFirst()) {
                do {
                    WeightModel model = new WeightModel();
                    model.id = cur.getInt(cur.getColumnIndex("id"));
                    model.weightType = cur.getInt(cur.getColumnIndex("weightType"));
                    model.weight = cur.getString(cur.getColumnIndex("weight"));
                    model.date = cur.getString(cur.getColumnIndex("date"));
                    model.time = cur.getString(cur.getColumnIndex("time"));
                    Log.e("weight1212--", "---" + model.weight);
                    list.add(model);

                } while (cur.moveToNext());
            }

        }

        cur.close();
        close();
        return list;
    }


    /**
     * Starts at Double.MAX_VALUE, so an empty list returns that value; the callers here check for
     * an empty list first. For example [72.5, 70.0, 71.2] returns 70.0.
     */
    public static Double getMin(List<Double> data) {
        double min = Double.MAX_VALUE;
        for (Double j : data) {
            if (min > j) {
                min = j;
            }
        }
        return min;
    }

    /**
     * Starts at Double.MIN_VALUE, and an empty list returns that value. For example [72.5, 70.0]
     * returns 72.5.
     */
    public static Double getMax(List<Double> data) {
        double max = Double.MIN_VALUE;
        for (Double j : data) {
            if (max < j) {
                max = j;
            }
        }
        return max;
    }


    /**
     * Uses the public Documents directory if it exists, otherwise the root of external storage.
     * Appending bmiDirectory means the result always ends with a slash, so callers add only the
     * file name.
     */
    public static String getDefaultStorageLocation() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File filePath;
        if (!file.exists()) {
            filePath = Environment.getExternalStorageDirectory();
        } else {
            filePath = file;
        }
        return filePath.getAbsolutePath() + bmiDirectory;
    }

}
