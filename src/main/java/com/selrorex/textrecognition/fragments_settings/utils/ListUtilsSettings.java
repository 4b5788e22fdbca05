/*
 * Holds the five font size choices for settings, each a label with a size from 8 to 30, and turns
 * a saved list position back into its size. getFontSize builds the list itself if prepareList has
 * not run yet.
 */
package com.selrorex.textrecognition.fragments_settings.utils;

import java.util.ArrayList;

public class ListUtilsSettings {

    private ArrayList<ItemFontSize> listFonts;

    public ArrayList<ItemFontSize> prepareList() {
        // Each call builds a fresh list and replaces the field, so the list returned here and the
        // one getFontSize reads stay the same object only until the next call.
        listFonts = new ArrayList<>();
        listFonts.add(new ItemFontSize("Extra Small",8));
        listFonts.add(new ItemFontSize("Small",12));
        listFonts.add(new ItemFontSize("Medium",18));
        listFonts.add(new ItemFontSize("Large",24));
        listFonts.add(new ItemFontSize("Extra Large",30));
        return listFonts;
    }

    public int getFontSize(int positionInList) {
        if (listFonts == null) {
            prepareList();
        }
        // Positions follow the order added above: 0 gives 8, 2 gives 18 and 4 gives 30. Any
        // position outside 0 to 4 throws IndexOutOfBoundsException.
        return listFonts.get(positionInList).getSize();
    }

}
