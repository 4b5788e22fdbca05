/*
 * Builds the mixed list shown for one idMap. Scans, texts and folders are read through RealmUtils
 * in the order the sort code asks for and turned into ItemScan, ItemText and ItemFolder objects by
 * ListUtils. They are then sorted again as one list so the three kinds interleave. sortTimeOrSize
 * pairs each entry with a sort key and its index, sorts the keys and rebuilds the list by index
 * before ListUtils adds separators.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.utils;

import com.selrorex.textrecognition.fragmentFiles.model.ItemScanSort;
import com.selrorex.textrecognition.fragments_scans.utils.ItemFolder;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.fragments_scans.utils.ListUtils;
import com.selrorex.textrecognition.realm.models.FolderDocument;
import com.selrorex.textrecognition.realm.models.ScanDocument;
import com.selrorex.textrecognition.realm.models.TextDocument;
import com.selrorex.textrecognition.realm.utils.RealmUtils;

import java.util.ArrayList;
import java.util.Collections;

public class SortingFilesScanner {


    private RealmUtils realmUtils;
    private ListUtils listUtils;

    /**
     * Sort codes accepted by getAllFiles; any other value makes every query return an empty list,
     * so getAllFiles returns an empty list.
     */
    private static final int LAST_OPENED = 0;
    private static final int DATE_ADDED = 1;
    private static final int NAME = 2;
    private static final int SIZE = 3;

    public SortingFilesScanner(RealmUtils realmUtils, ListUtils listUtils) {
        this.realmUtils = realmUtils;
        this.listUtils = listUtils;
    }

    /**
     * The same idMap filters all three queries.
     */
    public ArrayList<Object> getAllFiles(int sortType, long idMap){

        ArrayList<Object> list = new ArrayList<>();

        ArrayList<ScanDocument> listScans = decideWhichSortingNeedToShowScans(sortType, idMap);
        // Entries are appended as scans, then texts, then folders; sortTimeOrSize refers to them
        // by their index in this combined list.
        list.addAll(listUtils.prepareListScansClean(listScans));

        ArrayList<TextDocument> listTxt = decideWhichSortingNeedToShowTxT(sortType, idMap);
        list.addAll(listUtils.prepareListTextsClean(listTxt));

        ArrayList<FolderDocument> listFolder = decideWhichSortingNeedToShowFolder(sortType, idMap);
        list.addAll(listUtils.prepareListFolderClean(listFolder));



        // An empty result skips sorting and separators.
        if(list.size() > 0){
            return sortTimeOrSize(list, sortType);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Copies the Realm query result into an ArrayList; the three decide methods differ only in the
     * document kind.
     */
    private ArrayList<ScanDocument> decideWhichSortingNeedToShowScans(int sortType, long idMap){

        switch (sortType){

            case LAST_OPENED:
                return new ArrayList<>(realmUtils.getScanDataSortedByLastOpened(idMap));

            case DATE_ADDED:
                return new ArrayList<>(realmUtils.getScanDataSortedByTime(idMap));

            case NAME:
                return new ArrayList<>(realmUtils.getScanDataSortedByName(idMap));

            case SIZE:
                return new ArrayList<>(realmUtils.getScanDataSortedBySize(idMap));

        }
        return new ArrayList<>();
    }

    private ArrayList<TextDocument> decideWhichSortingNeedToShowTxT(int sortType, long idMap){

        switch (sortType){

            case LAST_OPENED:
                return new ArrayList<>(realmUtils.getTextsDataSortedByLastOpened(idMap));

            case DATE_ADDED:
                return new ArrayList<>(realmUtils.getTextsDataSortedByTime(idMap));

            case NAME:
                return new ArrayList<>(realmUtils.getTextsDataSortedByName(idMap));

            case SIZE:
                return new ArrayList<>(realmUtils.getTextsDataSortedBySize(idMap));

        }
        return new ArrayList<>();
    }

    private ArrayList<FolderDocument> decideWhichSortingNeedToShowFolder(int sortType, long idMap){

        switch (sortType){

            case LAST_OPENED:
                return new ArrayList<>(realmUtils.getFolderDataSortedByLastOpened(idMap));

            case DATE_ADDED:
                return new ArrayList<>(realmUtils.getFolderDataSortedByTime(idMap));

            case NAME:
                return new ArrayList<>(realmUtils.getFolderDataSortedByName(idMap));

            case SIZE:
                return new ArrayList<>(realmUtils.getFolderDataSortedBySize(idMap));

        }
        return new ArrayList<>();
    }

    private ArrayList<Object> sortTimeOrSize(ArrayList<Object> list, int sort_type){

        // Only DATE_ADDED passes true to getListWithSep.
        boolean isByTime = false;
        if(sort_type == DATE_ADDED){
            isByTime = true;
        }

        ArrayList<ItemScanSort> newListSort = new ArrayList<>();
        ArrayList<Object> listWithSort = new ArrayList<>();

        for(int i = 0; i < list.size(); i++){

            // An entry of any other type gets no key and so is dropped from the result.
            if(list.get(i) instanceof ItemScan){
                newListSort.add(getScanItem((ItemScan)list.get(i), sort_type, i));
            } else if(list.get(i) instanceof ItemText){
                newListSort.add(getTxtItem((ItemText)list.get(i), sort_type, i));
            } else if(list.get(i) instanceof ItemFolder){
                newListSort.add(getFolderItem((ItemFolder)list.get(i), sort_type, i));
            }
        }

        if(sort_type != NAME){
            // Larger values come first: keys 5, 9, 2 become 9, 5, 2. Collections.sort is stable,
            // so equal keys keep the scans, texts, folders order.
            Collections.sort(newListSort, (i1, i2) -> Long.compare(i2.getValue(), i1.getValue()));
        } else {
            // Ascending by String.compareTo, which is case-sensitive, so Beta sorts before alpha;
            // a null name would throw.
            Collections.sort(newListSort, (i1, i2) -> i1.getNameFile().compareTo(i2.getNameFile()));
        }

        for(ItemScanSort item :newListSort){
            // Each sorted key points back to its entry through the stored index.
            listWithSort.add(list.get(item.getPosition()));
        }

        return listUtils.getListWithSep(listWithSort, isByTime);
    }

    /**
     * Picks the key for one scan: open date, id timestamp or size, with the name kept for NAME
     * sorting, where the numeric key is ignored. The default branch is not reached from
     * getAllFiles, since an unknown code leaves the list empty.
     */
    private ItemScanSort getScanItem(ItemScan scan, int sort, int pos){
        switch (sort){
            case LAST_OPENED:
                return new ItemScanSort(scan.getDateOpened(), scan.getName(), pos);
            case DATE_ADDED:
                return new ItemScanSort(scan.getIdTimestamp(), scan.getName(), pos);
            case NAME:
                return new ItemScanSort(scan.getIdTimestamp(), scan.getName(), pos);
            case SIZE:
                return new ItemScanSort(scan.getSize(), scan.getName(), pos);
        }
        return new ItemScanSort();
    }

    /**
     * Same key choice as getScanItem, for a text.
     */
    private ItemScanSort getTxtItem(ItemText text, int sort, int pos){
        switch (sort){
            case LAST_OPENED:
                return new ItemScanSort(text.getDateOpened(), text.getName(), pos);
            case DATE_ADDED:
                return new ItemScanSort(text.getIdTimestamp(), text.getName(), pos);
            case NAME:
                return new ItemScanSort(text.getIdTimestamp(), text.getName(), pos);
            case SIZE:
                return new ItemScanSort(text.getSize(), text.getName(), pos);
        }
        return new ItemScanSort();
    }

    private ItemScanSort getFolderItem(ItemFolder folder, int sort, int pos){
        switch (sort){
            case LAST_OPENED:
                return new ItemScanSort(folder.getDateOpened(), folder.getName(), pos);
            case DATE_ADDED:
                // Folders use their idMap as the date key, so for DATE_ADDED it is compared
                // against the id timestamps of scans and texts.
                return new ItemScanSort(folder.getIdMap(), folder.getName(), pos);
            case NAME:
                return new ItemScanSort(folder.getIdMap(), folder.getName(), pos);
            case SIZE:
                return new ItemScanSort(folder.getSize(), folder.getName(), pos);
        }
        return new ItemScanSort();
    }
}
