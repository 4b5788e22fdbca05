/*
 * EventBus message from the share action, carrying the chosen file's list position.
 */
package com.selrorex.textrecognition.fragments_scans.models;

public class ShareFileQuick {
    public final int positionFile;

    public ShareFileQuick(int positionFile) {
        this.positionFile = positionFile;
    }
}
