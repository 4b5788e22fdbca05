package com.selrorex.textrecognition.fragments_scans.original_scans.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;

/**
 * Click listener for scan rows. It captures the bind-time position, the scan and its path, and
 * passes the scan's place in the shown list at click time, with the rest, to the adapter's handler.
 */
public final class ScanClickListener implements View.OnClickListener {
    public final AdapterScans adapter;
    public final RecyclerView.ViewHolder viewHolder;
    public final int position;
    public final ItemScan itemScan;
    public final String pathToOpen;

    public ScanClickListener(AdapterScans adapterScans, RecyclerView.ViewHolder viewHolder, int position, ItemScan itemScan, String pathToOpen) {
        this.adapter = adapterScans;
        this.viewHolder = viewHolder;
        this.position = position;
        this.itemScan = itemScan;
        this.pathToOpen = pathToOpen;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onScanDotsClicked(this.viewHolder, this.adapter.getList().indexOf(this.itemScan), this.itemScan, this.pathToOpen, view);
    }
}
