package com.selrorex.textrecognition.fragments_camera.translate.callbacks;

/**
 * Receives the list position of the original-text language picked in the original-language sheet.
 */
public interface OriginalLanguageChosen {
    /**
     * position indexes the language list that the sheet showed.
     */
    void onSelectedOriginalLanguage(int position);
}
