/*
 * Wraps one Realm instance to store and query records for text documents, scans and folders. Each
 * text and scan points at its containing folder through idRootMap, and each folder is keyed by
 * idMap. Write methods either build a new record or look one up, then change it inside a
 * beginTransaction/commitTransaction pair. Lookups by id return live objects bound to this
 * instance, while the list queries return detached copies that stay usable after closeRealm. Sizes
 * are stored in whole kilobytes, read from the file on disk by convertSize. Use an instance on the
 * thread that created it, and call closeRealm when done.
 */
package com.selrorex.textrecognition.realm.utils;

import android.content.Context;

import com.selrorex.textrecognition.fragments_scans.utils.ItemFolder;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.realm.models.FolderDocument;
import com.selrorex.textrecognition.realm.models.ScanDocument;
import com.selrorex.textrecognition.realm.models.TextDocument;
import com.selrorex.textrecognition.utils_main.CacheUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.List;

/**
 * Each instance holds its own Realm reference for its lifetime and keeps no static state, so every
 * instance created must be closed separately.
 */
public class RealmUtils {

    private Realm realm;

    /**
     * The field is always null when the constructor runs, so every new instance calls
     * Realm.getDefaultInstance. That call fails if Realm has not been initialised with a default
     * configuration beforehand.
     */
    public RealmUtils(){
        if(realm==null) {
            realm = Realm.getDefaultInstance();
        }
    }

    /**
     * Returns the live managed record, or null if none matches. The object is tied to this
     * instance and thread and becomes invalid after closeRealm, so read its fields before closing.
     */
    public TextDocument getTextFromRealm(long idTimestamp){
        return realm.where(TextDocument.class)
                .equalTo("idTimestamp", idTimestamp).findFirst();
    }

    public void insertTextToRealm(Context context, long idTimestamp,
                                  boolean textTranslated, boolean textCombined,
                                  String language, String textOriginal){
        // The file name is derived rather than passed in: idTimestamp 1000 gives
        // "combined_1000.txt" when textCombined is true, and with language "en" otherwise gives
        // "en_1000.txt".
        String name = "";
        if(textCombined){
            name = "combined_" +
                    idTimestamp + ".txt";
        } else {
            name = language +"_" +
                    idTimestamp + ".txt";
        }
        // The record points at a file in the "Original texts" folder under the cache dir. The file
        // should already be written, because its current length becomes the stored size.
        String path = CacheUtils.getCacheDir(context)
                + File.separator +
                "Original texts" + File.separator
                + name;
        File file = new File(path);
        String textPreview;
        // The preview keeps at most the first 100 characters and then trims them. A 250-character
        // text yields characters 0–99 minus edge whitespace, so a preview can be shorter than 100.
        // A null textOriginal throws here, before any transaction is opened.
        if(textOriginal.length() > 100) {
            textPreview = textOriginal.substring(0, 100).trim();
        } else {
            textPreview = textOriginal.trim();
        }
        // All setters run between begin and commit; an exception in between would leave the write
        // transaction open on this instance.
        realm.beginTransaction();
        // idRootMap is not set here, so the record keeps TextDocument's default for it. Both dates
        // equal idTimestamp.
        TextDocument textDocument = new TextDocument(idTimestamp);
        textDocument.setName(name);
        textDocument.setDateCreated(idTimestamp);
        textDocument.setDateOpened(idTimestamp);
        textDocument.setTextTranslated(textTranslated);
        // convertSize reads the file's length at this moment; a file not yet on disk gives 0.
        textDocument.setSize(convertSize(file));
        textDocument.setPath(path);
        textDocument.setPreview(textPreview);
        textDocument.setLanguage(language);
        textDocument.setTextCombined(textCombined);
        realm.insertOrUpdate(textDocument);
        realm.commitTransaction();
    }

