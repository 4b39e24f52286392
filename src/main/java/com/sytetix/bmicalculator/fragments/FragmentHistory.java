/*
 * Shows the saved weight history as a vertical list with an empty-state view, reading records
 * through DataManager. onCreateView calls init first so the database handle and views exist, then
 * setAllData loads records, builds the adapter and wires its callbacks. Each edit or delete
 * callback reloads the whole list from storage and passes it to the adapter. weightModels,
 * historyAdapter and textData are shared by all callbacks.
 */
package com.sytetix.bmicalculator.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytetix.bmicalculator.R;
import com.sytetix.bmicalculator.adapter.HistoryAdapter;
import com.sytetix.bmicalculator.data.DataManager;
import com.sytetix.bmicalculator.model.WeightModel;
import com.sytetix.bmicalculator.util.ConstantDialog;
import com.sytetix.bmicalculator.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class FragmentHistory extends Fragment {
    /**
     * Holds the fragment whose view was most recently created; getInstance returns null until
     * onCreateView has run once.
     */
    private static FragmentHistory instance;
    RecyclerView recyclerView;
    View view;
    DataManager databaseAccess;
    List<WeightModel> weightModels;
    HistoryAdapter historyAdapter;
    LinearLayout textData;


    public static FragmentHistory getInstance() {
        return instance;
    }


    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Constants.changeLocal(requireActivity());
        instance = this;
        View inflate = layoutInflater.inflate(R.layout.fragment_history, viewGroup, false);
        this.view = inflate;
        init();
        setAllData();
        return inflate;
    }

    /**
     * Replaces weightModels with a fresh query result, so callers pass the new list to the adapter
     * through setArray afterwards.
     */
    public void getData() {
        this.weightModels = new ArrayList();
        this.weightModels = this.databaseAccess.getHistoryData();
    }

    public void setAllData() {
        getData();

        // An empty list shows textData and any records hide it.
        if (weightModels.size() > 0) {
            textData.setVisibility(View.GONE);
        } else {
            textData.setVisibility(View.VISIBLE);
        }

        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        this.historyAdapter = new HistoryAdapter(requireActivity(), this.weightModels, new HistoryAdapter.HistoryInterface() {
            @Override
            public void onEdit(WeightModel weightModel, int i) {
                // A missing or blank weight string leaves 0.0; for example "72.5" is parsed to
                // 72.5 before the dialog opens.
                double weight = 0.0;
                if (weightModel != null && !TextUtils.isEmpty(weightModel.weight)) {
                    weight = Double.parseDouble(weightModel.weight);
                }
                ConstantDialog.showAddWeightDialog(true, requireActivity(), weight, weightModel.date, () -> {
                    // Runs after the dialog finishes, reloading from storage so the edited record
                    // appears in the list.
                    getData();
                    historyAdapter.setArray(weightModels);
                });
            }

            @Override
            public void onDelete(WeightModel weightModel, int i) {
                ConstantDialog.showDeleteDialog(requireActivity(), () -> {
                    // The record is deleted only after the user confirms, and the empty-state
                    // check repeats because removing the last record leaves the list empty.
                    databaseAccess.deleteById(weightModel.id);
                    getData();
                    historyAdapter.setArray(weightModels);

                    if (weightModels.size() > 0) {
                        textData.setVisibility(View.GONE);
                    } else {
                        textData.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onOpen(WeightModel weightModel, int i) {
                // Expansion is toggled in memory only and written back at position i; nothing is
                // saved to the database.
                weightModel.isOpen = !weightModel.isOpen;
                weightModels.set(i, weightModel);
                Log.e("weightModel--", "---" + weightModel.isOpen);
                historyAdapter.setArray(weightModels);
            }

            @Override
            public void isDataAvailable(boolean isAvailable) {
                // Lets the adapter drive the empty-state view directly.
                if (isAvailable) {
                    textData.setVisibility(View.GONE);
                } else {
                    textData.setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerView.setAdapter(this.historyAdapter);

    }

    /**
     * Must run before setAllData, which uses databaseAccess, recyclerView and textData.
     */
    public void init() {
        this.databaseAccess = DataManager.getInstance(requireActivity());
        this.recyclerView = view.findViewById(R.id.recyclerView);
        this.textData = view.findViewById(R.id.textData);
    }

}
