// Stand-in for Firebase ML Kit Natural Language:
// com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification.
// Identification is done by the optimaize language-detector (com.optimaize.languagedetector) with
// its built-in language profiles, on a worker thread; listeners of the returned Task run on the
// main thread.
package com.google.firebase.ml.naturallanguage.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Optional;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;
import com.optimaize.langdetect.text.TextObjectFactory;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK also offers identifyPossibleLanguages, absent here.
 */
public class FirebaseLanguageIdentification {

    /** Code answered when no language is identified with enough confidence. */
    private static final String UNDETERMINED_LANGUAGE_CODE = "und";

    /**
     * Below this probability the language counts as undetermined. The detector is often sure of a
     * wrong language for a word or two ("Hello" comes out Italian at 0.8), so only a clear answer
     * is taken; sentences reach 0.99 and more.
     */
    private static final double MINIMAL_CONFIDENCE = 0.9;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "language-identification");
        thread.setDaemon(true);
        return thread;
    });

    private static LanguageDetector detector;
    private static TextObjectFactory textObjectFactory;

    /** Made by FirebaseNaturalLanguage.getLanguageIdentification(). */
    public FirebaseLanguageIdentification() {
    }

    /** The ISO 639-1 code of the text's language (e.g. "en"), or "und". */
    public Task<String> identifyLanguage(String text) {
        return Tasks.call(EXECUTOR, () -> identify(text));
    }

    private static String identify(String text) throws IOException {
        if (text == null || text.trim().isEmpty()) {
            return UNDETERMINED_LANGUAGE_CODE;
        }
        LanguageDetector languageDetector = detector();
        Optional<LdLocale> locale = languageDetector.detect(textObjectFactory.forText(text));
        return locale.isPresent() ? locale.get().getLanguage() : UNDETERMINED_LANGUAGE_CODE;
    }

    /** Loads the built-in profiles once (they take a moment to read). */
    private static synchronized LanguageDetector detector() throws IOException {
        if (detector == null) {
            // ML Kit's default threshold is 0.5, so this stricter one answers "und" for more short
            // texts.
            detector = LanguageDetectorBuilder.create(NgramExtractors.standard())
                    .minimalConfidence(MINIMAL_CONFIDENCE)
                    .withProfiles(new LanguageProfileReader().readAllBuiltIn())
                    .build();
            textObjectFactory = CommonTextObjectFactories.forDetectingOnLargeText();
        }
        return detector;
    }
}
