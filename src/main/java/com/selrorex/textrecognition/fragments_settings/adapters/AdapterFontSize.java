/*
 * Lists font size choices in a RecyclerView, marks one as selected, and reports taps through
 * ElementFontChosen. oldPosition holds the selected index. onBindViewHolder shows rlSelection only
 * on that row, and a tap moves the index and redraws the previous row and the new one.
 */
package com.selrorex.textrecognition.fragments_settings.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_settings.callbacks.ElementFontChosen;
import com.selrorex.textrecognition.fragments_settings.utils.ItemFontSize;

import java.util.ArrayList;

public class AdapterFontSize extends RecyclerView.Adapter<AdapterFontSize.ViewHolder> {

    private ArrayList<ItemFontSize> list;
    private Context context;
    private ElementFontChosen elementFontChosen;
    /**
     * Index of the selected row; it starts at the value passed in and changes on each tap.
     */
    private int oldPosition;


    public AdapterFontSize(Context context, ArrayList<ItemFontSize> list, int oldPosition, ElementFontChosen elementFontChosen) {
        this.context = context;
        this.list = list;
        this.oldPosition = oldPosition;
        this.elementFontChosen = elementFontChosen;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font_size, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.tvFontName.setText(list.get(position).getName());
        // The visibility is set in both branches because a recycled holder may still show the
        // marker from an earlier row.
        if (position == oldPosition) {
            holder.rlSelection.setVisibility(View.VISIBLE);
        } else {
            holder.rlSelection.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            // Redrawing the old row first hides its marker; for example, with 2 selected, a tap on
            // 4 rebinds rows 2 and 4, so 2 goes GONE and 4 goes VISIBLE.
            notifyItemChanged(oldPosition);
            oldPosition = position;
            notifyItemChanged(position);
            // The listener is told only after the selection has moved, passing the tapped index.
            elementFontChosen.onFontClicked(position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_font_name)
        TextView tvFontName;

        @BindView(R.id.rl_selection)
        RelativeLayout rlSelection;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
