package com.selrorex.textrecognition.fragments_scans.original_scans.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selrorex.textrecognition.fragments_scans.utils.ItemText;

/**
 * Click listener for text rows. It captures the bind-time holder, position and item, then forwards
 * them to the adapter's handler with the item's place in the shown list at click time, so a list
 * that shifted before a rebind still gives the right position.
 */
public final class TextClickListener implements View.OnClickListener {
    public final AdapterScans adapter;
    public final RecyclerView.ViewHolder viewHolder;
    public final AdapterScans.ViewHolderText textHolder;
    public final int position;
    public final ItemText itemText;

    public TextClickListener(AdapterScans adapterScans, RecyclerView.ViewHolder viewHolder, AdapterScans.ViewHolderText viewHolderText, int position, ItemText itemText) {
        this.adapter = adapterScans;
        this.viewHolder = viewHolder;
        this.textHolder = viewHolderText;
        this.position = position;
        this.itemText = itemText;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onTextDotsClicked(this.viewHolder, this.textHolder, this.adapter.getList().indexOf(this.itemText), this.itemText, view);
    }
}
