/*
 * Shows and edits the saved personal profile and gives access to the language, export, import and
 * delete-all dialogs. The profile covers gender, age, height, goal weight, their units, and the
 * daily reminder and its time. onCreateView binds the views in init, copies the profile into them
 * in setAllData, and only then attaches listeners. A change of unit rescales the number already in
 * its field, and Save parses the fields and turns them back into cm and kg before writing the
 * profile to PrefData. The reminder switch and the time picker write the profile at once, without
 * Save.
 */
package com.sytetix.bmicalculator.fragments;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sytetix.bmicalculator.R;
import com.sytetix.bmicalculator.data.DataManager;
import com.sytetix.bmicalculator.interfaces.RefreshFragmentCallBack;
import com.sytetix.bmicalculator.model.PersonalModel;
import com.sytetix.bmicalculator.recevier.NotificationReceiver;
import com.sytetix.bmicalculator.util.ConstantDialog;
import com.sytetix.bmicalculator.util.Constants;
import com.sytetix.bmicalculator.util.PrefData;

import java.text.ParseException;
import java.util.Calendar;

/**
 * The personal data, the reminder, the language, and export, import and delete all. Heights are
 * kept in cm and weights in kg; the fields show them in the chosen units.
 */
public class FragmentProfile extends Fragment {
    /**
     * One foot is 30.48 cm and heights are shown in decimal feet, so 170 cm shows as 170 / 30.48 ≈
     * 5.58.
     */
    private static final double CM_PER_FOOT = 30.48;
    View view;
    /**
     * Set only by newInstance; a fragment created any other way has null here, and that value is
     * passed on to the language dialog as it is.
     */
    RefreshFragmentCallBack refreshFragmentCallBack;
    PersonalModel personalModel;
    RadioGroup radioGender, radioHeightUnit, radioWeightUnit;
    EditText editAge, editHeight, editGoal;
    SwitchCompat switchReminder;
    TextView btnSave, textReminderTime, textLanguage, textExport, textImport, textDeleteAll;

    /**
     * The callback runs after a language is picked; MainActivity passes its restart.
     */
    public static FragmentProfile newInstance(RefreshFragmentCallBack refreshFragmentCallBack) {
        FragmentProfile fragment = new FragmentProfile();
        fragment.refreshFragmentCallBack = refreshFragmentCallBack;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The locale is applied before inflating so the layout comes out in the chosen language.
        Constants.changeLocal(requireActivity());
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        init();
        setAllData();
        // Listeners come after the fields are filled, so filling them changes nothing.
        setOnClickListener();
        return view;
    }

    public void init() {
        radioGender = view.findViewById(R.id.radioGender);
        radioHeightUnit = view.findViewById(R.id.radioHeightUnit);
        radioWeightUnit = view.findViewById(R.id.radioWeightUnit);
        editAge = view.findViewById(R.id.editAge);
        editHeight = view.findViewById(R.id.editHeight);
        editGoal = view.findViewById(R.id.editGoal);
        btnSave = view.findViewById(R.id.btnSave);
        switchReminder = view.findViewById(R.id.switchReminder);
        textReminderTime = view.findViewById(R.id.textReminderTime);
        textLanguage = view.findViewById(R.id.textLanguage);
        textExport = view.findViewById(R.id.textExport);
        textImport = view.findViewById(R.id.textImport);
        textDeleteAll = view.findViewById(R.id.textDeleteAll);
    }

    public void setAllData() {
        personalModel = PrefData.getPersonalModel(requireActivity());
        // gender true means female.
        radioGender.check(personalModel.gender ? R.id.radioFemale : R.id.radioMale);
        editAge.setText(String.valueOf(personalModel.age));
        // heightUnit 1 means feet and any other value means cm; for feet the stored cm is divided
        // by 30.48.
        radioHeightUnit.check(personalModel.heightUnit == 1 ? R.id.radioFeet : R.id.radioCm);
        editHeight.setText(Constants.formattedString(personalModel.heightUnit == 1 ? personalModel.cm / CM_PER_FOOT : personalModel.cm));
        radioWeightUnit.check(personalModel.weightUnit == 1 ? R.id.radioLb : R.id.radioKg);
        // weightUnit 1 means pounds; the goal in kg is multiplied by 2.205, so 70 kg shows as
        // 154.35.
        editGoal.setText(Constants.formattedString(personalModel.weightUnit == 1 ? personalModel.goalWeight * 2.205 : personalModel.goalWeight));
        switchReminder.setChecked(personalModel.isReminder);
        textReminderTime.setText(personalModel.reminderTime);
        textLanguage.setText(PrefData.getLanguageName(requireActivity()));
    }

