/*
 * One row of the files list: either a day separator or a wrapper around a document of any type.
 * AdapterFiles checks isSeparatorDay first and only then the class of the wrapped object.
 */
package com.selrorex.textrecognition.fragmentFiles.model;

public class ItemFilesScan {

    private Object itemFiles;
    private boolean isSeparatorDay;

    public ItemFilesScan() {
    }

    public ItemFilesScan(Object itemFiles, boolean isSeparatorDay) {
        this.isSeparatorDay = isSeparatorDay;
        this.itemFiles = itemFiles;
    }

    public Object getItemFiles() {
        return itemFiles;
    }

    public void setItemFiles(Object itemFiles) {
        this.itemFiles = itemFiles;
    }

    public boolean isSeparatorDay() {
        return isSeparatorDay;
    }

    public void setSeparatorDay(boolean separatorDay) {
        isSeparatorDay = separatorDay;
    }
}
