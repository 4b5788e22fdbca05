/*
 * Reports taps on a text row or on its menu icon, by list position.
 */
package com.selrorex.textrecognition.fragments_texts.original_texts.callbacks;

public interface OnTextItemClicked {
    void onTextPreviewClicked(int position);

    void onEditClicked(int position);
}
