package com.selrorex.textrecognition.fragmentFiles.model;

/**
 * The payload of a day-separator row in the files list: the day's date text.
 */
public class ItemSeparatorFiles {

    /**
     * Held and returned as given; it is not parsed here.
     */
    private String date;

    public ItemSeparatorFiles(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
