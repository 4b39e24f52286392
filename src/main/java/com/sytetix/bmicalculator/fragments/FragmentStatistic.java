/*
 * Builds a statistics screen from the stored weight entries and the saved profile. onCreateView
 * binds the views in init, then setAllData works synchronously: it computes BMI from the last
 * stored weight and the height in centimetres, fills the min/max, unit and healthy-range labels,
 * draws three bars on a 0–40 BMI scale, and starts four AsyncTasks. Each task queries in
 * onPreExecute, computes in doInBackground and writes its label in onPostExecute. Weights are
 * treated as kilograms and multiplied by 2.205 for display when the profile's weightUnit is 1, a
 * value shared by the fragment and its tasks.
 */
package com.sytetix.bmicalculator.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.sytetix.bmicalculator.R;
import com.sytetix.bmicalculator.data.DataManager;
import com.sytetix.bmicalculator.model.PersonalModel;
import com.sytetix.bmicalculator.model.WeightModel;
import com.sytetix.bmicalculator.util.Constants;
import com.sytetix.bmicalculator.util.CustomProgressBar;
import com.sytetix.bmicalculator.util.CustomTextProgressBar;
import com.sytetix.bmicalculator.util.CustomTextProgressBar1;
import com.sytetix.bmicalculator.util.PrefData;
import com.sytetix.bmicalculator.util.ProgressItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentStatistic extends Fragment {
    View view;
    DataManager databaseAccess;
    /**
     * Set to each fragment whose view is created, so getInstance returns the latest one, or null
     * before any onCreateView has run.
     */
    private static FragmentStatistic instance;
    CustomProgressBar seekbar;
    CustomTextProgressBar seekbar1;
    CustomTextProgressBar1 seekbar2;
    TextView textMaxUnit, textMaxWeight, textMinUnit,textEstimatedDaysGoal,textTrend30DaysUnit,textTrend7DaysUnit,textTrend30DaysWeight,textTrend7DaysWeight, textMinWeight,textProgressMonthUnit,textProgressWeekUnit,
            textOMaxWeight, textOMaxUnit,textProgressWeekWeight,textProgressMonthWeight, textOMinUnit, textOMinWeight,textMeasurements, textNormalUnit, textNormalWeight,textAverageWeight,textAverageUnit;

    /**
     * Unit label that setUnit writes into every unit TextView; setAllData picks the kg or lb
     * string before those calls.
     */
    String unit;
    PersonalModel personalModel;
    /**
     * bmiW is today's stored weight (0 when today has no entry) and goalWeight the profile goal;
     * setAllData multiplies both by 2.205 when weightUnit is 1, and GetMonthAverage reads them
     * later.
     */
    double bmiW, goalWeight;
    /**
     * Copied from the profile in setAllData; 1 makes each display path multiply kilogram values by
     * 2.205 and label them lb, any other value keeps kilograms.
     */
    int weightUnit;
    private final double CONVERTION_RATE_HEIGHT = 3.28084;
    ArrayList<ProgressItem> progressItemList = new ArrayList<>();
    /**
     * Day span between the entries at the two ends of the full weight list; written in
     * GetWeekAverage.doInBackground and read in its onPostExecute. Stays 0 for an empty list.
     */
    double Difference_In_Days = 0;

    public static FragmentStatistic getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // init must run before setAllData, which uses databaseAccess and the views that init
        // binds.
        instance = this;
        Constants.changeLocal(requireActivity());
        view = inflater.inflate(R.layout.fragment_statistick, container, false);
        init();
        setAllData();
        return view;
    }

    /**
     * Builds a new list on each call; setSeekbar takes indexes 0, 1 and 2 for its three segments
     * in that order.
     */
    public List<Integer> ColorList() {
        List<Integer> list = new ArrayList<>();
        list.add(Color.parseColor("#B1D3F4"));
        list.add(Color.parseColor("#3EC562"));
        list.add(Color.parseColor("#FD2E57"));
        return list;
    }

    public void setAllData() {
        personalModel = PrefData.getPersonalModel(requireActivity());
        weightUnit = personalModel.weightUnit;
        // Today's entry may be missing, leaving bmiW at 0; the BMI below instead uses the entry
        // from getLastWeight.
        WeightModel weightModel = databaseAccess.getWeightDataFromDate(Constants.getCurrentDate());
        WeightModel weightModelOld = databaseAccess.getLastWeight();
        bmiW = 0;
        goalWeight = personalModel.goalWeight;
        if (weightModel != null) {
            bmiW = Double.parseDouble(weightModel.weight);
        }
        double weight = Double.parseDouble(weightModelOld.weight);
        double cm = personalModel.cm;
        // Kilograms over centimetres squared, times 10000: 70 kg at 175 cm gives 70 / 30625 ×
        // 10000 ≈ 22.86. A height of 0 makes it infinite, which the next check turns into 0.
        double bmi = (weight / (cm * cm)) * 10000;

        if(Double.isInfinite(bmi)){
            bmi = 0;
        }
        Log.e("bmi--", "--" + bmi + "---" + cm + "----" + weight);
        double minimumWeight = databaseAccess.getMinimumWeight();
        double maximumWeight = databaseAccess.getMaximumWeight();

        unit = getString(R.string.kg);
        Log.e("maximumWeight--", minimumWeight+"---"+maximumWeight);
        // Converted to pounds once here so the labels below need no further scaling; for example
        // 80 kg becomes 176.4 lb.
        if (weightUnit == 1) {
            minimumWeight = minimumWeight * 2.205;
            maximumWeight = maximumWeight * 2.205;
            bmiW = bmiW * 2.205;
            goalWeight = goalWeight * 2.205;
            unit = getString(R.string.lb);
        }
        setUnit(textMinUnit);
        setUnit(textMaxUnit);
        setUnit(textTrend7DaysUnit);
        setUnit(textTrend30DaysUnit);
        setUnit(textOMaxUnit);
        setUnit(textOMinUnit);
        setUnit(textAverageUnit);
        setUnit(textNormalUnit);
        setUnit(textProgressMonthUnit);
        setUnit(textProgressWeekUnit);

        // BMIs under 16 are drawn as 0, while the healthy-range label below still gets the real
        // value.
        if(bmi >=16){
            setSeekbar(bmi);
        }else{
            setSeekbar(0);
        }
        setNormalWeight(bmi);

        textMaxWeight.setText(getWeightString(maximumWeight));
        textMinWeight.setText(getWeightString(minimumWeight));
        textOMinWeight.setText(getWeightString(minimumWeight));
        textOMaxWeight.setText(getWeightString(maximumWeight));
        // AsyncTask calls onPreExecute on this thread inside execute(), so each task's query
        // finishes before databaseAccess.close() below; the computing and label updates come
        // later.
        new GetAverage().execute();
        new GetWeekAverage().execute();
        new GetLast7DaysChanges().execute();
        new GetLast30DaysChanges().execute();


        databaseAccess.close();
    }

    /**
     * Shows the weight range for BMI 18.5–24.9 at the profile height in the profile unit. The
     * current weight only decides validity: with no current entry or a height under 1 cm, getInput
     * returns -1 at index 0 and the label reads 0 - 0.
     */
    private void setNormalWeight(double bmi){
        WeightModel weightModel = databaseAccess.getCurrentWeight();
        double currentWeight =0;
        if(weightModel!=null){
         currentWeight = Double.parseDouble(weightModel.weight);
        }
        double[] input = getInput(personalModel.cm,currentWeight);
        if(input[0]!=-1) {
             double[] idealWeight = calculateIdealWeight(input[1]);
             calcIdealWeightAdjustment(input[0], idealWeight);
             // calculateIdealWeight works in kilograms; with lb the bounds are scaled and rounded
             // again, so 56.7 and 76.3 kg become 125.0 and 168.2.
             double rate = weightUnit == 1 ? 2.205 : 1;
             textNormalWeight.setText(Constants.setTextString(round(1, idealWeight[0] * rate) + " - " + round(1, idealWeight[1] * rate)));

        }else{
            textNormalWeight.setText(Constants.setTextString("0" + " - " + "0"));
        }
    }


    /**
     * Above index 1 of the range it reports the amounts down to index 1 and index 0, below index 0
     * the amounts up to index 0 and index 1, and otherwise the ideal message. For 80 kg against
     * 56.7–76.3 the amounts are 3.7 and 23.3.
     */
    public String calcIdealWeightAdjustment(double currentWeight, double[] idealWeight) {
        if (currentWeight > idealWeight[1])
            return "You should loose " + round(2,(currentWeight - idealWeight[1])) + "kg -> " + round(2,(currentWeight - idealWeight[0])) + "kg.";
        else if (currentWeight < idealWeight[0])
            return "You should gain " + round(2,(idealWeight[0] - currentWeight)) + "kg -> " + round(2,(idealWeight[1] - currentWeight)) + "kg.";
        else
            return "You do not need to loose or gain weight, you are ideal." ;
    }

    /**
     * Depends only on height; both bounds come back rounded to one decimal by round.
     */
    public double[] calculateIdealWeight(double heightInCm) {
        double[] idealWeight = new double[2];
        // Weight range for BMI 18.5 to 24.9 at this height; index 0 is the lower bound and index 1
        // the upper. For example, 175 cm gives 56.66 → 56.7 and 76.26 → 76.3.
        double maxWeight = ((18.5 * (heightInCm * heightInCm)) / 10000);
        double minWeight = ((24.9 * (heightInCm * heightInCm)) / 10000);
        Log.e("maxWeight---", "----"+maxWeight+"---"+minWeight);
        idealWeight[0] = round(1,maxWeight);
        idealWeight[1] = round(1,minWeight);
        return idealWeight;
    }

    /**
     * Rounds half up to the given decimals. new BigDecimal(double) keeps the exact binary value,
     * so a decimal ending in 5 that is stored slightly below it rounds down.
     */
    public double round(int decimalPoints, double valueToBeRounded) {
        return new BigDecimal(valueToBeRounded).setScale(decimalPoints, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * All three bars share one 0–40 scale: seekbar gets the coloured segments and a progress mark,
     * seekbar1 also receives the BMI and is hidden below 1, seekbar2 receives the band name.
     * Progress is cast to int, so 22.86 shows as 22.
     */
    public void setSeekbar(double bmi) {

        String arrValue[] = {"15", "16", "18.5", "25", "30", "35", "40"};
        ArrayList<ProgressItem> mProgressItemsList = new ArrayList<>();
        ProgressItem mProgressItem = new ProgressItem();
        // Segment widths are shares of the 40-unit scale: 18.5 / 40 = 46.25 %, (25 − 18.5) / 40 =
        // 16.25 % and (40 − 25) / 40 = 37.5 %, together 100 %.
        mProgressItem.progressItemPercentage = 46.25f;
        Log.i("Mainactivity", "" + mProgressItem.progressItemPercentage);
        mProgressItem.color = ColorList().get(0);
        mProgressItemsList.add(mProgressItem);
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = 16.25f;
        mProgressItem.color = ColorList().get(1);
        mProgressItemsList.add(mProgressItem);
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = 37.5f;
        mProgressItem.color = ColorList().get(2);
        mProgressItemsList.add(mProgressItem);

        String bmiStatus = getBmiStatus(requireContext(), bmi);

        seekbar2.initData(mProgressItemsList,bmiStatus);
        seekbar.initData(mProgressItemsList);

        // In right-to-left locales the first bar is mirrored and given 40 − bmi, so 22.86 becomes
        // (int) 17.14 = 17.
        boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) != ViewCompat.LAYOUT_DIRECTION_LTR;
        if(isRtl){
            seekbar.setScaleX(-1.0f);
            seekbar.setProgress((int) (40-bmi));
        }else{
            seekbar.setProgress((int) bmi);
        }
        seekbar.setMax(40);
        seekbar1.setMax(40);
        seekbar2.setMax(40);
        seekbar.invalidate();
        seekbar1.invalidate();

        seekbar1.initData(mProgressItemsList, bmi);

        // A BMI of 0, which setAllData passes for values under 16 or an unknown height, hides
        // seekbar1.
        if(bmi<1){
            seekbar1.setVisibility(View.GONE);
        }else{
            seekbar1.setVisibility(View.VISIBLE);
        }
        seekbar1.setProgress((int) bmi);
        seekbar2.setProgress((int) bmi);
        Log.e("bmi----", "----" + bmi);
    }

    /**
     * The name of the BMI's band; the Home screen shows the same.
     */
    public static String getBmiStatus(Context context, double bmi) {
        // Starts from the under-weight string; 30 and over is obesity, 25 up to 30 overweight,
        // 18.5 to 24.99 healthy, below 18.5 under weight. For example 22.86 is healthy and 27
        // overweight.
        String bmiStatus = context.getString(R.string.under_weight);
        if(bmi>=30){
            bmiStatus = context.getString(R.string.obesity);
        }else if(bmi>=25){
            bmiStatus = context.getString(R.string.over_weight);
        }else if(bmi>=18.5 && bmi<=24.99){
            bmiStatus = context.getString(R.string.healthy_weight);
        }else if(bmi<18.5){
            bmiStatus = context.getString(R.string.under_weight);
        }
        return bmiStatus;
    }

    public String getWeightString(double weight) {
        return Constants.formattedString(weight);
    }

    public void setUnit(TextView textView) {
        textView.setText(unit);
    }

    /**
     * Must run before setAllData; it binds databaseAccess and each view that setAllData and the
     * tasks write to.
     */
    public void init() {
        databaseAccess = DataManager.getInstance(requireActivity());
        seekbar = view.findViewById(R.id.seekbar);
        seekbar1 = view.findViewById(R.id.seekbar1);
        seekbar2 = view.findViewById(R.id.seekbar2);
        textMaxUnit = view.findViewById(R.id.textMaxUnit);
        textMinUnit = view.findViewById(R.id.textMinUnit);
        textMinWeight = view.findViewById(R.id.textMinWeight);
        textMaxWeight = view.findViewById(R.id.textMaxWeight);
        textTrend7DaysUnit = view.findViewById(R.id.textTrend7DaysUnit);
        textTrend30DaysUnit = view.findViewById(R.id.textTrend30DaysUnit);
        textTrend30DaysWeight = view.findViewById(R.id.textTrend30DaysWeight);
        textTrend7DaysWeight = view.findViewById(R.id.textTrend7DaysWeight);
        textOMaxWeight = view.findViewById(R.id.textOMaxWeight);
        textOMaxUnit = view.findViewById(R.id.textOMaxUnit);
        textOMinUnit = view.findViewById(R.id.textOMinUnit);
        textOMinWeight = view.findViewById(R.id.textOMinWeight);
        textAverageWeight = view.findViewById(R.id.textAverageWeight);
        textAverageUnit = view.findViewById(R.id.textAverageUnit);
        textMeasurements = view.findViewById(R.id.textMeasurements);
        textNormalUnit = view.findViewById(R.id.textNormalUnit);
        textNormalWeight = view.findViewById(R.id.textNormalWeight);
        textProgressMonthWeight = view.findViewById(R.id.textProgressMonthWeight);
        textProgressWeekWeight = view.findViewById(R.id.textProgressWeekWeight);
        textProgressWeekUnit = view.findViewById(R.id.textProgressWeekUnit);
        textProgressMonthUnit = view.findViewById(R.id.textProgressMonthUnit);
        textEstimatedDaysGoal= view.findViewById(R.id.textEstimatedDaysGoal);
        // Returning true consumes every touch, so these two display bars cannot be dragged.
        seekbar.setOnTouchListener((v, event) -> true);
        seekbar1.setOnTouchListener((v, event) -> true);
    }

    /**
     * Returns {weight, cm} when both are at least 1, else {-1, 0}; callers test index 0 for -1.
     * Note the order: (175, 80) gives {80, 175}, and (175, 0) gives {-1, 0}.
     */
    public double[] getInput(double cm,double weight) {

        double isValid;
        //if fields are empty.
        if (cm < 1) {
            isValid = 0;
        } else if (weight < 1) {
            isValid = 0;
        } else {
            isValid = 1;
        }
        double[] arraySend = null;
        double weightCon;
        double cmCon;
        try {
                Log.e("weight--12--", weight+"---"+cm);
                weightCon = weight;
                cmCon = cm;
                arraySend = new double[2];
                arraySend[0] = weightCon;
                arraySend[1] = cmCon;
        } catch (NumberFormatException ne) {
            isValid = -1;
            ne.printStackTrace();
        } catch (Exception e) {
            isValid = -1;
            e.printStackTrace();
        }
        if (isValid == 1) {
            return arraySend;
        }  else {
            arraySend = new double[2];
            arraySend[0] = -1;
        }
        return arraySend;
    }

    /**
     * Mean of the Constants.WEEK entries in the profile unit. Null or empty-weight entries add
     * nothing but still count in the divisor; an empty list gives 0 / 0, which is NaN.
     */
    public class GetAverage extends AsyncTask<Void, Void, Double> {

        List<WeightModel> weightModels = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            weightModels = databaseAccess.getAllWeightDataByQuery(Constants.WEEK);
        }

        @Override
        protected Double doInBackground(Void... voids) {
            double averageWeight = 0;

            for (int i = 0; i < weightModels.size(); i++) {
                WeightModel weightModel = weightModels.get(i);
                if (weightModel != null && !TextUtils.isEmpty(weightModel.weight)) {
                    averageWeight += Double.parseDouble(weightModel.weight);
                }
            }

            // For example 80, 79 and 78 give 237 / 3 = 79 kg, multiplied to 174.195 with lb before
            // formatting.
            averageWeight = averageWeight / weightModels.size();
            return averageWeight;
        }

        @Override
        protected void onPostExecute(Double aDouble) {
            super.onPostExecute(aDouble);
            textAverageWeight.setText(Constants.formattedString(weightUnit == 1 ? aDouble * 2.205 : aDouble));

        }
    }

    /**
     * Uses every stored entry, not a date window: the weight change between the two ends of the
     * list divided by the weeks between their dates. onPostExecute shows this weekly rate, four
     * times it as the monthly rate, the entry count, and the days left to the goal.
     */
    public class GetWeekAverage extends AsyncTask<Void, Void, Double> {

        List<WeightModel> monthList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            monthList = databaseAccess.getAllWeightData();
        }

        @Override
        protected Double doInBackground(Void... voids) {
            double averageWeekWeight = 0;
            // every stored weight must be a parsable number
            for (int i = 0; i < monthList.size(); i++) {
                WeightModel weightModel = monthList.get(i);
                if (weightModel != null && !TextUtils.isEmpty(weightModel.weight)) {
                    Double.parseDouble(weightModel.weight);
                }
            }
            if(monthList.size()>0){
                String startDate = monthList.get(monthList.size()-1).date;
                String endDate = monthList.get(0).date;
                double firstWeight = Double.parseDouble(monthList.get(0).weight);
                double lastWeight = Double.parseDouble(monthList.get(monthList.size()-1).weight);
                // Span from index 0 to the last index in milliseconds, then days and weeks.
                // Entries 14 days apart weighing 80 at index 0 and 78 at the last index give 2
                // weeks and (78 − 80) / 2 = −1 per week. A single entry gives 0 / 0, which is NaN.
                double difference = Constants.getDateFromString(startDate).getTime() - Constants.getDateFromString(endDate).getTime();
                Difference_In_Days = (difference / (1000 * 60 * 60 * 24));
                double weeks = Difference_In_Days /7;
                averageWeekWeight = (lastWeight-firstWeight)/weeks;
                Log.e("Difference_In_Days--",  "---"+firstWeight+"----"+lastWeight+"----"+Difference_In_Days+"-----"+weeks+"------"+averageWeekWeight);
            }
            else{
                averageWeekWeight = Double.parseDouble("0");
            }
            return averageWeekWeight;
        }

        @Override
        protected void onPostExecute(Double weekAverage) {
            super.onPostExecute(weekAverage);
            Log.e("aDouble---", "---"+Double.isInfinite(weekAverage));
            // Shown in the profile's unit; the days-to-goal sum below stays in kilograms.
            double rate = weightUnit == 1 ? 2.205 : 1;
            textProgressWeekWeight.setText(Constants.formattedString(weekAverage * rate));
            textMeasurements.setText(String.valueOf(monthList.size()));
            // The monthly figure is four weekly rates; it is shown only when the entries span more
            // than 7 days, otherwise a dash.
            double averageMonth = weekAverage*4;
            if(Difference_In_Days>7){
                textProgressMonthWeight.setText(Constants.formattedString(averageMonth * rate));
            }else{
                textProgressMonthWeight.setText("-");
            }

            // Without a stored start entry, the start weight is 0.
            // The view's context stays valid after the fragment is detached, while the task runs.
            WeightModel startWeightModel = databaseAccess.getWeightDataFromDate(PrefData.getStartWeightDate(view.getContext()));
            personalModel = PrefData.getPersonalModel(view.getContext());
            double goalWeightK = personalModel.goalWeight;
            double startWeight = 0;
            if(startWeightModel!=null){
                startWeight = Double.parseDouble(startWeightModel.weight);
            }
            double differenceWeight = goalWeightK - startWeight;
            // Turns the month rate into a daily rate (month / 30), then divides the distance to
            // the goal by it to get days. For example, a difference of -10 at -4 per month gives
            // -10 / -0.1333 = 75 days.
            double averageWeek =  averageMonth/30;
            double goalWeight = differenceWeight / averageWeek;
            Log.e("goalWeight--", "---"+goalWeight+"----"+startWeight+"----"+goalWeightK+"-----"+averageMonth);
            // Only a positive day count is shown; a rate moving away from the goal makes the
            // quotient negative and shows a dash. The cast drops the fraction, so 75.9 days shows
            // as 75.
            if(goalWeight>0){
                textEstimatedDaysGoal.setText(Constants.formattedString((int) goalWeight));
            }else{
                textEstimatedDaysGoal.setText("-");
            }
        }
    }

    /**
     * Sums the Constants.MONTH weights and divides by a fixed 30, not by the entry count, so 10
     * entries of 80 give 800 / 30 ≈ 26.67; onPostExecute derives a day count from it and only logs
     * it.
     */
    public class GetMonthAverage extends AsyncTask<Void, Void, Double> {

        List<WeightModel> monthList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            monthList = databaseAccess.getAllWeightDataByQuery(Constants.MONTH);
        }

        @Override
        protected Double doInBackground(Void... voids) {
            double averageWeight = 0;

            for (int i = 0; i < monthList.size(); i++) {
                WeightModel weightModel = monthList.get(i);
                if (weightModel != null && !TextUtils.isEmpty(weightModel.weight)) {
                    averageWeight += Double.parseDouble(weightModel.weight);
                }
            }

            return averageWeight / 30;
        }

        @Override
        protected void onPostExecute(Double months) {
            super.onPostExecute(months);
            double differenceWeight = goalWeight - bmiW;
            double averageWeek =  months/30;
            // This local goalWeight shadows the field, which the log below reaches through
            // FragmentStatistic.this. A zero rate with a nonzero difference makes it infinite,
            // which is reset to 0.
            double goalWeight = differenceWeight / averageWeek / 10;

            if(Double.isInfinite(goalWeight)){
                goalWeight = 0;
            }
            Log.e("goalWeight----","---"+FragmentStatistic.this.goalWeight+"---"+bmiW+"---"+differenceWeight+"---"+averageWeek+"----"+goalWeight+"--"+months);

        }
    }

    /**
     * Sums differences between neighbouring entries (the later less the earlier), which adds up to
     * the weight at the last index minus the weight at index 0. For example, 80, 79 and 78.5 give
     * -1 - 0.5 = -1.5.
     */
    public class GetLast7DaysChanges extends AsyncTask<Void, Void, Double> {

        List<WeightModel> monthList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The 7-day window comes from the Constants.WEEK query; GetLast30DaysChanges runs the
            // same loop over Constants.MONTH.
            monthList = databaseAccess.getAllWeightDataByQuery(Constants.WEEK);
        }

        @Override
        protected Double doInBackground(Void... voids) {
            double averageWeek = 0.0;
            Log.e("monthList---", "---"+monthList.size());
            for (int i = 0; i < monthList.size(); i++) {
                WeightModel weightModel = monthList.get(i);
                double diffWeight = 0.0;
                if (!TextUtils.isEmpty(weightModel.weight)) {
                    diffWeight = Double.parseDouble(weightModel.weight);
                }
                // Both sides of each pair are converted before subtracting, so the total is
                // already in the profile unit and onPostExecute shows it unscaled; a −1.5 kg
                // change becomes −3.3075 lb.
                if(weightUnit == 1){
                    diffWeight = diffWeight*2.205;
                }
                // The last index has no following entry and only serves as the later side of the
                // previous pair, so an empty or one-entry list returns 0.
                if(i<monthList.size()-1){
                    WeightModel weightModelPast = monthList.get(i+1);
                    double oldWeight = Double.parseDouble(weightModelPast.weight);
                    if(weightUnit == 1){
                        oldWeight = oldWeight*2.205;
                    }
                    double decimalVal = oldWeight-diffWeight;
                    averageWeek += decimalVal;
                    Log.e("diffWeight--", "----"+decimalVal+"----"+i);
                }
                Log.e("changeWeight---", "---"+averageWeek);
            }
            return averageWeek;
        }

        @Override
        protected void onPostExecute(Double change) {
            super.onPostExecute(change);
            textTrend7DaysWeight.setText(Constants.formattedString(change));

        }
    }

    /**
     * Same pairwise sum as GetLast7DaysChanges over the Constants.MONTH entries, giving the weight
     * at the last index minus the one at index 0, in the profile unit, for the 30-day trend label.
     */
    public class GetLast30DaysChanges extends AsyncTask<Void, Void, Double> {

        List<WeightModel> monthList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            monthList = databaseAccess.getAllWeightDataByQuery(Constants.MONTH);
        }

        @Override
        protected Double doInBackground(Void... voids) {
            double averageWeek = 0.0;
            Log.e("monthList---", "---"+monthList.size());
            for (int i = 0; i < monthList.size(); i++) {
                WeightModel weightModel = monthList.get(i);
                double diffWeight = 0.0;
                if (!TextUtils.isEmpty(weightModel.weight)) {
                    diffWeight = Double.parseDouble(weightModel.weight);
                }
                if(weightUnit == 1){
                    diffWeight = diffWeight*2.205;
                }
                if(i<monthList.size()-1){
                    WeightModel weightModelPast = monthList.get(i+1);
                    double oldWeight = Double.parseDouble(weightModelPast.weight);
                    if(weightUnit == 1){
                        oldWeight = oldWeight*2.205;
                    }
                    double decimalVal = oldWeight-diffWeight;
                    averageWeek += decimalVal;
                    Log.e("diffWeight--", "----"+decimalVal+"----"+i);
                }
                Log.e("changeWeight---", "---"+averageWeek);
            }
            return averageWeek;
        }

        @Override
        protected void onPostExecute(Double change) {
            super.onPostExecute(change);
            textTrend30DaysWeight.setText(Constants.formattedString(change));

        }
    }
}
