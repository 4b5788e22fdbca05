/*
 * Callback that gives the list host the position a dialog removed.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.callbacks;

public interface OnDialogItemChosen {
    void onItemRemoved(int position);
}
