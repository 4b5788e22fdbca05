/*
 * Holds a mutable int position, set when the object is built.
 */
package com.selrorex.textrecognition.fragments_scans.models;

public class RenameFileFinished {
    public int position;

    public RenameFileFinished(int position) {
        this.position = position;
    }
}
