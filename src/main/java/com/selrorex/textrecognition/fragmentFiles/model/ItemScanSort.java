package com.selrorex.textrecognition.fragmentFiles.model;

/**
 * Sort key of one list item: a numeric value (a time or a size), the file name, and the item's
 * position in the list being sorted.
 */
public class ItemScanSort {

    /**
     * A time or a size, compared as a long.
     */
    private long value;
    /** Empty rather than null, so name sorting of a keyless item does not fail. */
    private String nameFile = "";
    /**
     * Maps a sorted key back to its item in the original list.
     */
    private int position;

    /**
     * Leaves value 0, an empty name and position 0.
     */
    public ItemScanSort() {
    }

    public ItemScanSort(long value, String nameFile, int position) {
        this.value = value;
        this.nameFile = nameFile;
        this.position = position;
    }

    public long getValue() {
        return value;
    }

    public String getNameFile() {
        return nameFile;
    }

    public int getPosition() {
        return position;
    }
}
