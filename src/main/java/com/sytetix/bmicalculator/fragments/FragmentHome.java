/*
 * Fills the Home screen from the saved profile and the stored weights, then draws a line chart of
 * the entries in the period the spinner holds. onCreateView records the fragment in a static
 * field, applies the locale, inflates the layout, binds the views in init and fills them in
 * setAllData. setAllData ends with setChart, and the spinner's listener calls setChart again each
 * time a period is picked. Weights arrive from DataManager as strings in kilograms and are turned
 * into pounds for display only when the profile's weightUnit is 1. setChart reads personalModel
 * for the marker's unit, so setAllData must have run first.
 */
package com.sytetix.bmicalculator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.sytetix.bmicalculator.R;
import com.sytetix.bmicalculator.data.DataManager;
import com.sytetix.bmicalculator.model.PersonalModel;
import com.sytetix.bmicalculator.model.WeightModel;
import com.sytetix.bmicalculator.util.Constants;
import com.sytetix.bmicalculator.util.MyMarkerView;
import com.sytetix.bmicalculator.util.PrefData;

import java.util.ArrayList;
import java.util.List;

/**
 * The last, start and goal weights, the BMI of the last one, and a chart of the chosen period.
 */
public class FragmentHome extends Fragment {
    View view;
    DataManager databaseAccess;
    /**
     * Static handle to the fragment whose view was last created, set in onCreateView; getInstance
     * returns null until then, and nothing shown here clears it afterwards.
     */
    private static FragmentHome instance;
    TextView textWeight, textWeightUnit, textBmi, textBmiStatus, textStartWeight, textStartUnit, textGoalWeight, textGoalUnit;
    Spinner spinnerPeriod;
    LineChart lineChart;
    /**
     * Loaded in setAllData; setChart reads its weightUnit, so it has to be set before the first
     * chart is drawn.
     */
    PersonalModel personalModel;

    public static FragmentHome getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first, so getInstance already returns this fragment while the view is being built.
        instance = this;
        // Called before inflate so the inflated layout's strings come out in the app's chosen
        // language.
        Constants.changeLocal(requireActivity());
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // init has to come before setAllData, which writes into the views that init looks up.
        init();
        setAllData();
        return view;
    }

    public void init() {
        databaseAccess = DataManager.getInstance(requireActivity());
        textWeight = view.findViewById(R.id.textWeight);
        textWeightUnit = view.findViewById(R.id.textWeightUnit);
        textBmi = view.findViewById(R.id.textBmi);
        textBmiStatus = view.findViewById(R.id.textBmiStatus);
        textStartWeight = view.findViewById(R.id.textStartWeight);
        textStartUnit = view.findViewById(R.id.textStartUnit);
        textGoalWeight = view.findViewById(R.id.textGoalWeight);
        textGoalUnit = view.findViewById(R.id.textGoalUnit);
        spinnerPeriod = view.findViewById(R.id.spinnerPeriod);
        lineChart = view.findViewById(R.id.lineChart);
        // Each pick redraws the chart; setChart reads the position from the spinner itself, not
        // from the listener's position argument.
        spinnerPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                setChart();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setAllData() {
        personalModel = PrefData.getPersonalModel(requireActivity());
        // With no entry, getLastWeight and getTopWeight give a blank model whose weight is "0".
        double weight = Double.parseDouble(databaseAccess.getLastWeight().weight);
        // In HomeTest this shows 84, the entry added ten days before the others.
        double startWeight = Double.parseDouble(databaseAccess.getTopWeight().weight);
        double goalWeight = personalModel.goalWeight;
        // BMI from kilograms and centimetres, as on the Statistics screen.
        double bmi = (weight / (personalModel.cm * personalModel.cm)) * 10000;
        // A height of 0 cm with a positive weight divides to infinity, which is shown as 0
        // instead.
        if (Double.isInfinite(bmi)) {
            bmi = 0;
        }
        String unit = getString(R.string.kg);
        // weightUnit 1 means pounds: the three weights stay in kg in storage and are multiplied by
        // 2.205 only for display, so 80 kg shows as 176.4. The BMI above is already computed from
        // kilograms and is not changed.
        if (personalModel.weightUnit == 1) {
            weight = weight * 2.205;
            startWeight = startWeight * 2.205;
            goalWeight = goalWeight * 2.205;
            unit = getString(R.string.lb);
        }
        textWeight.setText(Constants.formattedString(weight));
        textBmi.setText(Constants.formattedString(bmi));
        // A status is shown only for a positive last weight; with no entries the weight is 0 and
        // the status is a dash.
        textBmiStatus.setText(weight > 0 ? FragmentStatistic.getBmiStatus(requireContext(), bmi) : "-");
        textStartWeight.setText(Constants.formattedString(startWeight));
        textGoalWeight.setText(Constants.formattedString(goalWeight));
        textWeightUnit.setText(unit);
        textStartUnit.setText(unit);
        textGoalUnit.setText(unit);
        // The chart is redrawn on every call, so setAllData refreshes both the numbers and the
        // chart.
        setChart();
    }

    /**
     * The spinner's positions follow Constants.WEEK to Constants.ALL. The entries stay in kg;
     * MyMarkerView shows a tapped one in the profile's unit.
     */
    public void setChart() {
        // Returns the entries of the chosen period; in HomeTest the week gives the three entries
        // of the last seven days and the month gives all four.
        List<WeightModel> weightModels = databaseAccess.getAllWeightDataByQuery(spinnerPeriod.getSelectedItemPosition());
        List<Entry> entries = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < weightModels.size(); i++) {
            // The x value is the entry's index, not its date, so points are evenly spaced whatever
            // the gaps between days.
            entries.add(new Entry(i, Float.parseFloat(weightModels.get(i).weight)));
            // The stored date string is parsed and reformatted with DATE_FORMAT. Labels grow with
            // the entries, so label i names point i on the axis.
            labels.add(Constants.DATE_FORMAT.format(Constants.getDateFromString(weightModels.get(i).date)));
        }
        lineChart.setData(new LineData(new LineDataSet(entries, getString(R.string.current_weight))));
        lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        // A new marker is built on each redraw with the current unit, so a unit change in the
        // profile shows after the next setChart.
        lineChart.setMarker(new MyMarkerView(requireContext(), personalModel.weightUnit));
        // Makes the chart redraw with the new data and formatter.
        lineChart.invalidate();
    }
}
