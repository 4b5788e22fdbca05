/*
 * Receives the rows that FilesScannerPresenter.getAllFiles builds; the list is empty when no
 * documents were found.
 */
package com.selrorex.textrecognition.fragmentFiles.structure;

import com.selrorex.textrecognition.fragmentFiles.model.ItemFilesScan;

import java.util.ArrayList;

public interface FilesScannerView {

    void listFiles(ArrayList<ItemFilesScan> filesList);
}
