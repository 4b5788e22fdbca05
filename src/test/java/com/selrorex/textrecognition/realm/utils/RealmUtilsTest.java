/*
 * Checks RealmUtils against the app's real Realm setup: text and scan records with their files,
 * every sort order, folder moves, renames, copies, deletes, records surviving closing and
 * reopening, and a version-0 file migrated to the current schema. configureRealm repeats the
 * application's Realm setup and is public and static, so other tests can use it. Each test creates
 * its own RealmUtils instances and closes them. The test that reopens the realm shows that one
 * instance may close while another is still open.
 */
package com.selrorex.textrecognition.realm.utils;

import android.app.Application;
import android.content.Context;

import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.fragments_scans.utils.ListUtils;
import com.selrorex.textrecognition.realm.MigrationObject;
import com.selrorex.textrecognition.realm.models.ScanDocument;
import com.selrorex.textrecognition.realm.models.TextDocument;
import com.selrorex.textrecognition.utils_main.CacheUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealmUtilsTest {

    /**
     * Set by setUp before each test.
     */
    private Context context;

    /** The setup of BaseApplication.attachBaseContext. */
    public static Context configureRealm() {
        Context context = RuntimeEnvironment.getApplication();
        Realm.init(context);
        // The same name, module, schema version 2 and migration as the app, so both tests and app
        // open documents.realm the same way.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name("documents.realm")
                .modules(new BundledRealmModule())
                .schemaVersion(2)
                .migration(new MigrationObject())
                .build());
        return context;
    }

    @Before
    public void setUp() {
        context = configureRealm();
    }

    private static String repeat(String s, int n) {
        // A string of n NUL characters, each replaced by s, giving s repeated n times.
        return new String(new char[n]).replace("\0", s);
    }

    private static List<Long> textIds(List<TextDocument> docs) {
        // Keeps list order, so the sort assertions compare ids in order.
        return docs.stream().map(TextDocument::getIdTimestamp).collect(Collectors.toList());
    }

    private static List<Long> scanIds(List<ScanDocument> docs) {
        return docs.stream().map(ScanDocument::getIdTimestamp).collect(Collectors.toList());
    }

    @Test
    public void insertedTextIsFoundByIdAndListedByEachSort() throws IOException {
        RealmUtils realm = new RealmUtils();
        // 100 first characters: "  First line" and spaces; 2213 bytes in all = 2 KB
        String text = "  First line" + repeat(" ", 88) + "after the cut" + repeat("z", 2100);
        // The file is written before the record is inserted; the record's path points at this
        // file.
        FolderUtils.saveTranslatedTextToFile(context, text, "en", 1000);
        // Id 1000, translated, not combined, language "en".
        realm.insertTextToRealm(context, 1000, true, false, "en", text);
        // No file is written for this text; only its record exists.
        realm.insertTextToRealm(context, 2000, false, false, "fr", "  Bonjour  ");
        FolderUtils.saveTranslatedTextToFile(context, repeat("d", 1100), "de", 3000);
        realm.insertTextToRealm(context, 3000, false, false, "de", repeat("d", 1100));

        TextDocument text1 = realm.getTextFromRealm(1000);
        assertEquals("en_1000.txt", text1.getName());
        // Texts live under the cache dir's "Original texts" folder and are named language_id.txt.
        assertEquals(CacheUtils.getCacheDir(context) + "/Original texts/en_1000.txt", text1.getPath());
        assertEquals(text, FolderUtils.getTextFromFile(text1.getPath()));
        // The preview is the first 100 characters trimmed, so "after the cut" at character 101 is
        // left out.
        assertEquals("First line", text1.getPreview());
        assertEquals(2, text1.getSize());
        assertTrue(text1.isTextTranslated());
        // Surrounding spaces are trimmed from the preview too.
        assertEquals("Bonjour", realm.getTextFromRealm(2000).getPreview());
        // An unknown id gives null.
        assertNull(realm.getTextFromRealm(4000));

        realm.moveTextToFolder(1000, 0); // counts as opened
        // By time, newest first.
        assertEquals(asList(3000L, 2000L, 1000L), textIds(realm.getTextsDataSortedByTime(0)));
        assertEquals(asList(1000L, 3000L, 2000L), textIds(realm.getTextsDataSortedByLastOpened(0)));
        // By name: de_3000 before en_1000 before fr_2000.
        assertEquals(asList(3000L, 1000L, 2000L), textIds(realm.getTextsDataSortedByName(0)));
        // By size: 2000 has no file, then 1 KB (1100 bytes), then 2 KB.
        assertEquals(asList(2000L, 3000L, 1000L), textIds(realm.getTextsDataSortedBySize(0)));

        realm.insertTextToRealm(context, 4000, false, true, "en", "joined");
        // A combined text is named "combined_" plus its id, not by its language.
        assertEquals("combined_4000.txt", realm.getTextFromRealm(4000).getName());
        realm.closeRealm();
    }

    @Test
    public void textIsReplacedRenamedAndDeletedWithItsFile() throws IOException {
        RealmUtils realm = new RealmUtils();
        FolderUtils.saveTranslatedTextToFile(context, "Hello", "en", 1000);
        realm.insertTextToRealm(context, 1000, false, false, "en", "Hello");
        TextDocument item = realm.getTextFromRealm(1000);

        // GotTextFr "replace": the same file gets the new text
        FolderUtils.replaceTextFile(context, "Hello again", item.getName());
        // The record's preview is refreshed to the new text.
        realm.updateTextToRealm(context, 1000, "en", "Hello again");
        assertEquals("Hello again", FolderUtils.getTextFromFile(item.getPath()));
        assertEquals("Hello again", realm.getTextFromRealm(1000).getPreview());

        // EditTextNameFr: the file, then the record
        String newPath = item.getPath().replace(item.getName(), "notes.txt");
        // The file is renamed first, and the record's path is then expected to match it.
        assertTrue(FolderUtils.renameFile(item.getPath(), "notes.txt"));
        realm.renameTextFile(1000, "notes.txt");
        assertEquals(newPath, realm.getTextFromRealm(1000).getPath());
        // Returns true when a text record has this name.
        assertTrue(realm.getTxtFromRealmByName("notes.txt"));

        // OriginalScansFr.onDeleteSelected
        FolderUtils.deleteEmptyDirectory(context, newPath);
        realm.deleteText(1000);
        assertFalse(new File(newPath).exists());
        assertNull(realm.getTextFromRealm(1000));
        // After the delete, the root holds no text records.
        assertEquals(0, realm.getTextsData(0).size());
        realm.closeRealm();
    }

    @Test
    public void scansMoveToFoldersAndAreRenamedDuplicatedAndDeleted() {
        RealmUtils realm = new RealmUtils();
        String scans = CacheUtils.getCacheDir(context) + "/Scans/";
        // Id, not a PDF, an original scan, and its path.
        realm.insertScanToRealm(1000, false, true, scans + "1000.jpg");
        realm.insertScanToRealm(2000, false, true, scans + "2000.jpg");
        // Folder 5000 named "Receipts", placed in the root (0).
        realm.createFolderDocument(5000, "Receipts", 0);

        realm.moveScanToFolder(1000, 5000);
        assertEquals(asList(1000L), scanIds(realm.getScanData(5000)));
        // The moved scan leaves the root list.
        assertEquals(asList(2000L), scanIds(realm.getScanDataSortedByTime(0)));
        assertEquals("Receipts", realm.getFolderDataSortedByName(0).get(0).getName());

        realm.renameFile(2000, "invoice.jpg");
        // Renaming changes the last part of the path as well as the name.
        assertEquals(scans + "invoice.jpg", realm.getScanFromRealm(2000).getPath());
        assertTrue(realm.getScanFromRealmByName("invoice.jpg"));
        // The old name is no longer found.
        assertFalse(realm.getScanFromRealmByName("2000.jpg"));

        // WorkWithFiles: a list row with a new id, name and path
        ItemScan row = new ListUtils().prepareListScansClean(new ArrayList<>(realm.getScanData(0))).get(0);
        row.setIdTimestamp(3000);
        row.setName("invoice (1).jpg");
        row.setPath(scans + "invoice (1).jpg");
        realm.duplicateScanToRealm(row);
        // The copy is a new record, listed before 2000 because it is newer.
        assertEquals(asList(3000L, 2000L), scanIds(realm.getScanDataSortedByTime(0)));
        // The source record keeps its name.
        assertEquals("invoice.jpg", realm.getScanFromRealm(2000).getName());

        realm.deleteScan(2000);
        assertNull(realm.getScanFromRealm(2000));
        assertEquals(asList(3000L), scanIds(realm.getScanData(0)));
        realm.closeRealm();
    }

    @Test
    public void recordsSurviveClosingAndReopening() {
        RealmUtils first = new RealmUtils();
        first.createFolderDocument(5000, "Old", 0);
        first.insertScanToRealm(1000, true, false, "/x/Scans/combined_1000.pdf");
        first.moveScanToFolder(1000, 5000);
        RealmUtils second = new RealmUtils(); // another screen, opened before the first closes
        first.closeRealm();
        // The second instance still reads after the first one closes.
        assertEquals("combined_1000.pdf", second.getScanFromRealm(1000).getName());
        second.closeRealm(); // the last one: the next open reads documents.realm again

        RealmUtils reopened = new RealmUtils();
        ScanDocument scan = reopened.getScanFromRealm(1000);
        // Opened as a PDF, not an original scan (true, false), inside folder 5000.
        assertTrue(scan.isPdf());
        assertFalse(scan.isOriginalScan());
        assertEquals(5000, scan.getIdRootMap());
        assertEquals("/x/Scans/combined_1000.pdf", scan.getPath());
        assertEquals("Old", reopened.getFolderDataSortedByTime(0).get(0).getName());
        reopened.closeRealm();
    }

    @Test
    public void versionZeroFileOpensAsVersionTwo() throws IOException {
        // A schema-version-0 dump with ScanDocument and TextDocument tables and one row each; it
        // has no folder column.
        String v0 = "{'schemaVersion':0,'tables':{"
                + "'ScanDocument':{'primaryKey':'idTimestamp','columns':{'idTimestamp':'integer','name':'string',"
                + "'dateCreated':'integer','dateOpened':'integer','isPdf':'boolean','isOriginalScan':'boolean',"
                + "'size':'integer','path':'string','pagesAmount':'integer'},'rows':[{'idTimestamp':1000,"
                + "'name':'1000.jpg','dateCreated':1000,'dateOpened':1000,'isPdf':false,'isOriginalScan':true,"
                + "'size':3,'path':'/s/1000.jpg','pagesAmount':0}]},"
                + "'TextDocument':{'primaryKey':'idTimestamp','columns':{'idTimestamp':'integer','name':'string',"
                + "'dateCreated':'integer','dateOpened':'integer','isTextTranslated':'boolean',"
                + "'isTextCombined':'boolean','size':'integer','path':'string','preview':'string',"
                + "'language':'string','pagesAmount':'integer'},'rows':[{'idTimestamp':2000,'name':'en_2000.txt',"
                + "'dateCreated':2000,'dateOpened':2000,'isTextTranslated':false,'isTextCombined':false,'size':0,"
                + "'path':'/t/en_2000.txt','preview':'Hi','language':'en','pagesAmount':0}]}}}";
        // Single quotes become double quotes, and the result is written as documents.realm before
        // any RealmUtils opens it.
        Files.write(new File(context.getFilesDir(), "documents.realm").toPath(), v0.replace('\'', '"').getBytes("UTF-8"));

        RealmUtils realm = new RealmUtils();
        // The migration gives rows without a folder a root map of 0, so they appear in the root.
        assertEquals(0, realm.getScanFromRealm(1000).getIdRootMap());
        assertEquals(asList(1000L), scanIds(realm.getScanData(0)));
        assertEquals("Hi", realm.getTextsData(0).get(0).getPreview());
        // Folders can be created once the file has been migrated.
        realm.createFolderDocument(5000, "Folder", 0);
        realm.moveTextToFolder(2000, 5000);
        realm.closeRealm();

        RealmUtils reopened = new RealmUtils(); // stored as version 2: no second migration
        assertEquals(asList(2000L), textIds(reopened.getTextsData(5000)));
        assertEquals("Folder", reopened.getFolderDataSortedByTime(0).get(0).getName());
        reopened.closeRealm();
    }
}
