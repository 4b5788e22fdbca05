/*
 * Holds two long ids and a folder name through plain getters and setters, with no checks; until
 * they are set, the ids read as 0 and the name as null.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.models;

public class TreeObject {
    private long idMap;
    private long idRootMap;
    private String nameFolder;

    public long getIdMap() {
        return idMap;
    }

    public void setIdMap(long idMap) {
        this.idMap = idMap;
    }

    public long getIdRootMap() {
        return idRootMap;
    }

    public void setIdRootMap(long idRootMap) {
        this.idRootMap = idRootMap;
    }

    public String getNameFolder() {
        return nameFolder;
    }

    public void setNameFolder(String nameFolder) {
        this.nameFolder = nameFolder;
    }
}
