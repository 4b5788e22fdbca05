package com.selrorex.textrecognition.fragments_scans.scans_select.callback;

public interface OnScanSelected {
    /**
     * Reports a tapped position and whether it was removed from the selection.
     */
    void onScanSelected(int position, boolean remove);
}
