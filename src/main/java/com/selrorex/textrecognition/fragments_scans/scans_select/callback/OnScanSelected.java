package com.selrorex.textrecognition.fragments_scans.scans_select.callback;

public interface OnScanSelected {
    /**
     * Reports how many items are selected and whether the selection can be combined.
     */
    void onScanSelected(int selectedCount, boolean canCombine);
}