    /**
     * Copies every field from the in-memory item, including idRootMap and size, and touches no
     * file. Both dates are set from the item's idTimestamp.
     */
    public void duplicateTextToRealm(ItemText itemText){
        realm.beginTransaction();
        TextDocument textDocument = new TextDocument(itemText.getIdTimestamp());
        textDocument.setName(itemText.getName());
        textDocument.setDateCreated(itemText.getIdTimestamp());
        textDocument.setDateOpened(itemText.getIdTimestamp());
        textDocument.setTextTranslated(itemText.isTextTranslated());
        textDocument.setSize(itemText.getSize());
        textDocument.setPath(itemText.getPath());
        textDocument.setPreview(itemText.getPreview());
        textDocument.setLanguage(itemText.getLanguage());
        textDocument.setTextCombined(itemText.isTextCombined());
        textDocument.setIdRootMap(itemText.getIdRootMap());
        realm.insertOrUpdate(textDocument);
        realm.commitTransaction();
    }

    /**
     * Only the folder link and dateOpened change. dateOpened becomes now, so in the last-opened
     * ordering the moved scan comes first in its new folder. An unknown idScan does nothing.
     */
    public void moveScanToFolder(long idScan, long idRootMap){
        ScanDocument scanDocument = realm.where(ScanDocument.class)
                .equalTo("idTimestamp", idScan).findFirst();
        if(scanDocument!=null){
            long timeStamp = System.currentTimeMillis();
            // The record from findFirst is managed, so its setters must run inside the write
            // transaction or Realm throws IllegalStateException.
            realm.beginTransaction();
            scanDocument.setDateOpened(timeStamp);
            scanDocument.setIdRootMap(idRootMap);
            realm.insertOrUpdate(scanDocument);
            realm.commitTransaction();
        }
    }

    /**
     * Same as moveScanToFolder for texts: a missing id does nothing; otherwise idRootMap and
     * dateOpened (now) are written.
     */
    public void moveTextToFolder(long idText, long idRootMap){
        TextDocument textDocument = realm.where(TextDocument.class)
                .equalTo("idTimestamp", idText).findFirst();
        if(textDocument!=null){
            long timeStamp = System.currentTimeMillis();
            realm.beginTransaction();
            textDocument.setDateOpened(timeStamp);
            textDocument.setIdRootMap(idRootMap);
            realm.insertOrUpdate(textDocument);
            realm.commitTransaction();
        }
    }

    /**
     * Folders are looked up by idMap, not idTimestamp. Only the moved folder's own idRootMap
     * changes, and items inside it still point at its idMap, so they follow it.
     */
    public void moveFolderToFolder(long idFolder, long idRootMap){
        FolderDocument folderDocument = realm.where(FolderDocument.class)
                .equalTo("idMap", idFolder).findFirst();
        if(folderDocument!=null){
            long timeStamp = System.currentTimeMillis();
            realm.beginTransaction();
            folderDocument.setDateOpened(timeStamp);
            folderDocument.setIdRootMap(idRootMap);
            realm.insertOrUpdate(folderDocument);
            realm.commitTransaction();
        }
    }

    /**
     * Rewrites the name, path, size, preview and language of an existing text. The name always
     * takes the language form, so idTimestamp 1000 with "de" gives "de_1000.txt" even for a record
     * that was combined. Dates, textTranslated and textCombined stay as they were, and nothing is
     * written if idTimestamp is unknown.
     */
    public void updateTextToRealm(Context context, long idTimestamp,
                                  String language, String textOriginal){
        String name = language +"_" +
                    idTimestamp + ".txt";
        String path = CacheUtils.getCacheDir(context)
                + File.separator +
                "Original texts" + File.separator
                + name;
        File fileText = new File(path);
        String textPreview;
        if(textOriginal.length() > 100) {
            textPreview = textOriginal.substring(0, 100).trim();
        } else {
            textPreview = textOriginal.trim();
        }
        TextDocument textDocument = realm.where(TextDocument.class)
                .equalTo("idTimestamp", idTimestamp).findFirst();
        if(textDocument!=null){
            realm.beginTransaction();
            textDocument.setName(name);
            textDocument.setSize(convertSize(fileText));
            textDocument.setPath(path);
            textDocument.setPreview(textPreview);
            textDocument.setLanguage(language);
            realm.insertOrUpdate(textDocument);
            realm.commitTransaction();
        }
    }