    private void setOnClickListener() {
        // A change of unit converts the number already in the field.
        radioHeightUnit.setOnCheckedChangeListener((group, checkedId) ->
                convert(editHeight, checkedId == R.id.radioFeet ? 1 / CM_PER_FOOT : CM_PER_FOOT));
        // kg to lb multiplies by 2.205 and lb to kg divides by it, so 70 becomes 154.35 and
        // switching back gives 70 again.
        radioWeightUnit.setOnCheckedChangeListener((group, checkedId) ->
                convert(editGoal, checkedId == R.id.radioLb ? 2.205 : 1 / 2.205));
        btnSave.setOnClickListener(v -> saveData());

        // The switch saves the profile and sets or cancels the alarm at once. Unsaved text edits
        // are not copied into personalModel, because saveData is the only place that does that, so
        // they are not written here.
        switchReminder.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            personalModel.isReminder = isChecked;
            PrefData.setPersonalModel(requireActivity(), personalModel);
            if (isChecked) {
                new NotificationReceiver().setAlarm(requireActivity());
            } else {
                new NotificationReceiver().cancelAlarm(requireActivity());
            }
        });
        textReminderTime.setOnClickListener(v -> {
            // The picker starts at the saved reminder time; if the stored text fails to parse, the
            // calendar keeps the current time and the picker opens at now.
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(Constants.SAVE_TIME_FORMAT.parse(personalModel.reminderTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The final false opens a 12-hour picker. The chosen hour and minute go into the same
            // calendar, are formatted with SAVE_TIME_FORMAT and are saved right away.
            new TimePickerDialog(requireActivity(), (timePicker, hourOfDay, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                personalModel.reminderTime = Constants.SAVE_TIME_FORMAT.format(calendar.getTime());
                textReminderTime.setText(personalModel.reminderTime);
                PrefData.setPersonalModel(requireActivity(), personalModel);
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
        });

        textLanguage.setOnClickListener(v -> ConstantDialog.languageDialog(requireActivity(), refreshFragmentCallBack));
        textExport.setOnClickListener(v -> {
            // Without permission, hasStoragePermission asks for it and returns false, so the user
            // has to tap again after granting it.
            if (hasStoragePermission()) {
                // The typed name goes to DataManager.saveFile; ExportImportTest shows it is saved
                // as name.csv in the default storage folder and that an existing name is refused.
                ConstantDialog.showFileNameDialog(requireActivity(), fileName -> DataManager.getInstance(requireActivity()).saveFile(fileName));
            }
        });
        textImport.setOnClickListener(v -> {
            if (hasStoragePermission()) {
                // The chosen file's path goes to DataManager.importFile; in ExportImportTest this
                // replaces the stored entries with the file's.
                ConstantDialog.fileDialog(requireActivity(), path -> DataManager.getInstance(requireActivity()).importFile(path));
            }
        });
        textDeleteAll.setOnClickListener(v -> ConstantDialog.showDeleteAllDataDialog(requireActivity()));
    }

    /**
     * Leaves the field as it is unless isStringValid accepts its text; otherwise the text is
     * parsed, multiplied by rate and written back formatted.
     */
    private void convert(EditText editText, double rate) {
        if (Constants.isStringValid(editText.getText().toString())) {
            editText.setText(Constants.formattedString(Double.parseDouble(editText.getText().toString()) * rate));
        }
    }

    /**
     * Every number must parse, or a toast says so and nothing is saved.
     */
    private void saveData() {
        String age = editAge.getText().toString();
        String height = editHeight.getText().toString();
        String goal = editGoal.getText().toString();
        if (!Constants.isStringValid(age) || !Constants.isStringValid(height) || !Constants.isStringValid(goal)) {
            Toast.makeText(requireActivity(), getString(R.string.invalid_value), Toast.LENGTH_SHORT).show();
            return;
        }
        personalModel.gender = radioGender.getCheckedRadioButtonId() == R.id.radioFemale;
        // Age is parsed as a double and truncated, so 30.9 is saved as 30.
        personalModel.age = (int) Double.parseDouble(age);
        // Units are read from the radio buttons when Save is tapped, so a unit picked without
        // saving is never stored; the field was already converted when the unit changed, so the
        // number and the unit agree.
        personalModel.heightUnit = radioHeightUnit.getCheckedRadioButtonId() == R.id.radioFeet ? 1 : 0;
        // Height is stored in cm: 5.5 ft is saved as 5.5 × 30.48 = 167.64 cm, and a value in cm is
        // kept as typed.
        personalModel.cm = Double.parseDouble(height) * (personalModel.heightUnit == 1 ? CM_PER_FOOT : 1);
        personalModel.weightUnit = radioWeightUnit.getCheckedRadioButtonId() == R.id.radioLb ? 1 : 0;
        // The goal is stored in kg: 154.35 lb is saved as 154.35 / 2.205 = 70 kg.
        personalModel.goalWeight = Double.parseDouble(goal) / (personalModel.weightUnit == 1 ? 2.205 : 1);
        PrefData.setPersonalModel(requireActivity(), personalModel);
        Toast.makeText(requireActivity(), getString(R.string.saved), Toast.LENGTH_SHORT).show();
    }

    /**
     * Export and import need the storage permission; without it, it is asked for and the tap does
     * nothing more.
     */
    private boolean hasStoragePermission() {
        // Only the write permission is checked, although both read and write are requested below.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Requested on the fragment itself with request code 1.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        return false;
    }
}
