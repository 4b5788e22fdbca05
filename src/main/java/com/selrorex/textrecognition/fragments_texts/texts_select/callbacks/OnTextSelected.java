package com.selrorex.textrecognition.fragments_texts.texts_select.callbacks;

/**
 * Reports the number of selected texts after a change, with canCombine telling whether enough are
 * selected to combine them.
 */
public interface OnTextSelected {
    void onTextSelected(int numberSelected, boolean canCombine);
}
