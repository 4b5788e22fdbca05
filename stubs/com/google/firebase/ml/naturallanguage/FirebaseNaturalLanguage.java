// Stand-in for Firebase ML Kit Natural Language: com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage.
// Entry point to the language identification, which is done on the device by the optimaize
// language-detector library (see languageid.FirebaseLanguageIdentification).
package com.google.firebase.ml.naturallanguage;

import com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification;

public class FirebaseNaturalLanguage {

    private static FirebaseNaturalLanguage instance;

    private FirebaseLanguageIdentification languageIdentification;

    private FirebaseNaturalLanguage() {
    }

    /**
     * Needs no FirebaseApp; the SDK's getInstance throws IllegalStateException until Firebase is
     * initialized.
     */
    public static synchronized FirebaseNaturalLanguage getInstance() {
        if (instance == null) {
            instance = new FirebaseNaturalLanguage();
        }
        return instance;
    }

    public synchronized FirebaseLanguageIdentification getLanguageIdentification() {
        if (languageIdentification == null) {
            languageIdentification = new FirebaseLanguageIdentification();
        }
        return languageIdentification;
    }
}
