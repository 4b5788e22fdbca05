/*
 * Parcelable row model for one recognized text in a list, built by ListUtils from a TextDocument.
 * Besides the fields it shares with ItemScan, it carries a preview string, a language and flags
 * for translated and combined text. The creation date is held as a display string produced by
 * DateUtils. Parceling writes fourteen fields in a fixed order, booleans as single bytes, and the
 * parcel constructor must read them back in that same order.
 */
package com.selrorex.textrecognition.fragments_scans.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemText implements Parcelable {

    /**
     * Set by ListUtils to the row's index in the returned list; separator entries keep the default
     * 0.
     */
    private int order;
    private long idTimestamp;
    private String name;
    /**
     * Holds the formatted string from DateUtils.convertTimestampToString, not the raw timestamp
     * kept in TextDocument.
     */
    private String dateCreated;
    private long dateOpened;
    private boolean isTextTranslated;
    private long size;
    private int pagesAmount;
    private String path;
    private String preview;
    private String language;
    private boolean isTextCombined;
    private long idRootMap;
    /**
     * Starts at -1 for objects from the public constructors; the parcel constructor replaces it
     * with the written value.
     */
    private int orderSelected = -1;

    public ItemText()
    {

    }

    /**
     * ListUtils calls this with an empty name to make a separator entry; every other field keeps
     * its default.
     */
    public ItemText(String name)
    {
        this.name = name;
    }

    /**
     * isTextCombined is read before isTextTranslated, the reverse of their declaration order, and
     * must stay that way because writeToParcel writes them in that order; preview and language are
     * read only after the two flag bytes.
     */
    protected ItemText(Parcel in) {
        order = in.readInt();
        idTimestamp = in.readLong();
        name = in.readString();
        dateCreated = in.readString();
        dateOpened = in.readLong();
        size = in.readLong();
        path = in.readString();
        orderSelected = in.readInt();
        pagesAmount = in.readInt();
        isTextCombined = in.readByte() != 0;
        isTextTranslated = in.readByte() != 0;
        // readString returns null when null was written, so preview and language come back null if
        // they were never set before parceling.
        preview = in.readString();
        language = in.readString();
        idRootMap = in.readLong();
    }

    public static final Creator<ItemText> CREATOR = new Creator<ItemText>() {
        @Override
        public ItemText createFromParcel(Parcel in) {
            return new ItemText(in);
        }

        @Override
        public ItemText[] newArray(int size) {
            return new ItemText[size];
        }
    };

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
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

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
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
        isTextTranslated = textTranslated;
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

    public void setPreview(String preview) {
        this.preview = preview;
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

    public int getOrderSelected() {
        return orderSelected;
    }

    public void setOrderSelected(int orderSelected) {
        this.orderSelected = orderSelected;
    }

    public long getIdRootMap() {
        return idRootMap;
    }

    public void setIdRootMap(long idRootMap) {
        this.idRootMap = idRootMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(order);
        dest.writeLong(idTimestamp);
        dest.writeString(name);
        dest.writeString(dateCreated);
        dest.writeLong(dateOpened);
        dest.writeLong(size);
        dest.writeString(path);
        dest.writeInt(orderSelected);
        dest.writeInt(pagesAmount);
        // The combined flag goes first, then the translated flag, each as one byte of 1 or 0.
        dest.writeByte((byte) (isTextCombined ? 1 : 0));
        dest.writeByte((byte) (isTextTranslated ? 1 : 0));
        dest.writeString(preview);
        dest.writeString(language);
        dest.writeLong(idRootMap);
    }
}
