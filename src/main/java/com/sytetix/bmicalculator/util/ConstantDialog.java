/*
 * Builds the app's custom dialogs and returns results through the callback interfaces: adding or
 * editing a day's weight, confirming deletes, naming and picking export files, and choosing a
 * language. Each dialog inflates a layout, shows an AlertDialog with a transparent window
 * background, then wires listeners that dismiss it and act. Weight is stored in kilograms and
 * converted to pounds for display and entry only when PersonalModel.weightUnit is 1. Export files
 * live in the folder from getMyCreationLocation: showFileNameDialog checks new names against it,
 * and fileDialog lists its files through getMyCreationFiles and pdfFiles on a background task.
 */
package com.sytetix.bmicalculator.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytetix.bmicalculator.R;
import com.sytetix.bmicalculator.adapter.AdapterFiles;
import com.sytetix.bmicalculator.adapter.AdapterLanguage;
import com.sytetix.bmicalculator.data.DataManager;
import com.sytetix.bmicalculator.interfaces.DeleteDataCallBack;
import com.sytetix.bmicalculator.interfaces.FileNameCallBack;
import com.sytetix.bmicalculator.interfaces.LoadData;
import com.sytetix.bmicalculator.interfaces.RefreshFragmentCallBack;
import com.sytetix.bmicalculator.interfaces.WeightCallBack;
import com.sytetix.bmicalculator.model.LanguageModel;
import com.sytetix.bmicalculator.model.PersonalModel;
import com.sytetix.bmicalculator.model.WeightModel;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public class ConstantDialog {

    /**
     * The date the weight dialog is editing, shared by its listeners. It is set from currentDate
     * on open and replaced by the date picker, and it decides which row Save writes and what the
     * start-date switch refers to. Because it is static, opening another weight dialog overwrites
     * it.
     */
    public static String todayDate;

    /**
     * Returns true only when a start date is saved and equals date as a string. An empty or
     * missing saved date gives false, and so does a null date.
     */
    public static boolean checkStartDate(Activity activity, String date) {
        if (!TextUtils.isEmpty(PrefData.getStartWeightDate(activity))) {
            return PrefData.getStartWeightDate(activity).equals(date);
        } else {
            return false;
        }
    }

    /**
     * Opens the add or edit dialog for currentDate with weightData, in kilograms, prefilled. Save
     * checks the typed value against bounds for the user's unit, updates that date's row or
     * inserts a new one, and then calls callBack.onDone. When isToDay is true, the start-date
     * switch is made visible.
     */
    public static void showAddWeightDialog(boolean isToDay, Activity activity, double weightData, String currentDate, WeightCallBack callBack) {
        DataManager databaseAccess = DataManager.getInstance(activity);

        todayDate = currentDate;

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.dialog_add_weight, null);
        builder.setView(dialogLayout);

        EditText editText = dialogLayout.findViewById(R.id.editText);
        TextView btnSave = dialogLayout.findViewById(R.id.btnSave);
        TextView textDate = dialogLayout.findViewById(R.id.textDate);
        TextView textUnit = dialogLayout.findViewById(R.id.textUnit);
        SwitchCompat switchWeight = dialogLayout.findViewById(R.id.switchWeight);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        PersonalModel personalModel = PrefData.getPersonalModel(activity);
        int unitType = personalModel.weightUnit;
        if (isToDay) {
            switchWeight.setVisibility(View.VISIBLE);
        }
        // Set before the listener is attached, so this initial state does not write to PrefData.
        switchWeight.setChecked(checkStartDate(activity, todayDate));

        // AtomicReference gives the lambdas a mutable holder, since they can capture only
        // effectively final locals.
        AtomicReference<Double> weight = new AtomicReference<>(weightData);
        if (unitType == 1) {
            // Converts kilograms to pounds for display: 70 kg becomes 154.35 before formatting.
            weight.set(weight.get() * 2.205);
            textUnit.setText(activity.getString(R.string.lb));
        } else {
            textUnit.setText(activity.getString(R.string.kg));
        }
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

        // A weight of zero or less leaves the field empty instead of showing 0.
        if (weight.get() > 0) {
            editText.setText(Constants.formattedString(weight.get()));
        } else {
            editText.setText(null);
        }

        textDate.setText(todayDate);
        switchWeight.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // The date picker sets the switch for the picked date; that must not clear the start
            // date, so it is cleared only when the shown date is the start date.
            if (isChecked) {
                PrefData.setStartWeightDate(activity, todayDate);
            } else if (checkStartDate(activity, todayDate)) {
                PrefData.setStartWeightDate(activity, null);
            }
        });
        textDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If todayDate fails to parse, the calendar stays at now and the picker opens on
                // today.
                final Calendar myCalendar = Calendar.getInstance();
                try {
                    myCalendar.setTime(Constants.SAVE_DATE_FORMAT.parse(todayDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(activity, (view1, year, monthOfYear, dayOfMonth) -> {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // Rewrites the shared todayDate, so a later Save targets the picked day.
                    todayDate = Constants.SAVE_DATE_FORMAT.format(myCalendar.getTime());
                    Log.e("todayDate---", "---" + todayDate);
                    textDate.setText(todayDate);

                    // Loads the picked day's stored entry to refill the field; the stored
                    // kilograms are converted again for pound users.
                    WeightModel model1 = databaseAccess.getWeightDataFromDate(todayDate);

                    if (model1 != null) {
                        weight.set(Double.parseDouble(model1.weight));
                        if (unitType == 1) {
                            weight.set(weight.get() * 2.205);
                        }
                        // A stored weight of zero or less leaves the previous text in the field.
                        if (weight.get() > 0) {
                            editText.setText(Constants.formattedString(weight.get()));
                        }
                    } else {
                        editText.setText(null);
                    }
                    switchWeight.setChecked(checkStartDate(activity, todayDate));

                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // Dates after now cannot be picked, so no entry is made for a future day.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();

                // The dialog's buttons exist only after show, so they are recolored after it.
                Button pb = datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                pb.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                Button nb = datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                nb.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));

            }
        });

        btnSave.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                double typedWeight = Double.parseDouble(editText.getText().toString());
                weight.set(typedWeight);
                if (unitType == 1) {
                    // Converted back to kilograms for storage: 154.35 typed in pounds gives 70.
                    weight.set(weight.get() / 2.205);
                }
                Log.e("weight=====1", "" + weight);

                personalModel.goalWeight = weight.get();

                // Bounds are picked by unit and compared against the typed value; the lower bound
                // is inclusive and the upper exclusive.
                int targetWeightMinValue = Constants.TARGET_WEIGHT_KG;
                int targetWeightMaxValue = Constants.TARGET_WEIGHT_LARGE_KG;

                if (unitType == 1) {
                    targetWeightMinValue = Constants.TARGET_WEIGHT_LBS;
                    targetWeightMaxValue = Constants.TARGET_WEIGHT_LARGE_LBS;
                }

                // Compares typedWeight, which is in the user's unit rather than the converted
                // kilograms, and that is why the bounds switch with the unit.
                if (typedWeight >= targetWeightMinValue && typedWeight < targetWeightMaxValue) {
                    alertDialog.dismiss();
                    // model is used only when the date has no row. An existing row keeps its id,
                    // date and time and gets only the new weight.
                    WeightModel model = new WeightModel();
                    WeightModel model1 = databaseAccess.getWeightDataFromDate(todayDate);
                    if (model1 != null) {
                        model1.weight = String.valueOf(weight.get());
                        databaseAccess.updateWeight(model1);
                    } else {
                        model.date = todayDate;
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat currendTimeFormat = Constants.SAVE_TIME_FORMAT;
                        Calendar currentTime = Calendar.getInstance();
                        // A new row is stamped with the current clock time, whatever date was
                        // picked.
                        String formattedCurrentDate = currendTimeFormat.format(currentTime.getTime());
                        model.time = formattedCurrentDate;
                        model.weight = String.valueOf(weight.get());
                        databaseAccess.insertWeight(model);
                    }
                    // Reached only on a valid save; out-of-range input shows a toast and leaves
                    // the dialog open.
                    callBack.onDone();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.weightError), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Confirmation only: Yes dismisses and calls callBack.onDone, which leaves the delete to the
     * caller, and No just dismisses.
     */
    public static void showDeleteDialog(Activity activity, DeleteDataCallBack callBack) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.dialog_delete, null);
        builder.setView(dialogLayout);

        TextView btnNo = dialogLayout.findViewById(R.id.btnNo);
        TextView btnYes = dialogLayout.findViewById(R.id.btnYes);

        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        btnYes.setOnClickListener(view -> {
            alertDialog.dismiss();
            callBack.onDone();
        });

        btnNo.setOnClickListener(view -> alertDialog.dismiss());

    }

    /**
     * Unlike showDeleteDialog, Yes deletes everything itself through DataManager.deleteAllData and
     * notifies no callback.
     */
    public static void showDeleteAllDataDialog(Activity activity) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.dialog_delete_all_data, null);
        builder.setView(dialogLayout);

        TextView btnNo = dialogLayout.findViewById(R.id.btnNo);
        TextView btnYes = dialogLayout.findViewById(R.id.btnYes);

        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        btnYes.setOnClickListener(view -> {
            alertDialog.dismiss();
            DataManager databaseAccess = DataManager.getInstance(activity);
            databaseAccess.deleteAllData();
        });

        btnNo.setOnClickListener(view -> alertDialog.dismiss());

    }

    /**
     * Empty input does nothing and leaves the dialog open.
     */
    public static void showFileNameDialog(Activity activity, FileNameCallBack callBack) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.dialog_file_name, null);
        builder.setView(dialogLayout);

        EditText editText = dialogLayout.findViewById(R.id.editText);
        TextView btnSave = dialogLayout.findViewById(R.id.btnSave);

        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        btnSave.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                // Rejects a name whose file already exists in the export folder, so an export
                // never overwrites an existing file.
                if (!isFileFromPathExist(activity, editText.getText().toString())) {
                    alertDialog.dismiss();
                    // The callback gets the name without the file_extension that
                    // isFileFromPathExist appends.
                    callBack.onGetFileName(editText.getText().toString());
                } else {
                    Toast.makeText(activity, activity.getString(R.string.fileError), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Checks the folder returned by getMyCreationLocation, where saveFile writes.
     */
    public static boolean isFileFromPathExist(Activity activity, String fileName) {
        File mRootDir = new File(getMyCreationLocation());
        File file = new File(mRootDir, fileName + activity.getString(R.string.file_extension));
        return file.exists();
    }

    public static void languageDialog(Activity activity, RefreshFragmentCallBack callBack) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.dialog_language, null);
        builder.setView(dialogLayout);

        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        // Looked up on the dialog after show, once its content view is attached.
        RecyclerView view = alertDialog.findViewById(R.id.recyclerView);
        view.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        final List<LanguageModel> modelLanguageList = Constants.getLanguageList(activity);
        AdapterLanguage adapter = new AdapterLanguage(activity, modelLanguageList);
        view.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            alertDialog.dismiss();

            // Saves the display name, then setNewLocal saves the code and applies the locale
            // before the callback runs.
            PrefData.setLanguageName(activity, modelLanguageList.get(position).language);
            setNewLocal(activity, modelLanguageList.get(position).languageCode);

            // callBack may be null; the locale then changes without a refresh request.
            if(callBack!=null){
                callBack.onRefresh();
            }
        });

    }

    /**
     * Uses the public Documents folder, or the storage root when Documents does not exist.
     * DataManager.saveDirectory is appended as a plain string, so it forms a subfolder only if it
     * begins with a path separator.
     */
    public static String getMyCreationLocation() {
        File dir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        if (!dir.exists()) {
            dir = Environment.getExternalStorageDirectory();
        }


        Log.e("dir---", "----" + dir.getAbsolutePath() + DataManager.saveDirectory);

        return dir.getAbsolutePath() + DataManager.saveDirectory;
    }

    /**
     * Stores the code first; changeLocal is handed only the activity, not the code.
     */
    public static void setNewLocal(Activity activity, String language) {
        PrefData.setLanguage(activity, language);
        Constants.changeLocal(activity);
    }

    /**
     * Scans the export folder off the UI thread, then reports on the UI thread after a further 100
     * ms delay. A missing folder yields an empty list, and a null loadData drops the result.
     */
    public static void getMyCreationFiles(LoadData loadData) {
        // Filled in doInBackground and read only in onPostExecute, which AsyncTask runs after the
        // background work has finished.
        List<String> itemList = new ArrayList<>();
        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {


                File file = new File(getMyCreationLocation());

                if (file.exists()) {
                    pdfFiles(file, itemList);
                }

                return null;
            }


            @Override
            protected void onPostExecute(Void pVoid) {
                super.onPostExecute(pVoid);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadData != null) {
                            loadData.onComplete(itemList);
                        }
                    }
                }, 100);
            }

        };

        task.execute();
    }

    /**
     * Adds the absolute paths of files directly in dir whose names end with file_extension; it
     * does not descend into subfolders. When listFiles returns null, as for an unreadable folder,
     * nothing is added.
     */
    public static void pdfFiles(File dir, List<String> itemList) {
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {

                // Reads the extension through the static DataManager.context, which must be set
                // before this runs.
                if (listFile[i].getName().endsWith(DataManager.context.getString(R.string.file_extension))) {
                    if (!itemList.contains(listFile[i])) {
                        // Skips zero-byte files and directories, because getFileSize returns 0 for
                        // both.
                        if (getFileSize(listFile[i]) > 0) {
                            itemList.add(listFile[i].getAbsolutePath());
                        }

                    }

                }


            }
        }


    }

    /**
     * Returns the length in bytes for a regular file and 0 for anything else, such as a directory
     * or a missing path.
     */
    public static double getFileSize(File file) {

        double bytes;
        double kilobytes;
        double megabytes;
        if (file.isFile()) {
            bytes = file.length();

            if (bytes < 1024) {
                String a = String.valueOf(bytes).concat("B");
            } else if (bytes > 1024 && bytes < (1024 * 1024)) {
                kilobytes = (double) Math.round((bytes / 1024) * 100) / 100;
                String a = String.valueOf(kilobytes).concat("KB");
            } else {
                megabytes = (double) Math.round((bytes / (1024 * 1204)) * 100) / 100;
                String a = String.valueOf(megabytes).concat("MB");
            }

            return bytes;

        }


        return 0;

    }


    /**
     * Lists the export files. The adapter is attached only when the background scan reports back,
     * and tapping a row dismisses the dialog and passes that file's absolute path, not a bare
     * name, to callBack.
     */
    public static void fileDialog(Activity activity, FileNameCallBack callBack) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.dialog_data, null);
        builder.setView(dialogLayout);

        final android.app.AlertDialog dialog = builder.create();
        dialog.show();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        RecyclerView view = dialog.findViewById(R.id.recyclerView);
        view.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        getMyCreationFiles(filesList -> {

            Log.e("modelFilesHolderList--", "--" + filesList.size());

            AdapterFiles adapter = new AdapterFiles(activity, filesList);
            view.setAdapter(adapter);
            adapter.setOnItemClickListener(position -> {
                dialog.dismiss();
                callBack.onGetFileName(filesList.get(position));
            });

        });

    }

}
