/*
 * Selects, moves, duplicates, deletes and lists scans, texts and folders, each kept as a Realm
 * record plus, for scans and texts, a file on disk. The selection helpers filter a mixed item list
 * by the names that are keys in a selection map. Duplication gives each copy a fresh name from
 * getNewNameFile and a new id counted up from the current time. It copies files and PDF thumbnails
 * on background AsyncTasks. For folders, checkTreeFolder collects each selected folder's whole
 * subtree into the shared listFolderTree, and duplicateModel then recreates those folders and
 * their contents under remapped parent ids. deleteTreeFolder and getFilesFolder reset and refill
 * the same listFolderTree, so no two of these tree operations may run interleaved on one instance.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selrorex.textrecognition.fragments_scans.scans_select.utils.ItemOrderedSelection;
import com.selrorex.textrecognition.fragments_scans.utils.ItemFolder;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.fragments_scans.utils.ListUtils;
import com.selrorex.textrecognition.realm.models.FolderDocument;
import com.selrorex.textrecognition.realm.models.ScanDocument;
import com.selrorex.textrecognition.realm.models.TextDocument;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.CacheUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class WorkWithFiles {

    private Context context;
    private RealmUtils realmUtils;
    private ListUtils listUtils;
    private ArrayList<ItemFolder> listFolderTree;
    /**
     * A prefix, not a complete path: a thumbnail path appends the item's timestamp id and ".jpg",
     * so id 42 gives <cache>/Thumbs/thumb_42.jpg.
     */
    private String PATH_THUMBNAIL;

    public WorkWithFiles(RealmUtils realmUtils, ListUtils listUtils, Context context) {
        this.realmUtils = realmUtils;
        this.listUtils = listUtils;
        this.context = context;
        PATH_THUMBNAIL = CacheUtils.getCacheDir(context)
                + File.separator + "Thumbs"
                + File.separator + "thumb_";
    }

    // ScansSelect
    public ArrayList<ItemScan> getListScanSelected(ArrayList<Object> listFilesAll,
                                                   HashMap<String, ItemOrderedSelection> mapSelected) {

        // Keeps only ItemScan entries whose name is a key in mapSelected and writes the combine
        // order onto each item itself, so the caller's objects change. It returns them in
        // ascending order, so selected orders 3, 1, 2 come back as 1, 2, 3. Collections.sort is
        // stable, so equal orders keep list order.
        ArrayList<ItemScan> listScanSelected = new ArrayList<>();
        for (int i = 0; i < listFilesAll.size(); i++) {
            if (listFilesAll.get(i) instanceof ItemScan) {
                ItemScan scan = (ItemScan) listFilesAll.get(i);
                // Matching is by name alone, so two scans with the same name both take the same
                // map entry and the same order.
                if ((scan != null) && (mapSelected.get(scan.getName()) != null)) {
                    int order = mapSelected.get(scan.getName()).getOrderToCombine();
                    scan.setOrderSelected(order);
                    listScanSelected.add(scan);
                }
            }
        }
        Collections.sort(listScanSelected, (scan1, scan2) -> Integer.compare(scan1.getOrderSelected(),
                scan2.getOrderSelected()));
        return listScanSelected;
    }

    // TxtSelect
    public ArrayList<ItemText> getListTxtSelected(ArrayList<Object> listFilesAll,
                                                  HashMap<String, ItemOrderedSelection> mapSelected) {

        // Same filtering, order stamping and stable ascending sort as for scans, applied to
        // ItemText entries.
        ArrayList<ItemText> listTextSelected = new ArrayList<>();
        for (int i = 0; i < listFilesAll.size(); i++) {
            if (listFilesAll.get(i) instanceof ItemText) {
                ItemText text = (ItemText) listFilesAll.get(i);
                if ((text != null) && (mapSelected.get(text.getName()) != null)) {
                    int order = mapSelected.get(text.getName()).getOrderToCombine();
                    text.setOrderSelected(order);
                    listTextSelected.add(text);
                }
            }
        }
        Collections.sort(listTextSelected, (text1, text2) -> Integer.compare(text1.getOrderSelected(),
                text2.getOrderSelected()));
        return listTextSelected;
    }

    /**
     * Keeps every selected scan, text and folder in its original list position, with no sorting
     * and no order written. Entries of any other type are dropped.
     */
    public ArrayList<Object> getAllFilesSelected(ArrayList<Object> listFilesAll,
                                                 HashMap<String, ItemOrderedSelection> mapSelected) {

        ArrayList<Object> listMovingSelected = new ArrayList<>();
        for (int i = 0; i < listFilesAll.size(); i++) {
            if (listFilesAll.get(i) instanceof ItemScan) {
                ItemScan scan = (ItemScan) listFilesAll.get(i);
                if ((scan != null) && (mapSelected.get(scan.getName()) != null)) {
                    listMovingSelected.add(scan);
                }
            } else if (listFilesAll.get(i) instanceof ItemText) {
                ItemText text = (ItemText) listFilesAll.get(i);
                if ((text != null) && (mapSelected.get(text.getName()) != null)) {
                    listMovingSelected.add(text);
                }
            } else if (listFilesAll.get(i) instanceof ItemFolder) {
                ItemFolder folder = (ItemFolder) listFilesAll.get(i);
                if ((folder != null) && (mapSelected.get(folder.getName()) != null)) {
                    listMovingSelected.add(folder);
                }
            }
        }
        return listMovingSelected;
    }

    // Moving
    public void moveAllFilesToMap(ArrayList<Object> listMovingSelected,
                                  HashMap<String, ItemOrderedSelection> mapSelected,
                                  RealmUtils realmUtils,
                                  long idRootMapNew) {

        // Only the Realm parent id changes here; no file on disk is touched. Scans and texts are
        // keyed by getIdTimestamp, folders by getIdMap, and the realmUtils parameter is used
        // rather than the field.
        for (int i = 0; i < listMovingSelected.size(); i++) {

            if (listMovingSelected.get(i) instanceof ItemScan) {
                ItemScan scan = (ItemScan) listMovingSelected.get(i);
                if ((scan != null) && (mapSelected.get(scan.getName()) != null)) {
                    realmUtils.moveScanToFolder(scan.getIdTimestamp(), idRootMapNew);
                }
            } else if (listMovingSelected.get(i) instanceof ItemText) {
                ItemText text = (ItemText) listMovingSelected.get(i);
                if ((text != null) && (mapSelected.get(text.getName()) != null)) {
                    realmUtils.moveTextToFolder(text.getIdTimestamp(), idRootMapNew);
                }
            } else if (listMovingSelected.get(i) instanceof ItemFolder) {
                ItemFolder folder = (ItemFolder) listMovingSelected.get(i);
                if ((folder != null) && (mapSelected.get(folder.getName()) != null)) {
                    realmUtils.moveFolderToFolder(folder.getIdMap(), idRootMapNew);
                }
            }
        }
    }

    // Duplicate
    public void duplicateAllFilesToMap(ArrayList<Object> listMovingSelected,
                                       HashMap<String, ItemOrderedSelection> mapSelected,
                                       long idMapRootNew) {

        // Reset before the folder branch and checkTreeFolder fill it; duplicateModel reads it once
        // this loop ends.
        listFolderTree = new ArrayList<>();
        // Every loop pass adds one before use, skipped entries and folders included. The first
        // item gets now+1, the second now+2, and so on.
        long timestampNew = System.currentTimeMillis();

        for (int i = 0; i < listMovingSelected.size(); i++) {
            timestampNew = timestampNew + 1;

            if (listMovingSelected.get(i) instanceof ItemScan) {
                ItemScan scan = (ItemScan) listMovingSelected.get(i);
                if ((scan != null) && (mapSelected.get(scan.getName()) != null)) {

                    // Файлы
                    String newNameFile = getNewNameFile(scan.getName(), scan);
                    // The new path comes from swapping the old name for the new one inside the
                    // full path; String.replace changes every occurrence of the name in that
                    // string.
                    String newPathFile = scan.getPath().replace(scan.getName(), newNameFile);
                    // execute() returns at once and the copy runs in the background, so the Realm
                    // record below is written without waiting for the file.
                    new DuplicateFile(scan.getPath(), newPathFile).execute();

                    // Thumb
                    if (scan.isPdf()) {
                        // The thumbnail is found by the old id, so this must run before
                        // setIdTimestamp overwrites it.
                        String prevFile = PATH_THUMBNAIL + scan.getIdTimestamp() + ".jpg";
                        String newPath = PATH_THUMBNAIL + timestampNew + ".jpg";
                        new DuplicateFile(prevFile, newPath).execute();
                    }

                    // Realm
                    scan.setIdTimestamp(timestampNew);
                    // The item object itself is rewritten and then stored, so the caller's list
                    // now holds the copy's id, parent, name and path.
                    scan.setIdRootMap(idMapRootNew);
                    scan.setName(newNameFile);
                    scan.setPath(newPathFile);
                    realmUtils.duplicateScanToRealm(scan);
                }
            } else if (listMovingSelected.get(i) instanceof ItemText) {
                ItemText text = (ItemText) listMovingSelected.get(i);
                if ((text != null) && (mapSelected.get(text.getName()) != null)) {

                    // Файлы
                    String newNameFile = getNewNameFile(text.getName(), text);
                    String newPathFile = text.getPath().replace(text.getName(), newNameFile);
                    new DuplicateFile(text.getPath(), newPathFile).execute();

                    // Realm
                    text.setIdTimestamp(timestampNew);
                    text.setIdRootMap(idMapRootNew);
                    text.setName(newNameFile);
                    text.setPath(newPathFile);
                    realmUtils.duplicateTextToRealm(text);
                }
            } else if (listMovingSelected.get(i) instanceof ItemFolder) {

                ItemFolder folder = (ItemFolder) listMovingSelected.get(i);
                if ((folder != null) && (mapSelected.get(folder.getName()) != null)) {

                    // No record is created for the folder yet; duplicateModel does that. Its idMap
                    // is still the old one, which checkTreeFolder needs to find its children.
                    folder.setIdRootMap(idMapRootNew);
                    // existInDbThisName is false for folders, so only the " (1)" branch of
                    // getNewNameFile checks folder names against the database.
                    folder.setName(getNewNameFile(folder.getName(), folder));
                    listFolderTree.add(folder);

                    // recursive loop
                    checkTreeFolder(folder.getIdMap());
                }
            }
        }
        ArrayList<ItemText> listText;
        ArrayList<ItemScan> listScan;
        ArrayList<TextDocument> listTextsDocuments = new ArrayList<>();
        ArrayList<ScanDocument> listScanDocuments = new ArrayList<>();

        // listFolderTree holds each selected folder followed by all its descendants, still under
        // old ids, so this gathers every text and scan anywhere below them.
        for (ItemFolder folder : listFolderTree) {
            listTextsDocuments.addAll(realmUtils.getTextsData(folder.getIdMap()));
            listScanDocuments.addAll(realmUtils.getScanData(folder.getIdMap()));
        }
        listText = listUtils.prepareListTextsClean(listTextsDocuments);
        listScan = listUtils.prepareListScansClean(listScanDocuments);

        // timestampNew arrives as the last id used above.
        duplicateModel(listText, listScan, timestampNew);
    }

    /**
     * This walks the tree depth first and appends every descendant of idMapParent to
     * listFolderTree, each parent before its children. An empty folder adds nothing.
     */
    private void checkTreeFolder(long idMapParent) {
        // The Realm result is copied into a list before walking it; recursion goes as deep as the
        // folder tree.
        ArrayList<FolderDocument> list = new ArrayList<>(realmUtils.getFolderDataIdRootMap(idMapParent));
        for (int i = 0; i < list.size(); i++) {

            FolderDocument docFolder = list.get(i);
            ItemFolder itemFolder = listUtils.getItemFolder(docFolder);

            listFolderTree.add(itemFolder);
            checkTreeFolder(docFolder.getIdMap());
        }
    }

    /**
     * Folders are handled first so that the old-to-new id map is complete before texts and scans
     * look up their new parents.
     */
    private void duplicateModel(ArrayList<ItemText> listText, ArrayList<ItemScan> listScan, long timestampNew) {

        ArrayList<ItemFolder> listFolders = new ArrayList<>(listFolderTree);
        HashMap<Long, Long> map = new HashMap<>();
        // The ids continue the sequence of the loop in duplicateAllFilesToMap, so no new id
        // repeats one given there.

        // Листаем папки дублируем
        for (ItemFolder folder : listFolders) {
            timestampNew = timestampNew + 1;

            long idMapOld = folder.getIdMap();
            long idRootMap = folder.getIdRootMap();

            // checkTreeFolder puts each parent before its children, so a child's old parent id is
            // already mapped. For example, folder A with old id 10 becomes 101, and child B with
            // idRootMap 10 is moved under 101. A selected top folder's parent, already set to the
            // target, is not in the map and stays.
            if (map.get(idRootMap) != null) {
                long idNewParent = map.get(idRootMap);
                folder.setIdRootMap(idNewParent);
            }
            // Keyed by the old id, so it must be read before setIdMap replaces it.
            map.put(idMapOld, timestampNew);

            folder.setIdMap(timestampNew);
            realmUtils.createFolderDocDuplicate(folder);
        }

        // Texts data
        for (ItemText text : listText) {
            timestampNew = timestampNew + 1;

            // Файлы
            String newNameFile = getNewNameFile(text.getName(), text);
            String newPathFile = text.getPath().replace(text.getName(), newNameFile);
            new DuplicateFile(text.getPath(), newPathFile).execute();

            // New parent id
            long idMapRoot = text.getIdRootMap();
            // A text whose old parent is not in the map keeps its current parent id.
            if (map.get(idMapRoot) != null) {
                long idNewParent = map.get(idMapRoot);
                text.setIdRootMap(idNewParent);
            }

            // New id map
            text.setIdTimestamp(timestampNew);

            text.setName(newNameFile);
            text.setPath(newPathFile);
            realmUtils.duplicateTextToRealm(text);
        }

        // Scan data
        for (ItemScan scan : listScan) {
            timestampNew = timestampNew + 1;

            // Файлы
            String newNameFile = getNewNameFile(scan.getName(), scan);
            String newPathFile = scan.getPath().replace(scan.getName(), newNameFile);
            new DuplicateFile(scan.getPath(), newPathFile).execute();

            // Thumb
            if (scan.isPdf()) {
                String prevFile = PATH_THUMBNAIL + scan.getIdTimestamp() + ".jpg";
                String newPath = PATH_THUMBNAIL + timestampNew + ".jpg";
                new DuplicateFile(prevFile, newPath).execute();
            }

            // New parent id
            long idMapRoot = scan.getIdRootMap();
            if (map.get(idMapRoot) != null) {
                long idNewParent = map.get(idMapRoot);
                scan.setIdRootMap(idNewParent);
            }

            scan.setIdTimestamp(timestampNew);
            scan.setName(newNameFile);
            scan.setPath(newPathFile);
            realmUtils.duplicateScanToRealm(scan);
        }
    }

    /**
     * Strips the first known extension found, checked as .jpg, .txt, .pdf. It then raises the
     * number in the first bracket pair or appends one, and puts the extension back. "page.jpg"
     * gives "page (1).jpg" and "page (1).jpg" gives "page (2).jpg". "a(x)" has no digits in its
     * brackets and gives "a(x)(1)", with no space.
     */
    public String getNewNameFile(String name, Object file) {
        String name_new;
        String name_new_extension;

        if (name.contains(".jpg")) {
            name_new = name.replaceAll(".jpg", "");
            name_new_extension = ".jpg";
        } else if (name.contains(".txt")) {
            name_new = name.replaceAll(".txt", "");
            name_new_extension = ".txt";
        } else if (name.contains(".pdf")) {
            name_new = name.replaceAll(".pdf", "");
            name_new_extension = ".pdf";
        } else {
            name_new = name;
            name_new_extension = "";
        }

        // Add number
        if ((name_new.contains("(")) && (name_new.contains(")"))) {
            int start = name_new.indexOf("(");
            int end = name_new.indexOf(")");
            String number = name_new.substring(start+1, end);
            number = number.replaceAll("[^0-9?!\\\\.\\\\,]", "");
            if (number.length() > 0) {
                int num = Integer.parseInt(number);
                num = num + 1;
                // Only the number inside the brackets is replaced
                name_new = name_new.substring(0, start)
                        + name_new.substring(start, end + 1).replace(number, String.valueOf(num))
                        + name_new.substring(end + 1);
            } else {
                name_new = name_new + "(1)";
            }

        } else {
            // For folders only, a taken "X (1)" recurses into the bracket branch and yields "X
            // (2)", then "X (3)", until a free name is found. Folder names carry no extension, so
            // none is lost here.
            name_new = name_new + " (1)";

            // Only for folders
            if (existInDbFolderName(file, name_new)) {
                Log.e("TestFolder","Folder exist");
                name_new = getNewNameFile(name_new, file);
            }
        }
        name_new = name_new + name_new_extension;

        // Проверка на наличие в БД
        if (existInDbThisName(file, name_new)) {
            // Scans and texts recurse the same way: if "page (1).jpg" exists, the next call yields
            // "page (2).jpg".
            name_new = getNewNameFile(name_new, file);
        }

        return name_new;
    }

    /**
     * Only scans and texts are looked up; folders and any other type give false.
     */
    public boolean existInDbThisName(Object file, String nameNew) {
        if (file instanceof ItemScan) {
            return realmUtils.getScanFromRealmByName(nameNew);
        } else if (file instanceof ItemText) {
            return realmUtils.getTxtFromRealmByName(nameNew);
        }
        return false;
    }

    private boolean existInDbFolderName(Object file, String nameNew) {
        if (file instanceof ItemFolder) {
            return realmUtils.getFolderFromRealmByName(nameNew);
        }
        return false;
    }

    /**
     * Each copy runs as its own background task. An IOException is printed and the copy is dropped
     * without telling the caller.
     */
    private class DuplicateFile extends AsyncTask<Void, Void, Void> {

        private final String pathSrc;
        private final String pathDst;

        private DuplicateFile(String pathSrc, String pathDst) {
            this.pathSrc = pathSrc;
            this.pathDst = pathDst;
        }

        @Override
        protected Void doInBackground(Void... params) {
            File src = new File(pathSrc);
            File dst = new File(pathDst);
            try {
                copy(src, dst);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1 at end of stream. FileOutputStream creates or
     * truncates the destination, and try-with-resources closes both streams even when a copy
     * fails.
     */
    private void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    // Delete
    public void deleteTreeFolder(ArrayList<ItemFolder> listFoldersSelected) {

        // Runs in a set order: first build the folder tree, then remove each scan and text along
        // with its Realm record, and finally remove the folder records.
        listFolderTree = new ArrayList<>();

        // Формируем массив папок со вложенными в них дочернами папками
        // заполняем массив listFolderTree
        for (int i = 0; i < listFoldersSelected.size(); i++) {

            ItemFolder folder = listFoldersSelected.get(i);

            if (folder != null) {
                listFolderTree.add(folder);
                // recursive loop
                checkTreeFolder(folder.getIdMap());
            }
        }

        ArrayList<TextDocument> listTextsDocuments = new ArrayList<>();
        ArrayList<ScanDocument> listScanDocuments = new ArrayList<>();

        for (ItemFolder folder : listFolderTree) {
            listTextsDocuments.addAll(realmUtils.getTextsData(folder.getIdMap()));
            listScanDocuments.addAll(realmUtils.getScanData(folder.getIdMap()));
        }

        // Delete files
        for (ScanDocument doc : listScanDocuments) {
            FolderUtils.deleteEmptyDirectory(context, doc.getPath());
            realmUtils.deleteScan(doc.getIdTimestamp());
        }

        for (TextDocument doc : listTextsDocuments) {
            FolderUtils.deleteEmptyDirectory(context, doc.getPath());
            realmUtils.deleteText(doc.getIdTimestamp());
        }

        // Delete folders model
        deleteModelFolder();
    }

    /**
     * Removes the record of every folder in listFolderTree, both the selected folders and all
     * their descendants.
     */
    private void deleteModelFolder() {
        ArrayList<ItemFolder> listFolders = new ArrayList<>(listFolderTree);
        for (ItemFolder folder : listFolders) {
            realmUtils.deleteFolder(folder.getIdMap());
        }
    }

    /**
     * Walks the same subtree as deleteTreeFolder but only reads. It returns every scan and then
     * every text found under the selected folders, with no folder items in the result.
     */
    public ArrayList<Object> getFilesFolder(ArrayList<ItemFolder> listFoldersSelected) {

        ArrayList<Object> listFiles = new ArrayList<>();

        listFolderTree = new ArrayList<>();

        // Формируем массив папок со вложенными в них дочернами папками
        // заполняем массив listFolderTree
        for (int i = 0; i < listFoldersSelected.size(); i++) {

            ItemFolder folder = listFoldersSelected.get(i);

            if (folder != null) {
                listFolderTree.add(folder);
                // recursive loop
                checkTreeFolder(folder.getIdMap());
            }
        }

        ArrayList<TextDocument> listTextsDocuments = new ArrayList<>();
        ArrayList<ScanDocument> listScanDocuments = new ArrayList<>();

        for (ItemFolder folder : listFolderTree) {
            listTextsDocuments.addAll(realmUtils.getTextsData(folder.getIdMap()));
            listScanDocuments.addAll(realmUtils.getScanData(folder.getIdMap()));
        }

        ArrayList<ItemScan> listScan = new ArrayList<>(listUtils.prepareListScansClean(listScanDocuments));
        ArrayList<ItemText> listText = new ArrayList<>(listUtils.prepareListTextsClean(listTextsDocuments));

        listFiles.addAll(listScan);
        listFiles.addAll(listText);

        return listFiles;
    }
}
