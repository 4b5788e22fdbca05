/*
 * Callback that reports the chosen translation language as a list position.
 */
package com.selrorex.textrecognition.fragments_settings.callbacks;

public interface TranslateLanguageChosen {
    void onTranslateLanguageChosen(int position);
}
