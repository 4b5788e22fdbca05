// Stand-in for Firebase ML Kit Vision: com.google.firebase.ml.vision.text.FirebaseVisionText,
// the result of a text recognition: the whole text and its blocks (paragraphs).
package com.google.firebase.ml.vision.text;

import java.util.Collections;
import java.util.List;

public class FirebaseVisionText {

    private final String text;
    private final List<TextBlock> textBlocks;

    FirebaseVisionText(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = Collections.unmodifiableList(textBlocks);
    }

    /** All recognized text: the blocks' texts, one block per line group, joined by "\n". */
    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static class TextBlock {
        private final String text;
        private final List<RecognizedLanguage> recognizedLanguages;

        TextBlock(String text, List<RecognizedLanguage> recognizedLanguages) {
            this.text = text;
            this.recognizedLanguages = Collections.unmodifiableList(recognizedLanguages);
        }

        public String getText() {
            return text;
        }

        public List<RecognizedLanguage> getRecognizedLanguages() {
            return recognizedLanguages;
        }
    }
}
