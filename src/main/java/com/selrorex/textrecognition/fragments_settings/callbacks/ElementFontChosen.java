/*
 * Callback that reports which font entry the user tapped, by position.
 */
package com.selrorex.textrecognition.fragments_settings.callbacks;

public interface ElementFontChosen {
    void onFontClicked(int fontPos);
}
