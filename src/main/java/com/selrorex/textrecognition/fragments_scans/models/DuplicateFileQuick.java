/*
 * EventBus message from the duplicate action, carrying the chosen file's list position.
 */
package com.selrorex.textrecognition.fragments_scans.models;

public class DuplicateFileQuick {
    public final int positionFile;

    public DuplicateFileQuick(int positionFile) {
        this.positionFile = positionFile;
    }
}
