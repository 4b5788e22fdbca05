/*
 * Callback fired once TaskDeleteList has finished deleting the selected scans.
 */
package com.selrorex.textrecognition.fragments_scans.scans_select.callback;

public interface ScanListDeleted {
    void onScanListDeleted();
}
