/*
 * Events the scan list sends to its host: taps on text, image, PDF and folder entries, and edit
 * taps. Long presses on text, scan and folder items pass the item with two int arrays and an
 * ItemLongTouch.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.callbacks;

import com.selrorex.textrecognition.fragments_scans.models.ItemLongTouch;
import com.selrorex.textrecognition.fragments_scans.utils.ItemFolder;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;

public interface OnScanItemClicked {
    void onTextPreviewClicked(int position);
    void onScanImageClicked(int position);
    void onScanPdfClicked(int position);
    void onFolderPreviewClicked(String nameFolder, long idMap, long idRootMap);
    void onItemLongTextPressed(int position, int[] coords, int[] sizes, ItemLongTouch itemLongTouch, ItemText itemText);
    void onItemLongScanPressed(int position, int[] coords, int[] sizes, ItemLongTouch itemLongTouch, ItemScan itemScan, String pathToOpen);
    void onItemLongFolderPressed(int position, int[] coords, int[] sizes, ItemLongTouch itemLongTouch, ItemFolder itemFolder);
    void onEditClicked(int position);
    /**
     * AdapterTreeFolder calls this after each path change, with true while its path is non-empty.
     */
    void setVisibleTreeFolder(boolean isVisible);
}
