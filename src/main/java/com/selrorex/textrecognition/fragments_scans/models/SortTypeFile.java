/*
 * Wraps one immutable int typeSort, fixed when the object is built.
 */
package com.selrorex.textrecognition.fragments_scans.models;

public class SortTypeFile {
    public final int typeSort;

    public SortTypeFile(int typeSort) {
        this.typeSort = typeSort;
    }
}
