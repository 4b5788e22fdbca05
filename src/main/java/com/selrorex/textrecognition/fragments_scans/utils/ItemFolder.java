/*
 * Parcelable data holder for one folder in a list, filled field by field from a FolderDocument by
 * ListUtils. It keeps the creation time both as a raw long and as a preformatted string, plus file
 * count, size, path and parent id. Parceling writes and reads all eleven fields in one fixed order
 * so the object can be passed between Android components and rebuilt intact.
 */
package com.selrorex.textrecognition.fragments_scans.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemFolder implements Parcelable {

    private long idMap;
    private String name;
    private long dateCreated;
    /**
     * Filled by ListUtils with DateUtils.convertTimestampToString of dateCreated, so the two
     * fields describe the same moment in two forms.
     */
    private String dateCreatedFormat;
    private long dateOpened;
    private long size;
    private String path;
    private int countFiles;
    private long idRootMap;
    /**
     * ListUtils sets this to the item's index in the list it builds, and to 0 for a single folder
     * from getItemFolder.
     */
    private int order;
    /**
     * Starts at -1 for objects made with the no-argument constructor; the parcel constructor
     * overwrites it with whatever value was written.
     */
    private int orderSelected = -1;

    public ItemFolder()
    {

    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them; adding, removing or
     * reordering a field in one method without the other shifts every later read onto the wrong
     * bytes.
     */
    protected ItemFolder(Parcel in) {
        idMap = in.readLong();
        name = in.readString();
        dateCreated = in.readLong();
        dateCreatedFormat = in.readString();
        dateOpened = in.readLong();
        size = in.readLong();
        path = in.readString();
        countFiles = in.readInt();
        idRootMap = in.readLong();
        order = in.readInt();
        orderSelected = in.readInt();
    }

    /**
     * Required by the Parcelable contract so Android can rebuild ItemFolder objects and arrays
     * from a Parcel.
     */
    public static final Creator<ItemFolder> CREATOR = new Creator<ItemFolder>() {
        @Override
        public ItemFolder createFromParcel(Parcel in) {
            return new ItemFolder(in);
        }

        @Override
        public ItemFolder[] newArray(int size) {
            return new ItemFolder[size];
        }
    };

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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrderSelected() {
        return orderSelected;
    }

    public void setOrderSelected(int orderSelected) {
        this.orderSelected = orderSelected;
    }

    public String getDateCreatedFormat() {
        return dateCreatedFormat;
    }

    public void setDateCreatedFormat(String dateCreatedFormat) {
        this.dateCreatedFormat = dateCreatedFormat;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(idMap);
        dest.writeString(name);
        dest.writeLong(dateCreated);
        dest.writeString(dateCreatedFormat);
        dest.writeLong(dateOpened);
        dest.writeLong(size);
        dest.writeString(path);
        dest.writeInt(countFiles);
        dest.writeLong(idRootMap);
        dest.writeInt(order);
        dest.writeInt(orderSelected);
    }
}
