/*
 * Checks the storage and list rules behind the Files tab's actions against a live RealmUtils: how
 * a folder's mixed list of folders, scans and texts is ordered by each sort, how copies and taken
 * names get numbered, how moves carry a folder's contents, and how many pages a merged PDF gets.
 * Each test seeds records with the scan, text and folder helpers imported from FilesTabTest. It
 * then reads a folder back through SortingFilesScanner, the same way the tab builds its list, and
 * compares display names in order. The three fields share one RealmUtils, which is closed after
 * every test.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.utils;

import static com.selrorex.textrecognition.AppTestSupport.waitUntil;
import static com.selrorex.textrecognition.fragments_scans.original_scans.FilesTabTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.selrorex.textrecognition.fragments_scans.scans_select.utils.ItemOrderedSelection;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.fragments_scans.utils.ListUtils;
import com.selrorex.textrecognition.realm.models.ScanDocument;
import com.selrorex.textrecognition.realm.utils.RealmUtils;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The rules the Files tab's jobs rest on: sorting, unique names, merge page count, moves. */
@RunWith(RobolectricTestRunner.class)
public class FilesRulesTest {

    /**
     * One RealmUtils is shared by the scanner built in list and by work, so every write a test
     * makes is seen by the next read.
     */
    private final RealmUtils realm = new RealmUtils();
    private final ListUtils lists = new ListUtils();
    /**
     * WorkWithFiles gets the same realm and ListUtils that list uses, so copies and moves act on
     * the records the assertions read.
     */
    private final WorkWithFiles work = new WorkWithFiles(realm, lists, RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        // Closes the shared realm after each test so the next test opens its own.
        realm.closeRealm();
    }

    /** A folder's list in a sort order (0 last opened, 1 date, 2 name), as the Files tab holds it. */
    private ArrayList<Object> list(int sort, long folder) {
        // A new scanner is built on every call, so each assertion sees the records as they stand
        // after the steps before it.
        return new SortingFilesScanner(realm, lists).getAllFiles(sort, folder);
    }

    /**
     * Turns a folder's list into its display names in list order, which is what every ordering
     * assertion compares.
     */
    private List<Object> names(int sort, long folder) throws Exception {
        List<Object> names = new ArrayList<>();
        // The list mixes folder, scan and text items with no common type, so getName is looked up
        // by reflection; an item without a public getName makes the test fail with
        // NoSuchMethodException.
        for (Object item : list(sort, folder)) names.add(item.getClass().getMethod("getName").invoke(item));
        return names;
    }

    /**
     * Builds a selection of one item, keyed by the display name it has in the list, as the copy
     * and move actions take it.
     */
    private static HashMap<String, ItemOrderedSelection> selected(String name) {
        HashMap<String, ItemOrderedSelection> selection = new HashMap<>();
        selection.put(name, new ItemOrderedSelection());
        return selection;
    }

    @Test
    public void foldersScansAndTextsOfOneFolderSortTogether() throws Exception {
        scan(1000, 10, 10);
        text(2000, "en", "x");
        folder(3000, "Zeta");
        folder(4000, "alpha");
        scan(5000, 10, 10);
        realm.moveScanToFolder(5000, 4000);
        realm.moveScanToFolder(1000, 0); // counts as opened now
        // Last opened puts 1000.jpg first because of the move just above; scan 5000 is missing
        // from the root because it now lives in folder 4000.
        assertEquals(asList("1000.jpg", "alpha", "Zeta", "en_2000.txt"), names(0, 0));
        // Date order is newest first: alpha (4000), Zeta (3000), the text (2000), then the scan
        // (1000).
        assertEquals(asList("alpha", "Zeta", "en_2000.txt", "1000.jpg"), names(1, 0));
        // Names compare by character code, so "1000.jpg" (digit) comes before "Zeta" (upper case),
        // which comes before "alpha" (lower case).
        assertEquals(asList("1000.jpg", "Zeta", "alpha", "en_2000.txt"), names(2, 0)); // upper case first
        assertEquals(asList("5000.jpg"), names(2, 4000));
    }

