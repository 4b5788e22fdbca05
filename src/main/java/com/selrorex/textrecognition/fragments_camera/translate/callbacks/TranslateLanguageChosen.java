package com.selrorex.textrecognition.fragments_camera.translate.callbacks;

/**
 * Receives the list position of the target language picked in the translate-language sheet.
 */
public interface TranslateLanguageChosen {
    /**
     * position indexes the language list that the sheet showed.
     */
    void onSelectedLanguage(int position);
}
