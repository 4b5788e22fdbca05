package com.selrorex.textrecognition.fragments_camera.translate.callbacks;

/**
 * Whether a text is saved as a new file or replaces the one it was opened from.
 */
public interface TextSaveTypeChosen {
    /**
     * BottomDialogSaveText calls one of these before it dismisses the sheet.
     */
    void onSaveAsNewChosen();
    void onReplaceChosen();
}
