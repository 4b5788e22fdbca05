package com.selrorex.textrecognition.fragments_settings.utils;

/**
 * One row of the font size list: its label and the text size in sp.
 */
public class ItemFontSize {

    private String name;
    /**
     * The size is in sp; the name is only the shown label.
     */
    private int size;

    public ItemFontSize(String name, int size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }
}
