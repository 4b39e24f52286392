package com.sytetix.bmicalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sytetix.bmicalculator.data.DataManager;
import com.sytetix.bmicalculator.model.WeightModel;
import com.sytetix.bmicalculator.util.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Starts the app as Android does and works its screens and dialogs as a user would.
 */
final class TestApp {

    /** The manifest's launcher activity, started as Android starts it. */
    static Activity launch() throws Exception {
        // The app keeps one DataManager for good; each test has a new application and database.
        Field field = DataManager.class.getDeclaredField("dataManager");
        // Setting the static to null makes the next getInstance build a new one. The name must
        // match the field in DataManager.
        field.setAccessible(true);
        field.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, as a real launch does.
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    /** The launcher activity, then the MainActivity that it opens. */
    static MainActivity start() throws Exception {
        // The launcher must have started MainActivity during its setup, or there is no intent
        // here.
        return open(shadowOf(launch()).getNextStartedActivity());
    }

    static MainActivity open(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Main-looper work such as fragment commits and posts waits until idle, so views are
        // filled only after this.
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tab(Activity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(id);
        idle();
    }

    static AlertDialog dialog() {
        // DatePickerDialog is also an AlertDialog, so pickDate gets its picker from here.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void type(AlertDialog dialog, String text) {
        ((TextView) dialog.findViewById(R.id.editText)).setText(text);
        click(dialog.findViewById(R.id.btnSave));
    }

    /** The day the given number of days before today, in the stored form. */
    static String daysAgo(int days) {
        // add carries into month and year, so 10 days before the 3rd falls in the previous month.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return Constants.SAVE_DATE_FORMAT.format(calendar.getTime());
    }

    /** The + button, the date picker set to that day, the weight typed, Save. */
    static void addWeight(MainActivity main, int days, String weight) {
        click(main.findViewById(R.id.btnAddData));
        AlertDialog dialog = dialog();
        // With 0 days the picker is never opened, and the dialog keeps its own date.
        if (days > 0) {
            pickDate(dialog, days);
        }
        type(dialog, weight);
    }

    /** The weight dialog's date picker, set to the day the given number of days ago. */
    static void pickDate(AlertDialog dialog, int days) {
        click(dialog.findViewById(R.id.textDate));
        DatePickerDialog picker = (DatePickerDialog) dialog();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        // Calendar months count from 0, as updateDate expects.
        picker.getDatePicker().updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static void insert(Context context, int days, String weight) {
        WeightModel model = new WeightModel();
        model.date = daysAgo(days);
        // The entry bypasses the dialogs with a fixed time and is written straight to the
        // database.
        model.time = "08:00 AM";
        model.weight = weight;
        DataManager.getInstance(context).insertWeight(model);
    }

    static List<WeightModel> stored(Context context) {
        return DataManager.getInstance(context).getAllWeightData();
    }

    static View row(Activity activity, int position) {
        return row((RecyclerView) activity.findViewById(R.id.recyclerView), position);
    }

    static View row(RecyclerView list, int position) {
        // Rows are only bound once the list is measured and laid out. A position outside the 4000
        // px gives no holder, and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** What a view draws as text, each with its colour. */
    static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        // Only drawText(String, float, float, Paint) is recorded. The colour is ARGB hex without
        // leading zeros, e.g. fffd2e57.
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text + "#" + Integer.toHexString(paint.getColor()));
            }
        });
        return texts;
    }
}
