/*
 * Realm model for a scan, keyed by idTimestamp, with name and path required and flags for PDF
 * output and original scans. idRootMap links the scan to a folder's idMap; MigrationObject added
 * it and set it to 0 for existing rows. Renaming or retyping any field changes the Realm schema
 * and needs a matching migration step.
 */
package com.selrorex.textrecognition.realm.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class ScanDocument extends RealmObject {
    @Expose
    @PrimaryKey
    private long idTimestamp;
    @Expose
    @Required
    private String name;
    private long dateCreated;
    private long dateOpened;
    private boolean isPdf;
    private boolean isOriginalScan;
    private long size;
    @Expose
    @Required
    private String path;
    private int pagesAmount;
    private long idRootMap;

    public ScanDocument() {
    }

    /**
     * Sets only the primary key; the other fields keep Java defaults until set. Realm does not
     * accept a required name or path left null when the object is stored.
     */
    public ScanDocument(long idTimestamp) {
        this.idTimestamp = idTimestamp;
    }

    public long getIdTimestamp() {
        return idTimestamp;
    }

    public void setIdTimestamp(long idTimestamp) {
        this.idTimestamp = idTimestamp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public long getDateOpened() {
        return dateOpened;
    }

    public void setDateOpened(long dateOpened) {
        this.dateOpened = dateOpened;
    }

    public boolean isPdf() {
        return isPdf;
    }

    /**
     * The stored field keeps its "is" prefix and only the accessor drops it, so Realm queries must
     * name the field isPdf.
     */
    public void setPdf(boolean pdf) {
        this.isPdf = pdf;
    }

    public boolean isOriginalScan() {
        return isOriginalScan;
    }

    public void setOriginalScan(boolean originalScan) {
        isOriginalScan = originalScan;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPagesAmount() {
        return pagesAmount;
    }

    public void setPagesAmount(int pagesAmount) {
        this.pagesAmount = pagesAmount;
    }

    public long getIdRootMap() {
        return idRootMap;
    }

    public void setIdRootMap(long idRootMap) {
        this.idRootMap = idRootMap;
    }
}
