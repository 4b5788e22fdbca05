/*
 * Callback that receives the list index of a tapped language row.
 */
package com.selrorex.textrecognition.fragments_camera.filters.callbacks;

public interface OnClickLanguage {
    void languageChosen(int position);
}
