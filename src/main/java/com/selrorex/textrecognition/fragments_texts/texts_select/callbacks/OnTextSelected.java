package com.selrorex.textrecognition.fragments_texts.texts_select.callbacks;

/**
 * Reports a tap on the item at position, with add telling whether it joins or leaves the
 * selection.
 */
public interface OnTextSelected {
    void onTextSelected(int position, boolean add);
}
