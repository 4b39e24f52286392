/*
 * RecyclerView adapter for a language picker. Each row shows a language name and a radio icon,
 * which is checked when the language code matches the language of the current default Locale.
 * Clicks report the row position to an optional listener. The adapter never changes the selection
 * itself: a new choice shows up only after the locale changes and the rows are bound again.
 */
package com.sytetix.bmicalculator.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytetix.bmicalculator.R;
import com.sytetix.bmicalculator.model.LanguageModel;

import java.util.List;
import java.util.Locale;

/**
 * Rows are bound straight from the given list, with no copy, so changes to it appear after notify
 * calls.
 */
public class AdapterLanguage extends RecyclerView.Adapter<AdapterLanguage.AdapterViewHolder> {
    private Activity context;
    private List<LanguageModel> languageList;

    public AdapterLanguage(Activity context, List<LanguageModel> languageList) {
        this.context = context;
        this.languageList = languageList;
    }

    /**
     * item click listener
     */
    public OnClick onRecyclerItemClickLister;

    public void setOnItemClickListener(OnClick onItemClickListener) {
        onRecyclerItemClickLister = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return languageList.size();
    }

    @NonNull
    @Override
    public AdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new AdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterViewHolder holder, int position) {
        LanguageModel languageModel=languageList.get(position);
        holder.textLanguage.setText(languageModel.language);

        // The check is against Locale.getDefault(), not a stored preference. With a default locale
        // of "fr", only rows whose languageCode is "fr" are checked. Two rows with the same code
        // would both be checked, and with no match every row stays unchecked.
        if (Locale.getDefault().getLanguage().equals(languageModel.languageCode)){
            holder.imageView.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
        }else {
            holder.imageView.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
        }
    }


    public class AdapterViewHolder extends RecyclerView.ViewHolder {
        TextView textLanguage;
        ImageView imageView;

        public AdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            textLanguage = itemView.findViewById(R.id.textLanguage);

            // The listener is read when a row is clicked, so one set after the holders were built
            // still receives clicks.
            itemView.setOnClickListener(view -> {
                if (onRecyclerItemClickLister != null) {
                    // The position may be RecyclerView.NO_POSITION (-1) while a row is being
                    // removed.
                    onRecyclerItemClickLister.onClick(getAdapterPosition());
                }
            });
        }
    }

    public interface OnClick {
        void onClick(int position);
    }
}
