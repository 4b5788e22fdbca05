/*
 * Callback that receives the chosen language's index in the full language list.
 */
package com.selrorex.textrecognition.fragments_camera.filters.callbacks;

public interface OnDownloadedLanguage {
    void onLanguageChosen(int position);
}