    @Test
    public void copiesAndTakenNamesGetTheNextFreeNumber() throws Exception {
        scan(1000, 10, 10);
        scan(2000, 10, 10);
        realm.renameFile(2000, "1000 (1).jpg");
        folder(5000, "Box");
        folder(6000, "Box (1)");
        realm.moveScanToFolder(1000, 5000);
        // "1000 (1).jpg" is already taken by the renamed scan 2000, so the next free number for a
        // copy of "1000.jpg" is 2.
        assertEquals("1000 (2).jpg", work.getNewNameFile("1000.jpg", new ItemScan()));

        // Copies the folder "Box" into the root; "Box (1)" already exists, so the copy is expected
        // as "Box (2)", and the scan inside it is copied too.
        work.duplicateAllFilesToMap(list(2, 0), selected("Box"), 0); // a folder with its scan
        assertEquals(asList("1000 (1).jpg", "Box", "Box (1)", "Box (2)"), names(2, 0));
        // The first folder by time is expected to be the new copy; its scan copy gets "1000 (2)",
        // since "1000 (1)" is taken.
        assertEquals(asList("1000 (2).jpg"), names(2, realm.getFolderDataSortedByTime(0).get(0).getIdMap()));
        // The source folder keeps its original scan under the original name.
        assertEquals(asList("1000.jpg"), names(2, 5000));
    }

    @Test
    public void aMovedFolderTakesItsContentsAndItemsMoveBackToTheRoot() throws Exception {
        scan(1000, 10, 10);
        scan(2000, 10, 10);
        folder(3000, "Inner");
        folder(4000, "Outer");
        realm.moveScanToFolder(1000, 3000);
        // Moves "Inner" into "Outer"; the scan already inside Inner is not moved on its own.
        work.moveAllFilesToMap(list(2, 0), selected("Inner"), realm, 4000);
        assertEquals(asList("2000.jpg", "Outer"), names(2, 0));
        assertEquals(asList("Inner"), names(2, 4000));
        // The moved folder keeps its own id, so its contents are still found under 3000.
        assertEquals(asList("1000.jpg"), names(2, 3000));
        // Moving to folder id 0 puts the scan back in the root list.
        work.moveAllFilesToMap(list(2, 3000), selected("1000.jpg"), realm, 0);
        assertEquals(asList("1000.jpg", "2000.jpg", "Outer"), names(2, 0));
    }

    @Test
    public void aMergedPdfHasOnePagePerImageWhateverItsShape() throws Exception {
        // Two landscape images (80 by 20) and one portrait image (20 by 80), so the page count
        // cannot depend on the images sharing one shape.
        scan(1000, 80, 20);
        scan(2000, 80, 20);
        scan(3000, 20, 80);
        ArrayList<ItemScan> scans = lists.prepareListScansClean(new ArrayList<>(realm.getScanDataSortedByTime(0)));
        // A one-element array lets the callback lambda set a flag, since a captured local must be
        // effectively final.
        boolean[] done = {false};
        // The task needs a real started Activity, which Robolectric builds here; its callback only
        // flips the flag.
        new AsyncTaskCombineScans(Robolectric.buildActivity(Activity.class).setup().get(), scans, ok -> done[0] = true).execute("");
        // Polls until the callback has fired before reading the result from the realm.
        waitUntil(() -> done[0]);
        // The combined PDF record is expected first in the root's scan list.
        ScanDocument pdf = realm.getScanData(0).get(0);
        assertEquals(3, pdf.getPagesAmount());
        // Checks the file itself as well as the stored count; try-with-resources closes the
        // PDDocument.
        try (PDDocument document = PDDocument.load(new File(pdf.getPath()))) {
            assertEquals(3, document.getNumberOfPages());
        }
    }
}
