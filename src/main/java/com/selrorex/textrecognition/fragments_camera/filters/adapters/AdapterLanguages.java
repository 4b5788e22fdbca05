/*
 * Lists OCR languages and marks one row as selected with a check icon, bold text and a grey
 * background. Other rows show a marker icon when their .traineddata file is absent from the
 * Downloads/Tessdata folder. oldPosition is the only selection state: binding reads it and tapping
 * rewrites it. The tap restyles the new row at once and asks RecyclerView to rebind the old one,
 * then reports the index through OnClickLanguage.
 */
package com.selrorex.textrecognition.fragments_camera.filters.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.filters.callbacks.OnClickLanguage;
import com.selrorex.textrecognition.fragments_camera.filters.model.LanguageItem;

import java.io.File;
import java.util.ArrayList;

public class AdapterLanguages extends RecyclerView.Adapter<AdapterLanguages.ViewHolder> {

    private ArrayList<LanguageItem> listLanguages;
    private Context context;
    private OnClickLanguage onClickLanguage;
    /**
     * Index of the highlighted row; -1 is accepted from callers and treated as row 0 when a tap
     * moves the selection.
     */
    private int oldPosition = 0;
    private File tessdataFile;
    /**
     * Same folder that BottomDialogLanguages creates, so the presence check here matches where
     * downloads land.
     */
    private final String pathTessdata = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/Tessdata/";

    public AdapterLanguages(Context context, ArrayList<LanguageItem> listLanguages, OnClickLanguage onClickLanguage, int oldPosition) {
        this.context = context;
        this.listLanguages = listLanguages;
        this.onClickLanguage = onClickLanguage;
        this.oldPosition = oldPosition;
    }

    /**
     * Only stores the index; rows already on screen keep their look until they are rebound.
     */
    public void setOldPosition(int oldPosition) {
        this.oldPosition = oldPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        LanguageItem currentItem = listLanguages.get(position);

        // A code of "eng" maps to <Downloads>/Tessdata/eng.traineddata; the file is checked on
        // every bind, so a finished download shows the next time the row is bound.
        tessdataFile = new File(pathTessdata + currentItem.getCode() + ".traineddata");

        holder.ivFlag.setImageResource(currentItem.getFlag());
        holder.tvLanguageName.setText(currentItem.getName());

        if (oldPosition == position) {
            holder.ivTick.setImageResource(R.drawable.ic_check);
            holder.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"));
            holder.tvLanguageName.setTypeface(null, Typeface.BOLD);
        } else {
            // languages without a downloaded data file get a marker icon
            if (tessdataFile.exists()) {
                // Clearing the icon matters because a recycled holder may still show a tick or
                // marker from its previous row.
                holder.ivTick.setImageBitmap(null);
            } else {
                holder.ivTick.setImageResource(R.drawable.ic_undownloaded_lang);
            }
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.tvLanguageName.setTypeface(null, Typeface.NORMAL);
        }

        holder.itemView.setOnClickListener(view -> {

            if (oldPosition != position) {
                // A -1 index has no row to refresh, so row 0 is refreshed instead.
                if (oldPosition == -1) {
                    oldPosition = 0;
                }

                // The rebind runs on the next layout pass, after oldPosition below already holds
                // the new index, so the old row then draws as unselected.
                notifyItemChanged(oldPosition);

                // The tapped row is styled directly rather than waiting for a rebind.
                holder.ivTick.setImageResource(R.drawable.ic_check);
                holder.tvLanguageName.setTypeface(null, Typeface.BOLD);
                holder.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"));

                oldPosition = position;
            }

            // Fires on every tap, including a tap on the row that is already selected.
            onClickLanguage.languageChosen(position);
        });
    }

    @Override
    public int getItemCount() {
        return listLanguages.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_flag)
        ImageView ivFlag;
        @BindView(R.id.tv_language_name)
        TextView tvLanguageName;
        @BindView(R.id.iv_tick)
        ImageView ivTick;

        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