    /**
     * Only rewrites an existing record; with no record for idTimestamp nothing is written. Both
     * dates become the current time rather than idTimestamp, textTranslated is reset to false, and
     * textCombined is set to true.
     */
    public void insertTextCombinedToRealm(Context context, long idTimestamp,
                                  String language, String textPreview,
                                  int pagesAmount){
        String name = "combined_" +
                idTimestamp + ".txt";
        long timeStamp = System.currentTimeMillis();
        String path = CacheUtils.getCacheDir(context)
                + File.separator +
                "Original texts" + File.separator
                + name;
        File file = new File(path);
        TextDocument textDocument = realm.where(TextDocument.class)
                .equalTo("idTimestamp", idTimestamp).findFirst();
        if(textDocument!=null){
            realm.beginTransaction();
            textDocument.setName(name);
            textDocument.setDateCreated(timeStamp);
            textDocument.setDateOpened(timeStamp);
            textDocument.setTextTranslated(false);
            textDocument.setSize(convertSize(file));
            textDocument.setPath(path);
            // The preview is stored as given, without the 100-character cut that insertTextToRealm
            // applies.
            textDocument.setPreview(textPreview);
            textDocument.setPagesAmount(pagesAmount);
            textDocument.setLanguage(language);
            textDocument.setTextCombined(true);
            realm.insertOrUpdate(textDocument);
            realm.commitTransaction();
        }
    }

