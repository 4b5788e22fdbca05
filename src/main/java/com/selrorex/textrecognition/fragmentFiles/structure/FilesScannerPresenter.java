/*
 * Loads scans and texts from Realm in the order named by a sort code, merges them, re-sorts the
 * combined list and passes it to the view. getAllFiles drives the flow: the two decide methods
 * pick the Realm query, and ListUtils turns the documents into ItemScan and ItemText objects.
 * sortTimeOrSize then builds ItemScanSort keys that remember each object's index in the merged
 * list, sorts the keys and rebuilds the list from those indices. Unknown sort codes query nothing.
 */
package com.selrorex.textrecognition.fragmentFiles.structure;

import android.util.Log;

import com.selrorex.textrecognition.fragmentFiles.model.ItemFilesScan;
import com.selrorex.textrecognition.fragmentFiles.model.ItemScanSort;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.fragments_scans.utils.ListUtils;
import com.selrorex.textrecognition.realm.models.ScanDocument;
import com.selrorex.textrecognition.realm.models.TextDocument;
import com.selrorex.textrecognition.realm.utils.RealmUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Goal: Main operations FIles Scan fragment
 * <p>
 * Description: Take all scans and text list from model and take ListUtils and transform
 * into corect structure for Adapter. Also aplly corect type of sorting.
 */

public class FilesScannerPresenter {

    /**
     * Sort codes are passed in from the view, so these values must not change.
     */
    private static final int LAST_OPENED = 0;
    /**
     * Only this code makes sortTimeOrSize ask ListUtils for date-based separators.
     */
    private static final int DATE_ADDED = 1;
    private static final int NAME = 2;
    private static final int SIZE = 3;
    private FilesScannerView filesScannerView;
    private RealmUtils realmUtils;
    private ListUtils listUtils;

    public FilesScannerPresenter(FilesScannerView view, RealmUtils realmUtils, ListUtils listUtils) {
        this.filesScannerView = view;
        this.realmUtils = realmUtils;
        this.listUtils = listUtils;
    }

    /**
     * Scans come first and texts after them, then the combined list is sorted again as a whole. If
     * both lists are empty the view gets an empty list.
     */
    public void getAllFiles(int sort) {
        ArrayList<Object> mixListFiles = new ArrayList<>();
        mixListFiles.addAll(listUtils.prepareListScansClean(decideWhichSortingNeedToShowScans(sort)));
        mixListFiles.addAll(listUtils.prepareListTextsClean(decideWhichSortingNeedToShowTxT(sort)));
        // The empty case sends a fresh empty list, so the view never gets null.
        if (mixListFiles.size() > 0) {
            filesScannerView.listFiles(sortTimeOrSize(mixListFiles, sort));
        } else {
            filesScannerView.listFiles(new ArrayList<>());
        }
    }

    private ArrayList<ScanDocument> decideWhichSortingNeedToShowScans(int type) {
        ArrayList<ScanDocument> scansTypeList = null;
        switch (type) {
            case LAST_OPENED:
                // The ArrayList copy constructor copies the query results into a plain list before
                // they are merged.
                scansTypeList = new ArrayList(realmUtils.getScanDataSortedByLastOpened(0L));
                break;
            case DATE_ADDED:
                scansTypeList = new ArrayList(realmUtils.getScanDataSortedByTime(0L));
                break;
            case NAME:
                scansTypeList = new ArrayList(realmUtils.getScanDataSortedByName(0L));
                break;
            case SIZE:
                scansTypeList = new ArrayList(realmUtils.getScanDataSortedBySize(0L));
                break;
            default:
                scansTypeList = new ArrayList<>();
                break;
        }
        return scansTypeList;
    }

    private ArrayList<TextDocument> decideWhichSortingNeedToShowTxT(int type) {
        ArrayList<TextDocument> txtTypeList = null;
        switch (type) {
            case LAST_OPENED:
                txtTypeList = new ArrayList(realmUtils.getTextsDataSortedByLastOpened(0L));
                break;
            case DATE_ADDED:
                txtTypeList = new ArrayList<>(realmUtils.getTextsDataSortedByTime(0L));
                break;
            case NAME:
                txtTypeList = new ArrayList<>(realmUtils.getTextsDataSortedByName(0L));
                break;
            case SIZE:
                txtTypeList = new ArrayList<>(realmUtils.getTextsDataSortedBySize(0L));
                break;
            default:
                txtTypeList = new ArrayList<>();
                break;
        }
        return txtTypeList;
    }

