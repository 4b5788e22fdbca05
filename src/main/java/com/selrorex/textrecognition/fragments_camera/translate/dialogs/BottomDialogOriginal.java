package com.selrorex.textrecognition.fragments_camera.translate.dialogs;

import android.content.Context;

import com.selrorex.textrecognition.fragments_camera.got_text.dialog.BottomDialogTranslate;
import com.selrorex.textrecognition.fragments_camera.translate.callbacks.OriginalLanguageChosen;

/**
 * The language sheet of BottomDialogTranslate for the original text: a pick is reported to the
 * OriginalLanguageChosen callback.
 */
public class BottomDialogOriginal extends BottomDialogTranslate {

    public BottomDialogOriginal(Context context, OriginalLanguageChosen originalLanguageChosen) {
        // Passes onSelectedOriginalLanguage as the parent's pick callback, so every picked
        // position reaches originalLanguageChosen.
        super(context, originalLanguageChosen::onSelectedOriginalLanguage);
    }
}
