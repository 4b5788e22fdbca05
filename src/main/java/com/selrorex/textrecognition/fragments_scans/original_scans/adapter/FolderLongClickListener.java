package com.selrorex.textrecognition.fragments_scans.original_scans.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selrorex.textrecognition.fragments_scans.utils.ItemFolder;

/**
 * Long-press listener for folder rows. It captures the bind-time holder, position and item, and
 * forwards them with the view to the adapter's handler, the position being the folder's place in
 * the shown list at press time. The handler's return value tells Android
 * whether the long press was consumed.
 */
public final class FolderLongClickListener implements View.OnLongClickListener {
    public final AdapterScans adapter;
    public final RecyclerView.ViewHolder viewHolder;
    public final AdapterScans.ViewHolderFolder folderHolder;
    public final int position;
    public final ItemFolder itemFolder;

    public FolderLongClickListener(AdapterScans adapterScans, RecyclerView.ViewHolder viewHolder, AdapterScans.ViewHolderFolder viewHolderFolder, int position, ItemFolder itemFolder) {
        this.adapter = adapterScans;
        this.viewHolder = viewHolder;
        this.folderHolder = viewHolderFolder;
        this.position = position;
        this.itemFolder = itemFolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        return this.adapter.onFolderLongClicked(this.viewHolder, this.folderHolder, this.adapter.getList().indexOf(this.itemFolder), this.itemFolder, view);
    }
}
