package com.selrorex.textrecognition.fragmentFiles.model;

/**
 * Goal: Data for main txt scan item
 * <p>
 * Description: Holds the name and position of a txt scan item.
 */

public class ItemTxtScan {

    /**
     * Plain holder for a text item's name and its position; neither field is validated.
     */
    private String nameTxt;
    private int position;

    public ItemTxtScan() {
    }

    public ItemTxtScan(String nameTxt, int position) {
        this.nameTxt = nameTxt;
        this.position = position;
    }

    public String getNameTxt() {
        return nameTxt;
    }

    public void setNameTxt(String nameTxt) {
        this.nameTxt = nameTxt;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
