/*
 * Parcelable row model for one scan in a list, built by ListUtils from a ScanDocument with the
 * creation date already turned into a display string. An instance made with only a name serves
 * ListUtils as a date separator between runs of scans. Parceling writes twelve fields in one fixed
 * order, storing the two booleans as single bytes, and the parcel constructor reads them back in
 * that same order.
 */
package com.selrorex.textrecognition.fragments_scans.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemScan implements Parcelable {

    /**
     * Set by ListUtils to the row's index in the returned list; separator entries keep the default
     * 0.
     */
    private int order;
    /**
     * Passed by TaskDeleteList to RealmUtils.deleteScan to remove this scan's record.
     */
    private long idTimestamp;
    private String name;
    /**
     * Holds the formatted string from DateUtils.convertTimestampToString, not the raw timestamp
     * kept in ScanDocument.
     */
    private String dateCreated;
    private long dateOpened;
    private boolean isPdf;
    /**
     * True by default for instances from the public constructors, including separator entries;
     * ListUtils overwrites it with the document's value for real rows.
     */
    private boolean isOriginalScan = true;
    private long size;
    private String path;
    private int pagesAmount;
    private long idRootMap;
    /**
     * Starts at -1 for objects from the public constructors; the parcel constructor replaces it
     * with the written value.
     */
    private int orderSelected = -1;

    public ItemScan()
    {

    }

    /**
     * ListUtils calls this with an empty name to make a separator entry; every other field keeps
     * its default.
     */
    public ItemScan(String name)
    {
        this.name = name;
    }

    /**
     * The read order differs from the field declaration order, with orderSelected before
     * pagesAmount and the two flags after it, but must match writeToParcel line for line; a
     * mismatch shifts later reads onto other fields' bytes.
     */
    protected ItemScan(Parcel in) {
        order = in.readInt();
        idTimestamp = in.readLong();
        name = in.readString();
        dateCreated = in.readString();
        dateOpened = in.readLong();
        size = in.readLong();
        path = in.readString();
        orderSelected = in.readInt();
        pagesAmount = in.readInt();
        // Each boolean is rebuilt from one byte: any nonzero value reads as true, matching the 1
        // or 0 that writeToParcel stores.
        isPdf = in.readByte() != 0;
        isOriginalScan = in.readByte() != 0;
        idRootMap = in.readLong();
    }

    public static final Creator<ItemScan> CREATOR = new Creator<ItemScan>() {
        @Override
        public ItemScan createFromParcel(Parcel in) {
            return new ItemScan(in);
        }

        @Override
        public ItemScan[] newArray(int size) {
            return new ItemScan[size];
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

    public boolean isPdf() {
        return isPdf;
    }

    public void setIsPdf(boolean isPdf) {
        this.isPdf = isPdf;
    }

    public boolean isOriginalScan() {
        return isOriginalScan;
    }

    public void setIsOriginalScan(boolean isOriginalScan) {
        this.isOriginalScan = isOriginalScan;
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

    public int getOrderSelected() {
        return orderSelected;
    }

    public void setOrderSelected(int orderSelected) {
        this.orderSelected = orderSelected;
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
        // Parcel is given a byte per flag here: 1 for true, 0 for false.
        dest.writeByte((byte) (isPdf ? 1 : 0));
        dest.writeByte((byte) (isOriginalScan ? 1 : 0));
        dest.writeLong(idRootMap);
    }
}
