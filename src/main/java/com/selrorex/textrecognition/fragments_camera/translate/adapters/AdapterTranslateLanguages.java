/*
 * Shows a list of languages, one row each with flag, name and tick, and tracks a single selected
 * row by its index in oldPosition. Binding styles the selected row with a grey background, bold
 * name and visible tick, and every other row plain. A tap moves the selection: it asks the list to
 * redraw the previously selected row, restyles the tapped row at once and reports the tapped index
 * through OnClickLanguage.
 */
package com.selrorex.textrecognition.fragments_camera.translate.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.filters.callbacks.OnClickLanguage;
import com.selrorex.textrecognition.fragments_camera.filters.model.LanguageItem;

import java.util.ArrayList;

public class AdapterTranslateLanguages extends RecyclerView.Adapter<AdapterTranslateLanguages.ViewHolder> {

    /**
     * Index of the highlighted row. A tap treats -1 as if row 0 were the selected one.
     */
    private int oldPosition = 0;
    private Context context;
    private ArrayList<LanguageItem> listLanguages;
    private OnClickLanguage onClickLanguage;

    public AdapterTranslateLanguages(Context context, ArrayList<LanguageItem> listLanguages,
                                     OnClickLanguage onClickLanguage, int oldPosition) {
        this.context = context;
        this.listLanguages = listLanguages;
        this.onClickLanguage = onClickLanguage;
        this.oldPosition = oldPosition;
    }

    /**
     * Only stores the index; rows already on screen keep their old styling until they are bound
     * again.
     */
    public void setOldPosition(int oldPosition) {
        this.oldPosition = oldPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language_translate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        final LanguageItem languageItem = listLanguages.get(position);

        holder.ivFlag.setImageResource(languageItem.getFlag());
        holder.tvLanguageName.setText(languageItem.getName());

        // Both branches set all three properties because a recycled row keeps whatever styling it
        // had at an earlier position.
        if (oldPosition == position) {
            holder.ivTick.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"));
            holder.tvLanguageName.setTypeface(null, Typeface.BOLD);
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.ivTick.setVisibility(View.INVISIBLE);
            holder.tvLanguageName.setTypeface(null, Typeface.NORMAL);
        }

        // position is captured at bind time, so a click reports the position the row had when it
        // was last bound.
        holder.itemView.setOnClickListener(v -> {
            // select language
            if (oldPosition != position) {
                // was not yet selected
                if (oldPosition == -1) {
                    // A -1 index is not a row that notifyItemChanged can refresh, so row 0 is
                    // refreshed instead.
                    oldPosition = 0;
                }
                // Example: with row 2 selected and row 5 tapped, row 2 is rebound and drawn plain,
                // row 5 is styled here directly, and then oldPosition becomes 5.
                notifyItemChanged(oldPosition);
                holder.ivTick.setVisibility(View.VISIBLE);
                holder.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"));
                holder.tvLanguageName.setTypeface(null, Typeface.BOLD);
                oldPosition = position;
            }

            // Runs on every tap, including a tap on the row that is already selected, which skips
            // the restyling above.
            onClickLanguage.languageChosen(position);
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_flag)
        ImageView ivFlag;
        @BindView(R.id.tv_language_name)
        TextView tvLanguageName;
        @BindView(R.id.iv_tick)
        ImageView ivTick;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields through the generated binding; the returned
            // unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return listLanguages.size();
    }
}