    private void logFiles(ArrayList<Object> listFiles, String text) {
        for (Object object : listFiles) {
            if (object instanceof ItemScan) {
                ItemScan itemScan = (ItemScan) object;
                Log.d("TestFiles" + text, "date created--->" + itemScan.getDateCreated() + "||||||||||||||||| name scan-->" + itemScan.getName() + " object=>" + itemScan.getIdTimestamp());
            } else if (object instanceof ItemText) {
                Log.d("", "");
                ItemText itemText = (ItemText) object;
                Log.d("TestFiles" + text, "date created--->" + itemText.getDateCreated() + "||||||||||||||||| name text-->" + itemText.getName() + " object=>" + itemText.getIdTimestamp());
            }
        }
    }

    /**
     * Sorts indices, not objects: each key records the item's position i in resourceMixList, and
     * the sorted keys are mapped back through those positions. For example, sizes 100, 300 and 200
     * at positions 0, 1 and 2 come out as positions 1, 2, 0.
     */
    private ArrayList<ItemFilesScan> sortTimeOrSize(ArrayList<Object> resourceMixList, int sortType) {
        ArrayList<ItemScanSort> listSort = new ArrayList<>();
        ArrayList<Object> sortedFiles = new ArrayList<>();
        boolean isDateAdded = false;
        //find type list you want to sort
        if (sortType == DATE_ADDED) {
            isDateAdded = true;
        }

        // obtainin position list and value of coresponding int sort type
        for (int i = 0; i < resourceMixList.size(); i++) {
            Object object = resourceMixList.get(i);
            // Objects that are neither ItemScan nor ItemText get no key, so they are left out of
            // the result.
            if (object instanceof ItemScan) {
                ItemScan itemScan = (ItemScan) object;
                listSort.add(getScanItem(itemScan, sortType, i));

            } else if (object instanceof ItemText) {
                ItemText text = (ItemText) object;
                listSort.add(getTxtItem(text, sortType, i));
            }
        }
        if (sortType != NAME) {
            // sort by value numbers dateOpen,Date added -> last files will be
            // on top, size will be biggest file on top
            Collections.sort(listSort, (o1, o2) -> (Long.compare(o2.getValue(), o1.getValue())));
        } else {
            // sort by name all files
            Collections.sort(listSort, (o1, o2) -> o1.getNameFile().compareTo(o2.getNameFile()));
        }

        for (ItemScanSort itemSort : listSort) {
            sortedFiles.add(resourceMixList.get(itemSort.getPosition()));
        }
        logFiles(sortedFiles, "2");
        // Separators are grouped by date only for DATE_ADDED; every other sort passes false.
        return listUtils.getListWithSeparator(sortedFiles, isDateAdded);
    }


    /**
     * For NAME the value holds the timestamp, but the name comparator never reads it. A sort code
     * matching no case returns the empty key from the no-argument constructor.
     */
    private ItemScanSort getScanItem(ItemScan item, int sortType, int pos) {
        ItemScanSort sortKey = new ItemScanSort();
        switch (sortType) {
            case LAST_OPENED:
                sortKey = new ItemScanSort(item.getDateOpened(), item.getName(), pos);
                break;
            case DATE_ADDED:
                sortKey = new ItemScanSort(item.getIdTimestamp(), item.getName(), pos);
                break;
            case NAME:
                sortKey = new ItemScanSort(item.getIdTimestamp(), item.getName(), pos);
                break;
            case SIZE:
                sortKey = new ItemScanSort(item.getSize(), item.getName(), pos);
                break;
        }
        return sortKey;
    }

    /**
     * Builds the same keys as getScanItem, but for text items, so scans and texts compare on equal
     * terms in one sort.
     */
    private ItemScanSort getTxtItem(ItemText item, int sortType, int pos) {
        ItemScanSort sortKey = new ItemScanSort();
        switch (sortType) {
            case LAST_OPENED:
                sortKey = new ItemScanSort(item.getDateOpened(), item.getName(), pos);
                break;
            case DATE_ADDED:
                sortKey = new ItemScanSort(item.getIdTimestamp(), item.getName(), pos);
                break;
            case NAME:
                sortKey = new ItemScanSort(item.getIdTimestamp(), item.getName(), pos);
                break;
            case SIZE:
                sortKey = new ItemScanSort(item.getSize(), item.getName(), pos);
                break;
        }
        return sortKey;
    }


}
