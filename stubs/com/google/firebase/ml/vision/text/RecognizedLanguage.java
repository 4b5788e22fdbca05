// Stand-in for Firebase ML Kit Vision: com.google.firebase.ml.vision.text.RecognizedLanguage,
// a language found in a recognized text block.
package com.google.firebase.ml.vision.text;

public class RecognizedLanguage {

    private final String languageCode;

    RecognizedLanguage(String languageCode) {
        this.languageCode = languageCode;
    }

    /** ISO 639-1 code such as "en", or "und" when undetermined. */
    public String getLanguageCode() {
        return languageCode;
    }
}
