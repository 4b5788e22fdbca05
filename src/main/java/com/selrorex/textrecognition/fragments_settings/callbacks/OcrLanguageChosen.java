/*
 * Callback that reports the chosen recognition language as a list position.
 */
package com.selrorex.textrecognition.fragments_settings.callbacks;

public interface OcrLanguageChosen {
    void onOcrLanguageChosen(int position);
}
