/*
 * Callback with one method for each save choice: replace the photo or save a new copy.
 */
package com.selrorex.textrecognition.fragments_camera.filters.callbacks;

public interface OnSavePhotoChosen {
    void onReplaceChosen();
    void onSaveAsNewChosen();
}
