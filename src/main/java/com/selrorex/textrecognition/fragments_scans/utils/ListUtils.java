/*
 * Converts database documents into list row models for display. The scan and text builders walk
 * the input in order, format each creation timestamp with DateUtils and copy every field into a
 * fresh ItemScan or ItemText, numbering rows with a running order. With separators on, they insert
 * a placeholder row whenever the formatted date differs from the previous item's. The folder
 * builders do the same for FolderDocument without separators, and the last two methods place mixed
 * ScanDocument and TextDocument objects into new lists.
 */
package com.selrorex.textrecognition.fragments_scans.utils;

import com.selrorex.textrecognition.fragmentFiles.model.ItemFilesScan;
import com.selrorex.textrecognition.fragmentFiles.model.ItemSeparatorFiles;
import com.selrorex.textrecognition.realm.models.FolderDocument;
import com.selrorex.textrecognition.realm.models.ScanDocument;
import com.selrorex.textrecognition.realm.models.TextDocument;
import com.selrorex.textrecognition.utils_main.DateUtils;

import java.util.ArrayList;

public class ListUtils {

    /**
     * Rows come out in input order and separators mark each change of date between neighbours, so
     * equal dates that are not adjacent in listScansRealm end up in separate groups.
     */
    public ArrayList<ItemScan> prepareListScans(ArrayList<ScanDocument> listScansRealm, boolean isSeparatorNeeded)
    {
        ArrayList<ItemScan> arrayListScan = new ArrayList<ItemScan>();
        // order counts every row added, separators included, so each real row's order equals its
        // index in the returned list. Example with dates A, A, B: the result is separator, row
        // with order 1, row with order 2, separator, row with order 4; separators keep ItemScan's
        // default order of 0.
        int order = 0;
        String dateBefore = "";
        for(int i = 0; i < listScansRealm.size(); i++)
        {
            ScanDocument scanDocument = listScansRealm.get(i);
            String date = DateUtils.convertTimestampToString(scanDocument.getDateCreated());
            if(isSeparatorNeeded) {
                // Compared case-insensitively with the previous item's formatted date; on the
                // first pass the comparison is against the starting value of dateBefore.
                if(!dateBefore.equalsIgnoreCase(date)) {
                    arrayListScan.add(new ItemScan(""));
                    order++;
                }
            }

            ItemScan itemScan = new ItemScan();
            itemScan.setOrder(order);
            itemScan.setIdTimestamp(scanDocument.getIdTimestamp());
            itemScan.setName(scanDocument.getName());
            itemScan.setDateCreated(date);
            itemScan.setDateOpened(scanDocument.getDateOpened());
            itemScan.setIsPdf(scanDocument.isPdf());
            itemScan.setSize(scanDocument.getSize());
            itemScan.setPath(scanDocument.getPath());
            itemScan.setPagesAmount(scanDocument.getPagesAmount());
            itemScan.setIsOriginalScan(scanDocument.isOriginalScan());
            itemScan.setIdRootMap(scanDocument.getIdRootMap());
            arrayListScan.add(itemScan);
            order++;
            // Remembers this item's date string so the next item can detect a change.
            dateBefore = date;
        }

        return arrayListScan;
    }

    /**
     * Same algorithm as prepareListScans applied to TextDocument, also copying preview, language
     * and the translated and combined flags; order numbering and separator placement follow the
     * same example, so real rows again carry their list index.
     */
    public ArrayList<ItemText> prepareListTexts(ArrayList<TextDocument> listTextsRealm, boolean isSeparatorNeeded)
    {
        ArrayList<ItemText> arrayListText = new ArrayList<ItemText>();
        int order = 0;
        String dateBefore = "";
        for(int i = 0; i < listTextsRealm.size(); i++)
        {
            TextDocument textDocument = listTextsRealm.get(i);
            String date = DateUtils.convertTimestampToString(textDocument.getDateCreated());

            if(isSeparatorNeeded) {
                if(!dateBefore.equalsIgnoreCase(date)) {
                    arrayListText.add(new ItemText(""));
                    order++;
                }
            }

            ItemText itemText = new ItemText();
            itemText.setOrder(order);
            itemText.setIdTimestamp(textDocument.getIdTimestamp());
            itemText.setName(textDocument.getName());
            itemText.setDateCreated(date);
            itemText.setDateOpened(textDocument.getDateOpened());
            itemText.setTextTranslated(textDocument.isTextTranslated());
            itemText.setSize(textDocument.getSize());
            itemText.setPath(textDocument.getPath());
            itemText.setPreview(textDocument.getPreview());
            itemText.setLanguage(textDocument.getLanguage());
            itemText.setPagesAmount(textDocument.getPagesAmount());
            itemText.setTextCombined(textDocument.isTextCombined());
            itemText.setIdRootMap(textDocument.getIdRootMap());
            arrayListText.add(itemText);

            order++;
            dateBefore = date;
        }

        return arrayListText;
    }

