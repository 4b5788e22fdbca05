/*
 * Realm model for a recognized text, keyed by idTimestamp, with name, path, preview and language
 * required and flags marking translated or combined texts. The delete task passes an item's
 * idTimestamp to RealmUtils.deleteText. idRootMap ties the text to a folder's idMap and is 0 for
 * rows carried over by MigrationObject.
 */
package com.selrorex.textrecognition.realm.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class TextDocument extends RealmObject {
    /**
     * Primary key: values must be unique within this table, independent of ScanDocument's keys of
     * the same name.
     */
    @Expose
    @PrimaryKey
    private long idTimestamp;
    @Expose
    @Required
    private String name;
    private long dateCreated;
    private long dateOpened;
    /**
     * The stored field names keep the "is" prefix, while setTextTranslated and setTextCombined
     * drop it; Realm queries go by the field names.
     */
    private boolean isTextTranslated;
    private boolean isTextCombined;
    private long size;
    @Expose
    @Required
    private String path;
    /**
     * Required like name and path, so preview and language must hold non-null strings before a new
     * record is stored.
     */
    @Expose
    @Required
    private String preview;
    @Expose
    @Required
    private String language;
    private int pagesAmount;
    private long idRootMap;

    public TextDocument() {
    }

    public TextDocument(long idTimestamp) {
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

    public boolean isTextTranslated() {
        return isTextTranslated;
    }

    public void setTextTranslated(boolean textTranslated) {
        this.isTextTranslated = textTranslated;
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

    public String getPreview() {
        return preview;
    }

    public void setPreview(String text) {
        this.preview = text;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isTextCombined() {
        return isTextCombined;
    }

    public void setTextCombined(boolean textCombined) {
        isTextCombined = textCombined;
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
