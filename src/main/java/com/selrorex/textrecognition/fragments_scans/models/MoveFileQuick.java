/*
 * EventBus message from the move action, carrying the chosen file's list position.
 */
package com.selrorex.textrecognition.fragments_scans.models;

public class MoveFileQuick {
    public final int positionFile;

    public MoveFileQuick(int positionFile) {
        this.positionFile = positionFile;
    }
}