    /**
     * Builds rows with no separators, so order runs 0, 1, 2 and matches each row's index; only the
     * formatted date string is kept, not the raw timestamp.
     */
    public ArrayList<ItemScan> prepareListScansClean(ArrayList<ScanDocument> listScansRealm)
    {
        ArrayList<ItemScan> arrayListScan = new ArrayList<ItemScan>();
        int order = 0;

        for(int i = 0; i < listScansRealm.size(); i++)
        {
            ScanDocument scanDocument = listScansRealm.get(i);
            String date = DateUtils.convertTimestampToString(scanDocument.getDateCreated());

            ItemScan itemScan = new ItemScan();
            itemScan.setOrder(order);
            itemScan.setIdTimestamp(scanDocument.getIdTimestamp());
            itemScan.setName(scanDocument.getName());
            itemScan.setDateCreated(date);
            itemScan.setDateOpened(scanDocument.getDateOpened());
            itemScan.setIsPdf(scanDocument.isPdf());
            itemScan.setSize(scanDocument.getSize());
            itemScan.setPath(scanDocument.getPath());
            itemScan.setPagesAmount(scanDocument.getPagesAmount());
            itemScan.setIsOriginalScan(scanDocument.isOriginalScan());
            itemScan.setIdRootMap(scanDocument.getIdRootMap());
            arrayListScan.add(itemScan);
            order++;
        }

        return arrayListScan;
    }

    /**
     * Text counterpart of prepareListScansClean: no separators, order equal to the index, and the
     * same field mapping as prepareListTexts.
     */
    public ArrayList<ItemText> prepareListTextsClean(ArrayList<TextDocument> listTextsRealm)
    {
        ArrayList<ItemText> arrayListText = new ArrayList<ItemText>();
        int order = 0;
        for(int i = 0; i < listTextsRealm.size(); i++)
        {
            TextDocument textDocument = listTextsRealm.get(i);
            String date = DateUtils.convertTimestampToString(textDocument.getDateCreated());

            ItemText itemText = new ItemText();
            itemText.setOrder(order);
            itemText.setIdTimestamp(textDocument.getIdTimestamp());
            itemText.setName(textDocument.getName());
            itemText.setDateCreated(date);
            itemText.setDateOpened(textDocument.getDateOpened());
            itemText.setTextTranslated(textDocument.isTextTranslated());
            itemText.setSize(textDocument.getSize());
            itemText.setPath(textDocument.getPath());
            itemText.setPreview(textDocument.getPreview());
            itemText.setLanguage(textDocument.getLanguage());
            itemText.setPagesAmount(textDocument.getPagesAmount());
            itemText.setTextCombined(textDocument.isTextCombined());
            itemText.setIdRootMap(textDocument.getIdRootMap());
            arrayListText.add(itemText);
            order++;
        }

        return arrayListText;
    }

