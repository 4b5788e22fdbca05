/*
 * Callback fired once deleting a list of texts has finished.
 */
package com.selrorex.textrecognition.fragments_texts.texts_select.callbacks;

public interface TextListDeleted {
    void onTextListDeleted();
}
