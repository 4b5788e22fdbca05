/*
 * Mutable holder pairing a list position with a selected flag, a combine order and an optional
 * file name; constructors and setters store values as given, with no checks.
 */
package com.selrorex.textrecognition.fragments_scans.scans_select.utils;

public class ItemOrderedSelection {

    private int position;
    private boolean wasSelected;
    private int orderToCombine;
    private String nameFile;

    public ItemOrderedSelection()
    {

    }

    /**
     * Leaves nameFile null; only the four-argument constructor or setNameFile fills it.
     */
    public ItemOrderedSelection(int position, boolean wasSelected, int orderToCombine)
    {
        this.position = position;
        this.wasSelected = wasSelected;
        this.orderToCombine = orderToCombine;
    }

    public ItemOrderedSelection(String nameFile, int position, boolean wasSelected, int orderToCombine)
    {
        this.position = position;
        this.wasSelected = wasSelected;
        this.orderToCombine = orderToCombine;
        this.nameFile = nameFile;
    }

    public String getNameFile() {
        return nameFile;
    }

    public void setNameFile(String nameFile) {
        this.nameFile = nameFile;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isWasSelected() {
        return wasSelected;
    }

    public void setWasSelected(boolean wasSelected) {
        this.wasSelected = wasSelected;
    }

    public int getOrderToCombine() {
        return orderToCombine;
    }

    public void setOrderToCombine(int orderToCombine) {
        this.orderToCombine = orderToCombine;
    }
}
