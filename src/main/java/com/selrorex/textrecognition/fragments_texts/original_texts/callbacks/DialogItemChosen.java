/*
 * Reports that the item at a list position has been deleted.
 */
package com.selrorex.textrecognition.fragments_texts.original_texts.callbacks;

public interface DialogItemChosen {
    void onItemRemoved(int position);
}