    /**
     * Unlike the scan and text builders, each ItemFolder keeps both the raw creation timestamp and
     * its formatted string; order equals the index in the result.
     */
    public ArrayList<ItemFolder> prepareListFolderClean(ArrayList<FolderDocument> listFoldersRealm)
    {
        ArrayList<ItemFolder> arrayListFolder = new ArrayList<ItemFolder>();
        int order = 0;
        for(int i = 0; i < listFoldersRealm.size(); i++)
        {
            FolderDocument folderDocument = listFoldersRealm.get(i);
            String date = DateUtils.convertTimestampToString(folderDocument.getDateCreated());

            ItemFolder itemFolder = new ItemFolder();
            itemFolder.setOrder(order);
            itemFolder.setIdMap(folderDocument.getIdMap());
            itemFolder.setIdRootMap(folderDocument.getIdRootMap());
            itemFolder.setName(folderDocument.getName());
            itemFolder.setDateCreated(folderDocument.getDateCreated());
            itemFolder.setDateCreatedFormat(date);
            itemFolder.setDateOpened(folderDocument.getDateOpened());
            itemFolder.setSize(folderDocument.getSize());
            itemFolder.setPath(folderDocument.getPath());
            itemFolder.setCountFiles(folderDocument.getCountFiles());
            arrayListFolder.add(itemFolder);
            order++;
        }

        return arrayListFolder;
    }

    /**
     * Converts a single FolderDocument with the same field mapping as prepareListFolderClean, but
     * order is always 0 because there is no list position.
     */
    public ItemFolder getItemFolder(FolderDocument folderDocument)
    {
        int order = 0;
        ItemFolder itemFolder = new ItemFolder();
        String date = DateUtils.convertTimestampToString(folderDocument.getDateCreated());
        itemFolder.setOrder(order);
        itemFolder.setIdMap(folderDocument.getIdMap());
        itemFolder.setIdRootMap(folderDocument.getIdRootMap());
        itemFolder.setName(folderDocument.getName());
        itemFolder.setDateCreated(folderDocument.getDateCreated());
        itemFolder.setDateCreatedFormat(date);
        itemFolder.setDateOpened(folderDocument.getDateOpened());
        itemFolder.setSize(folderDocument.getSize());
        itemFolder.setPath(folderDocument.getPath());
        itemFolder.setCountFiles(folderDocument.getCountFiles());

        return itemFolder;
    }

    /**
     * Wraps each object in an ItemFilesScan flagged false, in input order. With withSeparators
     * true, a separator ItemFilesScan flagged true and holding the formatted date is added before
     * every ScanDocument or TextDocument whose date string is not empty, so two scans from the
     * same date yield separator, scan, separator, scan.
     */
    public ArrayList<ItemFilesScan> getListWithSeparator(ArrayList<Object> listObjects, boolean withSeparators)
    {
        ArrayList<ItemFilesScan> listObjectsSeparator = new ArrayList<>();

        for (Object object : listObjects)
        {
            // Objects that are neither ScanDocument nor TextDocument keep this value and therefore
            // never get a separator.
            String date = "";

            if(object instanceof ScanDocument)
            {
                date = DateUtils.convertTimestampToString(((ScanDocument) object).getDateCreated());
            }
            else if(object instanceof TextDocument)
            {
                date = DateUtils.convertTimestampToString(((TextDocument) object).getDateCreated());
            }
            if(withSeparators){
                if(!"".equalsIgnoreCase(date))
                {
                    listObjectsSeparator.add(new ItemFilesScan(new ItemSeparatorFiles(date), true));
                }
            }
            listObjectsSeparator.add(new ItemFilesScan(object, false));
        }
        return listObjectsSeparator;
    }

    /**
     * Returns a new list holding the same objects in the same order; adding to or removing from
     * the result leaves listObjects unchanged.
     */
    public ArrayList<Object> getListWithSep(ArrayList<Object> listObjects, boolean withSeparators)
    {
        ArrayList<Object> listObjectsSe = new ArrayList<>();
        for (Object object : listObjects)
        {
            String date = "";
            if(object instanceof ScanDocument)
            {
                date = DateUtils.convertTimestampToString(((ScanDocument) object).getDateCreated());
            }
            else if(object instanceof TextDocument)
            {
                date = DateUtils.convertTimestampToString(((TextDocument) object).getDateCreated());
            }
            listObjectsSe.add(object);
        }

        return listObjectsSe;
    }
}
