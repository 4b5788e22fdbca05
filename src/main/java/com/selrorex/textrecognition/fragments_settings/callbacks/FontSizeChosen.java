/*
 * Callback that reports the chosen font size as a list position.
 */
package com.selrorex.textrecognition.fragments_settings.callbacks;

public interface FontSizeChosen {
    void onFontSizeChosen(int position);
}
