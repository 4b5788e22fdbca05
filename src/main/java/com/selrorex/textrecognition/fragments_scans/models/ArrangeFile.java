/*
 * Holds one immutable isGrid flag, fixed when the object is built.
 */
package com.selrorex.textrecognition.fragments_scans.models;

public class ArrangeFile {
    public final boolean isGrid;

    public ArrangeFile(boolean isGrid) {
        this.isGrid = isGrid;
    }
}
