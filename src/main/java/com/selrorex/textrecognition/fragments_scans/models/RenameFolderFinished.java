/*
 * Holds a mutable long idRootMap, set when the object is built.
 */
package com.selrorex.textrecognition.fragments_scans.models;

public class RenameFolderFinished {
    public long idRootMap;

    public RenameFolderFinished(long idRootMap) {
        this.idRootMap = idRootMap;
    }
}
