/*
 * Realm model for a folder, keyed by idMap, with name and path required. idRootMap points at a
 * parent folder id and is 0 for rows carried over by migration. When Gson is set to skip unexposed
 * fields, it serializes only the @Expose fields. For existing databases, MigrationObject creates
 * this table.
 */
package com.selrorex.textrecognition.realm.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class FolderDocument extends RealmObject {
    /**
     * Primary key: Realm keeps values unique, so two folders cannot share an idMap.
     */
    @Expose
    @PrimaryKey
    private long idMap;
    @Expose
    @Required
    private String name;
    private long dateCreated;
    private long dateOpened;
    private long size;
    @Expose
    @Required
    private String path;
    private int countFiles;
    private long idRootMap;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public FolderDocument() {
    }

    public long getIdMap() {
        return idMap;
    }

    public void setIdMap(long idMap) {
        this.idMap = idMap;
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

    public int getCountFiles() {
        return countFiles;
    }

    public void setCountFiles(int countFiles) {
        this.countFiles = countFiles;
    }

    public long getIdRootMap() {
        return idRootMap;
    }

    public void setIdRootMap(long idRootMap) {
        this.idRootMap = idRootMap;
    }
}
