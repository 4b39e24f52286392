/*
 * RecyclerView adapter that lists path strings and shows only each one's file name. A tap on a row
 * sends its adapter position to the listener set through setOnItemClickListener, if there is one.
 * The list is held by reference, not copied, so its current size sets the row count.
 */
package com.sytetix.bmicalculator.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytetix.bmicalculator.R;

import java.io.File;
import java.util.List;

public class AdapterFiles extends RecyclerView.Adapter<AdapterFiles.AdapterViewHolder> {
    private Activity context;
    private List<String> stringList;

    public AdapterFiles(Activity context, List<String> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    /**
     * item click listener
     */
    public OnClick onRecyclerItemClickLister;

    /**
     * The listener can be set or replaced at any time, because holders read the field when a row
     * is clicked.
     */
    public void setOnItemClickListener(OnClick onItemClickListener) {
        onRecyclerItemClickLister = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    @NonNull
    @Override
    public AdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_files, parent, false);
        return new AdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterViewHolder holder, int position) {
        // File.getName keeps only the part after the last separator, so "docs/2/report.csv" is
        // shown as "report.csv".
        holder.textView.setText(new File(stringList.get(position)).getName());
    }


    public class AdapterViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public AdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView);

            itemView.setOnClickListener(view -> {
                if (onRecyclerItemClickLister != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
                    // removed or has not been laid out yet.
                    onRecyclerItemClickLister.onClick(getAdapterPosition());
                }
            });
        }
    }

    public interface OnClick {
        void onClick(int position);
    }
}
