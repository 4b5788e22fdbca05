/*
 * Callback with one method for each choice in the OCR sheet: full page or selected area.
 */
package com.selrorex.textrecognition.fragments_camera.filters.callbacks;

public interface OnOcrTypeChosen {
    void onRecognizeFullPageChosen();
    void onSelectAnAreaChosen();
}
