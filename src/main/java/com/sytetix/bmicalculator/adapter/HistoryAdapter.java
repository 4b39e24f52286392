/*
 * Shows a list of saved weight entries in a RecyclerView, each row with its weight, its change
 * against the next entry in the list, its date and time, and edit and delete options. The list
 * comes from the constructor or setArray, and every bind reads the weight unit from PrefData,
 * converting stored kilogram values to pounds when that unit is 1. Clicks on the arrow, edit and
 * delete controls go to the HistoryInterface callback with the entry and its bind-time position;
 * the adapter itself never changes the list or an entry's isOpen flag. Each bind also hands the
 * row's ad template to showNativeAd, which reuses one ad loaded once for the whole adapter.
 */
package com.sytetix.bmicalculator.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.sytetix.bmicalculator.R;
import com.sytetix.bmicalculator.model.WeightModel;
import com.sytetix.bmicalculator.util.ConstantDialog;
import com.sytetix.bmicalculator.util.Constants;
import com.sytetix.bmicalculator.util.NativeTemplateStyle;
import com.sytetix.bmicalculator.util.PrefData;
import com.sytetix.bmicalculator.util.TemplateView;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {
    Activity activity;
    /**
     * Read by index in onBindViewHolder and sized by getItemCount, so it must not be null once the
     * RecyclerView starts binding.
     */
    List<WeightModel> weightModels;
    /**
     * May be null; every call on it is guarded, so clicks then do nothing.
     */
    HistoryInterface historyInterface;

    /**
     * Replaces the list and redraws every row; isDataAvailable is sent only as true for a
     * non-empty list, and never as false from here.
     */
    public void setArray(List<WeightModel> models) {
        weightModels = models;
        if (historyInterface != null) {
            if (weightModels.size() > 0) {
                historyInterface.isDataAvailable(true);
            }
        }
        notifyDataSetChanged();
    }

    public HistoryAdapter(Activity activity, List<WeightModel> models, HistoryInterface historyInterface) {
        this.activity = activity;
        this.weightModels = models;
        this.historyInterface = historyInterface;
    }

    /**
     * Caches the row's child views once so binding does not look them up again.
     */
    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout container, optionLayout;
        ImageView imageArrow, imgFlag;
        TemplateView nativeTemplateView;
        TextView textDate, textTime, textWeight, textUnit, textDiffWeight, textDiffUnit, btnEdit, btnDelete;

        public Holder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            nativeTemplateView = itemView.findViewById(R.id.nativeTemplateView);
            optionLayout = itemView.findViewById(R.id.optionLayout);
            imageArrow = itemView.findViewById(R.id.imageArrow);
            textDate = itemView.findViewById(R.id.textDate);
            textTime = itemView.findViewById(R.id.textTime);
            textDiffWeight = itemView.findViewById(R.id.textDiffWeight);
            textDiffUnit = itemView.findViewById(R.id.textDiffUnit);
            textUnit = itemView.findViewById(R.id.textUnit);
            textWeight = itemView.findViewById(R.id.textWeight);
            btnEdit = itemView.findViewById(R.id.btnEdit);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            imgFlag = itemView.findViewById(R.id.imgFlag);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_history, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Lambdas below capture this model and the bind-time position, so a click reports the
        // entry as it was when the row was bound.
        final WeightModel model = weightModels.get(position);


        // Read on every bind, so a changed unit takes effect as soon as rows are rebound.
        int weightUnit = PrefData.getPersonalModel(activity).weightUnit;
        double weight = 0.0;
        String unit = activity.getString(R.string.kg);

        // An empty weight counts as 0; any other text must parse as a double or parseDouble
        // throws.
        if (!TextUtils.isEmpty(model.weight)) {
            weight = Double.parseDouble(model.weight);
        }

        // kg to lb
        if (weightUnit == 1) {
            weight = weight * 2.205;
            unit = activity.getString(R.string.lb);
        }

        holder.textDiffUnit.setText(unit);
        holder.textUnit.setText(unit);
        holder.textWeight.setText(Constants.formattedString(weight));

        // The difference compares this entry with the one after it in the list; the last row has
        // none and shows zero.
        if (position < weightModels.size() - 1) {
            WeightModel weightModel = weightModels.get(position + 1);
            double nextWeight = 0.0;
            if (!TextUtils.isEmpty(weightModel.weight)) {
                nextWeight = Double.parseDouble(weightModel.weight);
            }
            if (weightUnit == 1) {
                nextWeight = nextWeight * 2.205;
            }
            // For example 70 kg here and 68.5 kg next gives +1.5 in the average colour; in pounds
            // that is 154.35 − 151.04, about +3.31.
            double difference = weight - nextWeight;
            if (difference > 0.0) {
                holder.textDiffWeight.setText(Constants.setTextString("+" + Constants.formattedString(difference)));
                holder.textDiffWeight.setTextColor(ContextCompat.getColor(activity, R.color.averageColor));
            } else if (difference == 0) {
                // An exact zero takes a separate branch, so no sign is prepended and the neutral
                // text colour is used.
                holder.textDiffWeight.setText(Constants.getSplitString(String.valueOf(0)));
                holder.textDiffWeight.setTextColor(ContextCompat.getColor(activity, R.color.textColor));
            } else {
                holder.textDiffWeight.setText(Constants.setTextString(Constants.formattedString(difference)));
                holder.textDiffWeight.setTextColor(ContextCompat.getColor(activity, R.color.redColor));
            }
        } else {
            holder.textDiffWeight.setText(Constants.getSplitString(String.valueOf(0)));
            holder.textDiffWeight.setTextColor(ContextCompat.getColor(activity, R.color.textColor));
        }


        holder.imageArrow.setOnClickListener(view -> {
            if (historyInterface != null) {
                historyInterface.onOpen(model, position);
            }
        });
        holder.btnEdit.setOnClickListener(view -> {
            if (historyInterface != null) {
                historyInterface.onEdit(model, position);
            }
        });
        holder.btnDelete.setOnClickListener(view -> {
            if (historyInterface != null) {
                historyInterface.onDelete(model, position);
            }
        });


        // The date is parsed and reformatted with the same pattern; on a parse failure the stack
        // trace is printed and neither the date nor the time view is set.
        if (!TextUtils.isEmpty(model.date)) {
            try {
                Date date = Constants.SAVE_DATE_FORMAT.parse(model.date);
                holder.textDate.setText(Constants.SAVE_DATE_FORMAT.format(date));
                holder.textTime.setText(model.time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The arrow icon and the options panel both follow isOpen, which the listener at onOpen is
        // left to toggle.
        if (model.isOpen) {
            holder.imageArrow.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24);
            holder.optionLayout.setVisibility(View.VISIBLE);
        } else {
            holder.imageArrow.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
            holder.optionLayout.setVisibility(View.GONE);
        }

        // When checkStartDate returns true, the row shows the flag icon and has no delete button.
        if (ConstantDialog.checkStartDate(activity, model.date)) {
            holder.imgFlag.setVisibility(View.VISIBLE);
            holder.btnDelete.setVisibility(View.GONE);
        } else {
            holder.imgFlag.setVisibility(View.GONE);
            holder.btnDelete.setVisibility(View.VISIBLE);
        }

        // The container view is shown only on the first row.
        if (position == 0) {
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.container.setVisibility(View.GONE);
        }

        // Called on every bind, so each visible row gets the same shared ad once one is stored.
        showNativeAd(holder.nativeTemplateView);
    }


    /**
     * The ad is stored in a field shared by every row. A load is requested only while no ad has
     * been stored yet. The layout is hidden on every bind and becomes visible inside the load
     * callback, or at once with the stored ad.
     */
    public void showNativeAd(TemplateView nativeAdLayout) {
        nativeAdLayout.setVisibility(View.GONE);
        if (nativeAd == null) {
            // Each bind before an ad arrives builds a new loader and overwrites this field, so the
            // callback below checks whichever loader was assigned last.
            adLoader = new AdLoader.Builder(activity, activity.getString(R.string.native_banner_id))
                    .forNativeAd(nativeAd1 -> {
                        // The ad is stored and shown only while the current loader still reports
                        // that it is loading.
                        if (adLoader.isLoading()) {
                            nativeAd = nativeAd1;
                            Log.e("nativeAd--", "---" + nativeAd);
                            showStoredAd(nativeAdLayout);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // A failed load leaves nativeAd null, so the next bind requests a new
                            // ad.
                            Log.e("loadAdError--", "---" + loadAdError);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }
                    })
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            showStoredAd(nativeAdLayout);
        }
    }

    /**
     * Requires nativeAd to be non-null; it applies default styles, attaches the ad and makes the
     * template visible.
     */
    private void showStoredAd(TemplateView nativeAdLayout) {
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
        nativeAdLayout.setStyles(styles);
        nativeAdLayout.setNativeAd(nativeAd);
        nativeAdLayout.setVisibility(View.VISIBLE);
    }

    /**
     * One ad for the whole adapter; once set it is never cleared here.
     */
    NativeAd nativeAd;
    AdLoader adLoader;


    @Override
    public int getItemCount() {
        // The row count is the list size, so ads add no extra rows and sit inside existing ones.
        return weightModels.size();
    }

    /**
     * Implemented by the screen that owns the list; positions passed in are the bind-time
     * positions.
     */
    public interface HistoryInterface {
        void onOpen(WeightModel model, int adapterPosition);

        void onEdit(WeightModel model, int adapterPosition);

        void onDelete(WeightModel model, int adapterPosition);

        void isDataAvailable(boolean isBoolean);
    }
}