    /**
     * Removes only the database record; the text file at its path stays on disk.
     */
    public void deleteText(long idTimestamp){
        TextDocument textDocument = realm.where(TextDocument.class)
                .equalTo("idTimestamp", idTimestamp).findFirst();
        if(textDocument!=null){
            realm.beginTransaction();
            textDocument.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * Removes just the folder record. Texts, scans and subfolders whose idRootMap equals idMap
     * keep that value and are not deleted.
     */
    public void deleteFolder(long idMap){
        FolderDocument folderDocument = realm.where(FolderDocument.class)
                .equalTo("idMap", idMap).findFirst();
        if(folderDocument!=null){
            realm.beginTransaction();
            folderDocument.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * Lists the texts directly inside one folder, newest dateCreated first, as detached copies.
     * Any exception is swallowed and yields null, while a folder with no texts yields an empty
     * list, so callers must handle both.
     */
    public List<TextDocument> getTextsDataSortedByTime(long idRootMap){
        List<TextDocument> textDataByTime = null;
        try {
            RealmResults<TextDocument> textDocuments = realm.where(TextDocument.class)
                    .equalTo("idRootMap", idRootMap)
                    .findAll()
                    .sort("dateCreated", Sort.DESCENDING);
            textDataByTime = realm.copyFromRealm(textDocuments);
        } catch (Exception e){}
        return textDataByTime;
    }

    /**
     * Same pattern for folders, by dateCreated descending. The sorted queries that follow differ
     * only in model, field and direction.
     */
    public List<FolderDocument> getFolderDataSortedByTime(long idRootMap){
        List<FolderDocument> folderDataByTime = null;
        try {
            RealmResults<FolderDocument> folderDocuments = realm.where(FolderDocument.class)
                    .equalTo("idRootMap", idRootMap)
                    .findAll()
                    .sort("dateCreated", Sort.DESCENDING);
            folderDataByTime = realm.copyFromRealm(folderDocuments);
        } catch (Exception e){}
        return folderDataByTime;
    }

    /**
     * dateOpened descending, so items just moved or reopened come first.
     */
    public List<TextDocument> getTextsDataSortedByLastOpened(long idRootMap){
        List<TextDocument> textDataByLastOpened = null;
        try {
            RealmResults<TextDocument> textDocuments = realm.where(TextDocument.class)
                    .equalTo("idRootMap", idRootMap)
                    .findAll()
                    .sort("dateOpened", Sort.DESCENDING);
            textDataByLastOpened = realm.copyFromRealm(textDocuments);
        } catch (Exception e){}
        return textDataByLastOpened;
    }

    public List<FolderDocument> getFolderDataSortedByLastOpened(long idRootMap){
        List<FolderDocument> folderDataByLastOpened = null;
        try {
            RealmResults<FolderDocument> folderDocuments = realm.where(FolderDocument.class)
                    .equalTo("idRootMap", idRootMap)
                    .findAll()
                    .sort("dateOpened", Sort.DESCENDING);
            folderDataByLastOpened = realm.copyFromRealm(folderDocuments);
        } catch (Exception e){}
        return folderDataByLastOpened;
    }

    /**
     * Name ascending. For the generated names, "combined_1000.txt" sorts before "en_1000.txt".
     */
    public List<TextDocument> getTextsDataSortedByName(long idRootMap){
        List<TextDocument> textDataByName = null;
        try {
            RealmResults<TextDocument> textDocuments = realm.where(TextDocument.class)
                    .equalTo("idRootMap", idRootMap)
                    .findAll()
                    .sort("name", Sort.ASCENDING);
            textDataByName = realm.copyFromRealm(textDocuments);
        } catch (Exception e){}
        return textDataByName;
    }

    public List<FolderDocument> getFolderDataSortedByName(long idRootMap){
        List<FolderDocument> folderDataByName = null;
        try {
            RealmResults<FolderDocument> folderDocuments = realm.where(FolderDocument.class)
                    .equalTo("idRootMap", idRootMap)
                    .findAll()
                    .sort("name", Sort.ASCENDING);
            folderDataByName = realm.copyFromRealm(folderDocuments);
        } catch (Exception e){}
        return folderDataByName;
    }

    /**
     * Size ascending, smallest first. Sizes are whole kilobytes, so all files under 1024 bytes tie
     * at 0.
     */
    public List<TextDocument> getTextsDataSortedBySize(long idRootMap){
        List<TextDocument> textDataBySize = null;
        try {
            RealmResults<TextDocument> textDocuments = realm.where(TextDocument.class)
                    .equalTo("idRootMap", idRootMap)
                    .findAll()
                    .sort("size", Sort.ASCENDING);
            textDataBySize = realm.copyFromRealm(textDocuments);
        } catch (Exception e){}
        return textDataBySize;
    }

    /**
     * Unsorted: copies come back in whatever order Realm yields them, and null is returned on any
     * exception.
     */
    public List<TextDocument> getTextsData(long idRootMap){
        List<TextDocument> textDocuments = null;
        try {
            RealmResults<TextDocument> textDocumentRealmResults = realm.where(TextDocument.class)
                    .equalTo("idRootMap", idRootMap)
                    .findAll();
            textDocuments = realm.copyFromRealm(textDocumentRealmResults);
        } catch (Exception e){}
        return textDocuments;
    }

    /**
     * Folder size ascending. Folders made by createFolderDocument start at size 0.
     */
    public List<FolderDocument> getFolderDataSortedBySize(long idRootMap){
        List<FolderDocument> folderDataBySize = null;
        try {
            RealmResults<FolderDocument> folderDocuments = realm.where(FolderDocument.class)
                    .equalTo("idRootMap", idRootMap)
                    .findAll()
                    .sort("size", Sort.ASCENDING);
            folderDataBySize = realm.copyFromRealm(folderDocuments);
        } catch (Exception e){}
        return folderDataBySize;
    }

    /**
     * Returns the live scan record or null, with the same lifetime rule as getTextFromRealm.
     */
    public ScanDocument getScanFromRealm(long idTimestamp){
        return realm.where(ScanDocument.class)
                .equalTo("idTimestamp", idTimestamp).findFirst();
    }

    /**
     * True when any scan in any folder has exactly this name; idRootMap is not checked. Realm's
     * equalTo compares strings case-sensitively by default, so "A.jpg" and "a.jpg" differ.
     */
    public boolean getScanFromRealmByName(String name){
        ScanDocument scanDocument = realm.where(ScanDocument.class)
                .equalTo("name", name).findFirst();
        if(scanDocument!=null){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same check over all folders, by exact name.
     */
    public boolean getFolderFromRealmByName(String name){
        FolderDocument folderDocument = realm.where(FolderDocument.class)
                .equalTo("name", name).findFirst();
        if(folderDocument!=null){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same check over all texts, by exact name.
     */
    public boolean getTxtFromRealmByName(String name){
        TextDocument textDocument = realm.where(TextDocument.class)
                .equalTo("name", name).findFirst();
        if(textDocument!=null){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates a scan record whose size comes from the file at path. pagesAmount starts at 0, and
     * idRootMap is left at ScanDocument's default.
     */
    public void insertScanToRealm(long idTimestamp,
                                  boolean isPdf, boolean isOriginalScan,
                                  String path){
        File file = new File(path);
        // The name is the part after the last "/": "/data/scans/1000.jpg" gives "1000.jpg". A path
        // with no "/" makes lastIndexOf return −1, so the whole path becomes the name.
        String name = path.substring(path.lastIndexOf("/")+1);
        realm.beginTransaction();
        ScanDocument scanDocument = new ScanDocument(idTimestamp);
        scanDocument.setDateCreated(idTimestamp);
        scanDocument.setDateOpened(idTimestamp);
        scanDocument.setName(name);
        scanDocument.setPdf(isPdf);
        scanDocument.setSize(convertSize(file));
        scanDocument.setPath(path);
        scanDocument.setOriginalScan(isOriginalScan);
        scanDocument.setPagesAmount(0);
        realm.insertOrUpdate(scanDocument);
        realm.commitTransaction();
    }

    /**
     * Copies every field of the item, including pagesAmount and idRootMap. Both dates come from
     * the item's idTimestamp.
     */
    public void duplicateScanToRealm(ItemScan itemScan){
        realm.beginTransaction();
        ScanDocument scanDocument = new ScanDocument(itemScan.getIdTimestamp());
        scanDocument.setDateCreated(itemScan.getIdTimestamp());
        scanDocument.setDateOpened(itemScan.getIdTimestamp());
        scanDocument.setName(itemScan.getName());
        scanDocument.setPdf(itemScan.isPdf());
        scanDocument.setSize(itemScan.getSize());
        scanDocument.setPath(itemScan.getPath());
        scanDocument.setOriginalScan(itemScan.isOriginalScan());
        scanDocument.setPagesAmount(itemScan.getPagesAmount());
        scanDocument.setIdRootMap(itemScan.getIdRootMap());
        realm.insertOrUpdate(scanDocument);
        realm.commitTransaction();
    }

    /**
     * Builds a combined scan that is always flagged as PDF and original scan, with the given page
     * count. Name and size derive from path as in insertScanToRealm.
     */
    public void insertScanCombinedToRealm(long idTimestamp, String path,
                                          int pagesAmount){
        File file = new File(path);
        String name = path.substring(path.lastIndexOf("/")+1);
        realm.beginTransaction();
        ScanDocument scanDocument = new ScanDocument(idTimestamp);
        scanDocument.setDateCreated(idTimestamp);
        scanDocument.setDateOpened(idTimestamp);
        scanDocument.setName(name);
        scanDocument.setPdf(true);
        scanDocument.setSize(convertSize(file));
        scanDocument.setPath(path);
        scanDocument.setOriginalScan(true);
        scanDocument.setPagesAmount(pagesAmount);
        realm.insertOrUpdate(scanDocument);
        realm.commitTransaction();
    }

    /**
     * Marks a scan as just opened by setting dateOpened to now; an unknown id does nothing.
     */
    public void updateScanOpened(long idTimestamp){
        ScanDocument scanDocument = realm.where(ScanDocument.class)
                .equalTo("idTimestamp", idTimestamp).findFirst();
        if(scanDocument!=null){
            long timeStamp = System.currentTimeMillis();
            realm.beginTransaction();
            scanDocument.setDateOpened(timeStamp);
            realm.insertOrUpdate(scanDocument);
            realm.commitTransaction();
        }
    }

    /**
     * Overwrites an existing scan in place. The name is forced to idTimestamp + ".jpg" (1000 gives
     * "1000.jpg") whatever the path or isPdf, and both dates are reset to idTimestamp. pagesAmount
     * and idRootMap stay as they were.
     */
    public void updateScanToRealm(long idTimestamp,
                                  boolean isPdf, boolean isOriginalScan,
                                  String path){
        File file = new File(path);

        ScanDocument scanDocument = realm.where(ScanDocument.class)
                .equalTo("idTimestamp", idTimestamp).findFirst();
        if(scanDocument!=null){
            realm.beginTransaction();
            scanDocument.setDateCreated(idTimestamp);
            scanDocument.setDateOpened(idTimestamp);
            scanDocument.setName(idTimestamp + ".jpg");
            scanDocument.setPdf(isPdf);
            scanDocument.setSize(convertSize(file));
            scanDocument.setPath(path);
            scanDocument.setOriginalScan(isOriginalScan);
            realm.insertOrUpdate(scanDocument);
            realm.commitTransaction();
        }
    }

    /**
     * Scans are ordered by idTimestamp descending, not by dateCreated as texts and folders are.
     * The insert methods set both fields to the same value.
     */
    public List<ScanDocument> getScanDataSortedByTime(long idRootMap){
        List<ScanDocument> scanRealmData = null;
        try {
            RealmResults<ScanDocument> scanDocuments = realm.where(ScanDocument.class)
                    .equalTo("idRootMap", idRootMap)
                    .findAll()
                    .sort("idTimestamp", Sort.DESCENDING);
            scanRealmData = realm.copyFromRealm(scanDocuments);
        } catch (Exception e){}
        return scanRealmData;
    }

    /**
     * Unsorted scans of one folder as copies; null on any exception.
     */
    public List<ScanDocument> getScanData(long idRootMap){
        List<ScanDocument> scanRealmData = null;
        try {
            RealmResults<ScanDocument> scanDocumentRealmResults = realm.where(ScanDocument.class)
                    .equalTo("idRootMap", idRootMap)
                    .findAll();
            scanRealmData = realm.copyFromRealm(scanDocumentRealmResults);
        } catch (Exception e){}
        return scanRealmData;
    }

    /**
     * dateOpened descending, so scans moved or marked opened come first.
     */
    public List<ScanDocument> getScanDataSortedByLastOpened(long idRootMap){
        List<ScanDocument> scanRealmData = null;
        try {
            RealmResults<ScanDocument> scanDocuments = realm.where(ScanDocument.class)
                    .equalTo("idRootMap", idRootMap)
                    .findAll()
                    .sort("dateOpened", Sort.DESCENDING);
            scanRealmData = realm.copyFromRealm(scanDocuments);
        } catch (Exception e){}
        return scanRealmData;
    }

    /**
     * Returns the live folder record for idMap, or null if there is none.
     */
    public FolderDocument getCurrentFolder(long idMap){
        return realm.where(FolderDocument.class)
                .equalTo("idMap", idMap).findFirst();
    }

    /**
     * Scans sort by size descending, largest first, the reverse of the text and folder size sorts.
     */
    public List<ScanDocument> getScanDataSortedBySize(long idRootMap){
        List<ScanDocument> scanRealmData = null;
        try {
            RealmResults<ScanDocument> scanDocuments = realm.where(ScanDocument.class)
                    .equalTo("idRootMap", idRootMap)
                    .findAll()
                    .sort("size", Sort.DESCENDING);
            scanRealmData = realm.copyFromRealm(scanDocuments);
        } catch (Exception e){}
        return scanRealmData;
    }

    /**
     * Name ascending over the scan names stored by the insert, update and rename methods.
     */
    public List<ScanDocument> getScanDataSortedByName(long idRootMap){
        List<ScanDocument> scanRealmData = null;
        try {
            RealmResults<ScanDocument> scanDocuments = realm.where(ScanDocument.class)
                    .equalTo("idRootMap", idRootMap)
                    .findAll()
                    .sort("name", Sort.ASCENDING);
            scanRealmData = realm.copyFromRealm(scanDocuments);
        } catch (Exception e){}
        return scanRealmData;
    }

    /**
     * Removes only the database record; the scan file stays on disk.
     */
    public void deleteScan(long idTimestamp){
        ScanDocument scanDocument = realm.where(ScanDocument.class)
                .equalTo("idTimestamp", idTimestamp).findFirst();
        if(scanDocument!=null){
            realm.beginTransaction();
            scanDocument.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * After this, live objects returned by this instance become invalid, and any further call on
     * this instance fails. Copies from the list methods remain usable.
     */
    public void closeRealm(){
        realm.close();
    }

    /**
     * File.length is 0 for a missing file. Integer division truncates, so 1023 bytes gives 0 and
     * 2047 bytes gives 1.
     */
    private long convertSize(File file){
        long size = file.length();
        size = size / 1024; //Get size in kilo bytes
        return size;
    }

    /**
     * Only the database record changes, not the file on disk. Only the path's file name is
     * swapped, so "/x/a/a" renamed from "a" to "b" becomes "/x/a/b".
     */
    public void renameFile(long idTimestamp, String name){
        ScanDocument scanDocument = realm.where(ScanDocument.class)
                .equalTo("idTimestamp", idTimestamp).findFirst();
        if(scanDocument!=null){
            // getParentFile is null for a bare name such as "a.jpg", and File with a null parent
            // then yields just the child, so renaming to "b.jpg" sets the path to "b.jpg".
            String newPath = new File(new File(scanDocument.getPath()).getParentFile(), name).getPath();
            realm.beginTransaction();
            scanDocument.setName(name);
            scanDocument.setPath(newPath);
            realm.insertOrUpdate(scanDocument);
            realm.commitTransaction();
        }
    }

    /**
     * Same rename for texts: the record's name and path change, but the file on disk is not moved.
     */
    public void renameTextFile(long idTimestamp, String name){
        TextDocument textDocument = realm.where(TextDocument.class)
                .equalTo("idTimestamp", idTimestamp).findFirst();
        if(textDocument!=null){
            String newPath = new File(new File(textDocument.getPath()).getParentFile(), name).getPath();
            realm.beginTransaction();
            textDocument.setName(name);
            textDocument.setPath(newPath);
            realm.insertOrUpdate(textDocument);
            realm.commitTransaction();
        }
    }

    /**
     * The folder's id doubles as its timestamp, since idMap is written to both dates. Path is
     * always "/", and size and countFiles start at 0.
     */
    public void createFolderDocument(long idMap, String name, long idRootMap){
        realm.beginTransaction();
        FolderDocument folderDocument = new FolderDocument();
        folderDocument.setIdMap(idMap);
        folderDocument.setName(name);
        folderDocument.setDateCreated(idMap);
        folderDocument.setDateOpened(idMap);
        folderDocument.setSize(0);
        folderDocument.setPath("/");
        folderDocument.setCountFiles(0);
        folderDocument.setIdRootMap(idRootMap);
        realm.insertOrUpdate(folderDocument);
        realm.commitTransaction();
    }

    /**
     * Copies size and countFiles from the item but sets path to "/". Both dates come from the
     * item's idMap.
     */
    public void createFolderDocDuplicate(ItemFolder itemFolder){
        realm.beginTransaction();
        FolderDocument folderDocument = new FolderDocument();
        folderDocument.setIdMap(itemFolder.getIdMap());
        folderDocument.setName(itemFolder.getName());
        folderDocument.setDateCreated(itemFolder.getIdMap());
        folderDocument.setDateOpened(itemFolder.getIdMap());
        folderDocument.setSize(itemFolder.getSize());
        folderDocument.setPath("/");
        folderDocument.setCountFiles(itemFolder.getCountFiles());
        folderDocument.setIdRootMap(itemFolder.getIdRootMap());
        realm.insertOrUpdate(folderDocument);
        realm.commitTransaction();
    }

    /**
     * All folders directly inside idRootMap, unsorted, as copies. Returns null on any exception
     * and an empty list when none match.
     */
    public List<FolderDocument> getFolderDataIdRootMap(long idRootMap){
        List<FolderDocument> folderDocumentDataIdRootMap = null;
        try {
            RealmResults<FolderDocument> folderResults = realm.where(FolderDocument.class)
                    .equalTo("idRootMap", idRootMap)
                    .findAll();
            folderDocumentDataIdRootMap = realm.copyFromRealm(folderResults);
        } catch (Exception ignored){}
        return folderDocumentDataIdRootMap;
    }

    /**
     * Returns a detached copy of one folder. With no match, findFirst gives null, so the variable
     * stays null whether or not copyFromRealm accepts null, and the method returns null.
     */
    public FolderDocument getFolderDataIdMap(long idMap){
        FolderDocument folderDocumentDataIdMap = null;
        try {
            folderDocumentDataIdMap = realm.where(FolderDocument.class)
                    .equalTo("idMap", idMap)
                    .findFirst();
            folderDocumentDataIdMap = realm.copyFromRealm(folderDocumentDataIdMap);
        } catch (Exception ignored){}
        return folderDocumentDataIdMap;
    }
}
