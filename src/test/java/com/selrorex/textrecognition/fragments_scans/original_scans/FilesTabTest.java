/*
 * Robolectric tests of the Files tab (OriginalScansFr), each starting the app from scratch and
 * acting through views as a user would. Static seeding helpers run before start. scan writes a
 * noise JPEG into the cache's Scans folder and records it in Realm, text saves a text file plus
 * its Realm row, and folder adds a Realm folder. Reading helpers lay out a list at a fixed large
 * size, collect the rows holding a given view id and read their texts. Instance helpers wrap the
 * sort menu, the long-press quick menu, the rename dialog and selection mode, and all of them act
 * on the fields that start sets.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans;

import static com.selrorex.textrecognition.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.edit_image.EditImageFr;
import com.selrorex.textrecognition.fragments_scans.edit_name.EditNameFr;
import com.selrorex.textrecognition.fragments_scans.original_scans.adapter.AdapterScans;
import com.selrorex.textrecognition.fragments_scans.scans_select.ScanSelectFr;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.CacheUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;
import com.selrorex.textrecognition.utils_main.FragmentUtils;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** The Files tab's jobs (issue 6), each run as a user does from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FilesTabTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets a clean process-like state, so an activity from an earlier test cannot
        // keep receiving events and FileProvider cannot keep roots built for an earlier
        // application.
        newProcess();
    }

    /** As a new process: no EventBus subscribers, FileProvider roots of earlier tests. */
    public static void newProcess() throws Exception {
        // defaultInstance is the EventBus singleton that getDefault creates lazily. Setting it to
        // null makes the next getDefault build a fresh bus with no subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // sCache maps provider authorities to path strategies built from the app's directories.
        // Clearing it makes FileProvider rebuild them for the current test's application.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A stored scan <id>.jpg of noise. */
    public static String scan(long id, int width, int height) throws Exception {
        // FileOutputStream creates no folders, so the Scans folder under the cache dir must exist
        // before this runs.
        String path = CacheUtils.getCacheDir(RuntimeEnvironment.getApplication()) + "/Scans/" + id + ".jpg";
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Seeding Random with the id gives each scan the same random pixels on every run.
            // Noise compresses poorly, so file size follows pixel count: a 100x100 scan makes a
            // larger file than a 10x10 one, which the size sort relies on.
            Bitmap.createBitmap(new Random(id).ints(width * height).toArray(), width, height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        RealmUtils realm = new RealmUtils();
        realm.insertScanToRealm(id, false, true, path);
        // Each helper opens its own RealmUtils and closes it, so no Realm instance from seeding
        // stays open while the app runs.
        realm.closeRealm();
        return path;
    }

    public static void text(long id, String language, String body) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The body goes both to a file and to Realm. The file is what textFile and the merge
        // results are read from.
        FolderUtils.saveTranslatedTextToFile(app, body, language, id);
        RealmUtils realm = new RealmUtils();
        realm.insertTextToRealm(app, id, false, false, language, body);
        realm.closeRealm();
    }

    public static void folder(long id, String name) {
        RealmUtils realm = new RealmUtils();
        realm.createFolderDocument(id, name, 0);
        realm.closeRealm();
    }

    public static String textFile(String name) {
        // Text files live under the app's files dir in "Original texts", named as the list shows
        // them, for example en_2000.txt or combined_3000.txt.
        return FolderUtils.getTextFromFile(RuntimeEnvironment.getApplication().getFilesDir() + "/Original texts/" + name);
    }

    /** A list's rows holding the view id, laid out large. */
    public static List<View> rows(View list, int id) {
        idle();
        int exactly = View.MeasureSpec.EXACTLY;
        // An exact 1080x4000 measure and layout gives the RecyclerView room to bind and attach the
        // few rows these tests create. Only attached children are returned, in layout order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(4000, exactly));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            // Only rows containing the id are kept, so rows without it, such as date title rows
            // when reading names, are skipped.
            if (((ViewGroup) list).getChildAt(i).findViewById(id) != null) rows.add(((ViewGroup) list).getChildAt(i));
        }
        return rows;
    }

    public static List<String> shown(View list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list, id)) texts.add(str(row, id));
        return texts;
    }

    public static List<String> names(Fragment screen) {
        return shown(screen.getView().findViewById(R.id.rv_list_documents), R.id.tv_files_name);
    }

    public static void shows(Fragment screen, String... names) {
        assertEquals(asList(names), names(screen));
    }

    public static View row(Fragment screen, String name) {
        // If the name is absent, indexOf gives -1 and get(-1) throws, which fails the test at the
        // lookup.
        int at = names(screen).indexOf(name);
        return rows(screen.getView().findViewById(R.id.rv_list_documents), R.id.tv_files_name).get(at);
    }

    public static String str(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        idle();
    }

    public static View alert() {
        // The latest plain Dialog's decor view is where the confirm buttons (tv_exit_yes) and the
        // limited-sharing dialog's tv_premium are found.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static Uri sharedStream(Activity activity) {
        // The share is started as a chooser, and getNextStartedActivity removes it from the queue.
        // The real share intent is the chooser's EXTRA_INTENT, and its EXTRA_STREAM is the shared
        // file's Uri.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    static View dialog(Fragment screen, String tag) {
        // DialogFragments are looked up by the tag they were shown with in the screen's parent
        // fragment manager. These tests use menu_action and rename_file.
        return ((DialogFragment) screen.getParentFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    private MainActivity activity;
    private OriginalScansFr files;
    private View screen;

    /**
     * start must come after all seeding. It sets the activity, files and screen fields that every
     * instance helper uses.
     */
    private void start() {
        activity = startApp();
        // After start, the Files tab is the shown screen, so this cast holds.
        files = (OriginalScansFr) shownScreen(activity);
        screen = files.getView();
    }

    private void shows(String... names) {
        shows(files, names);
    }

    private View row(String name) {
        return row(files, name);
    }

    private void menu(int row) {
        click(screen, R.id.menuAction);
        // The menu button and a row's long press both show a dialog tagged menu_action.
        click(dialog(files, "menu_action"), row);
    }

    /** Long-press on a row, then an action of its quick menu. */
    private void quick(String name, int action) {
        row(name).performLongClick();
        idle();
        click(dialog(files, "menu_action"), action);
    }

    private void name(String name) {
        // The new name is typed into the rename_file dialog and confirmed with its done button.
        type(dialog(files, "rename_file"), R.id.editName, name);
        click(dialog(files, "rename_file"), R.id.doneButton);
    }

    private void select(String... names) {
        // iv_check turns on selection mode. Each row tap then toggles that row, so tapping a
        // selected row again deselects it.
        click(screen, R.id.iv_check);
        for (String name : names) row(name).performClick();
    }

    @Test
    public void firstStartShowsTheSeedFolderAndDemoText() {
        start();
        // The demo text's name carries a number, so it is read from the list rather than spelled
        // out. The seed folder is listed before it.
        String demo = names(files).get(1);
        shows("New Folder", demo);
        assertTrue(demo.matches("en_\\d+\\.txt"));
        assertEquals("Text Demo", str(row(demo), R.id.tv_content));
    }

    @Test
    public void menuSortsByEachKeyAndSwitchesGridAndList() throws Exception {
        scan(1000, 10, 10);
        scan(3000, 100, 100);
        // The text body is 1500 characters. In the size sort below, this text lands between the
        // 100x100 scan and the 10x10 scan.
        text(4000, "en", new String(new char[1500]).replace('\0', 'x'));
        RealmUtils realm = new RealmUtils();
        realm.moveScanToFolder(1000, 0); // counts as opened now
        realm.closeRealm();
        start();
        shows("1000.jpg", "3000.jpg", "en_4000.txt");
        click(screen, R.id.menuAction); // the list's sort is checked
        assertEquals(View.VISIBLE, dialog(files, "menu_action").findViewById(R.id.checkName).getVisibility());
        click(dialog(files, "menu_action"), R.id.lastOpen);
        // By last open, 1000.jpg comes first because it was just moved, followed by en_4000.txt
        // and then 3000.jpg.
        shows("1000.jpg", "en_4000.txt", "3000.jpg");
        menu(R.id.dateAdded);
        // Date added lists newest first by id: 4000, 3000, 1000.
        shows("en_4000.txt", "3000.jpg", "1000.jpg");
        menu(R.id.sizeFiles);
        shows("3000.jpg", "en_4000.txt", "1000.jpg");
        menu(R.id.nameFile);
        shows("1000.jpg", "3000.jpg", "en_4000.txt");

        RecyclerView list = screen.findViewById(R.id.rv_list_documents);
        // The list starts as a grid, and each arrangeFile tap switches between grid and list
        // layouts.
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        menu(R.id.arrangeFile);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        menu(R.id.arrangeFile);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void searchLeavesTheMatchingItemsAndClearingBringsAllBack() {
        start();
        ViewGroup bar = screen.findViewById(R.id.searchBar);
        // The bar's first child is the back button and its second child is the query field.
        EditText field = (EditText) bar.getChildAt(1);
        // Matching ignores case, so "FOLD" finds "New Folder".
        field.setText("FOLD");
        shows("New Folder");
        field.setText("");
        assertEquals(2, names(files).size());
        field.setText("en_");
        assertEquals(1, names(files).size());
        bar.getChildAt(0).performClick(); // back closes the search
        assertEquals(2, names(files).size());

        field.setText("en_"); // a found item opens itself
        rows(screen.findViewById(R.id.rv_list_documents), R.id.tv_files_name).get(0).performClick();
        idle();
        assertEquals("Text Demo", str(shownScreen(activity).getView(), R.id.et_original));
    }

    @Test
    public void foldersAreAddedOpenedLeftAndRenamed() throws Exception {
        scan(1000, 10, 10);
        scan(2000, 10, 10);
        folder(5000, "Receipts");
        RealmUtils realm = new RealmUtils();
        realm.moveScanToFolder(1000, 5000);
        realm.closeRealm();
        start();
        click(screen, R.id.addFolder);
        name("Taxes");
        click(screen, R.id.addFolder);
        name(""); // blank: the default name
        // 1000.jpg is inside Receipts, so the top level shows the other scan and the folders, in
        // name order.
        shows("2000.jpg", "New Folder", "Receipts", "Taxes");

        row("Receipts").performClick();
        shows("1000.jpg");
        // The folder path bar under the list shows Receipts while its contents are listed.
        assertEquals(asList("Receipts"), shown(screen.findViewById(R.id.listFolder), R.id.nameFolder));
        click(screen, R.id.homeFolder);
        // homeFolder returns to the top level and its four items.
        assertEquals(4, names(files).size());

        quick("Receipts", R.id.renameQuickFile);
        name("Bills");
        shows("2000.jpg", "Bills", "New Folder", "Taxes");
    }

    @Test
    public void quickMenuSelectsSharesDuplicatesMovesAndDeletes() throws Exception {
        String path = scan(1000, 10, 10);
        text(2000, "en", "two");
        folder(5000, "Box");
        start();
        quick("1000.jpg", R.id.selectQuickFile);
        // Choosing select from the quick menu turns on selection mode with this row already
        // marked.
        assertEquals(View.VISIBLE, row("1000.jpg").findViewById(R.id.selectorLayout).getVisibility());
        click(screen, R.id.cancelSelect);

        quick("1000.jpg", R.id.shareQuickFile);
        assertTrue(sharedStream(activity).getPath().endsWith("/Scans/1000.jpg"));

        quick("1000.jpg", R.id.duplicateQuickFile);
        click(screen, R.id.moveHere);
        // A duplicate asks where to put the copy. Placing it at the top level names it "1000
        // (1).jpg", next to the original.
        shows("1000 (1).jpg", "1000.jpg", "Box", "en_2000.txt");
        // The copy is checked by its length matching the original's, and the test waits because
        // the bytes may not all be written when the row appears.
        waitUntil(() -> new File(path.replace("1000.jpg", "1000 (1).jpg")).length() == new File(path).length());

        quick("en_2000.txt", R.id.moveQuickFile);
        row("Box").performClick();
        // The move ends inside Box, so the list now shows Box's contents.
        click(screen, R.id.moveHere);
        shows("en_2000.txt");
        click(screen, R.id.homeFolder);

        quick("1000.jpg", R.id.deleteQuickFile);
        click(alert(), R.id.tv_exit_yes);
        assertFalse(new File(path).exists());
        quick("Box", R.id.deleteQuickFile); // with its text
        click(alert(), R.id.tv_exit_yes);
        shows("1000 (1).jpg");
        // Deleting the folder also removed the Realm row of the text inside it.
        assertNull(new RealmUtils().getTextFromRealm(2000));
    }

    @Test
    public void selectionModeSelectsAllSharesDuplicatesMovesAndDeletes() throws Exception {
        scan(1000, 10, 10);
        text(2000, "en", "two");
        folder(5000, "Box");
        start();
        click(screen, R.id.iv_check);
        click(screen, R.id.selectAll);
        // The selectAll label toggles between "Select All" and "Deselect All" as all rows are
        // marked or cleared.
        assertEquals("Deselect All", str(screen, R.id.selectAll));
        for (View row : rows(screen.findViewById(R.id.rv_list_documents), R.id.tv_files_name)) {
            assertEquals(View.VISIBLE, row.findViewById(R.id.selectorLayout).getVisibility());
        }
        click(screen, R.id.selectAll);
        assertEquals("Select All", str(screen, R.id.selectAll));
        click(screen, R.id.cancelSelect);

        select("1000.jpg", "en_2000.txt");
        click(screen, R.id.bottomShare); // a free user
        // A free user's bulk share opens the limited-sharing dialog with its premium button
        // instead of sharing.
        assertNotNull(alert().findViewById(R.id.tv_premium));

        select("1000.jpg");
        click(screen, R.id.bottomDuplicate);
        click(screen, R.id.moveHere);
        shows("1000 (1).jpg", "1000.jpg", "Box", "en_2000.txt");

        select("1000.jpg", "en_2000.txt");
        click(screen, R.id.bottomMove);
        row("Box").performClick();
        click(screen, R.id.moveHere);
        // Both moved items are now listed inside Box.
        shows("1000.jpg", "en_2000.txt");
        click(screen, R.id.homeFolder);

        select("1000 (1).jpg");
        click(screen, R.id.bottomDelete);
        click(alert(), R.id.tv_exit_yes);
        // The delete finishes after the confirm, so the test waits until only Box is left.
        waitUntil(() -> names(files).equals(asList("Box")));
    }

    @Test
    public void selectionModeMergesTwoScansIntoATwoPagePdfAndTwoTextsIntoOne() throws Exception {
        scan(1000, 40, 30);
        scan(2000, 40, 30);
        text(3000, "en", "one");
        text(4000, "en", "two");
        start();
        select("1000.jpg", "2000.jpg");
        // With two scans selected, the merge button is fully opaque.
        assertEquals(1f, screen.findViewById(R.id.bottomMerge).getAlpha(), 0);
        click(screen, R.id.bottomMerge);
        // Merging replaces the two scans with one PDF, so four rows become three: the PDF and the
        // two texts.
        waitUntil(() -> names(files).size() == 3);
        String pdf = names(files).get(0);
        assertEquals("2", str(row(pdf), R.id.tv_pages));

        select("en_3000.txt", "en_4000.txt");
        click(screen, R.id.bottomMerge);
        waitUntil(() -> names(files).equals(asList(pdf, "combined_3000.txt")));
        // Texts are joined with "\n \n" in selection order, and the combined file takes the first
        // selected text's id. Both sources are removed.
        assertEquals("one\n \ntwo", textFile("combined_3000.txt"));
    }

    @Test
    public void mergingFollowsTheTapOrderAfterADeselect() throws Exception {
        text(3000, "en", "three");
        text(4000, "en", "four");
        text(5000, "en", "five");
        start();
        // The taps select 3000, then 5000, then deselect 3000, then select 4000. The selection is
        // therefore 5000 then 4000, giving combined_5000.txt with "five", the separator and
        // "four", while en_3000.txt remains.
        select("en_3000.txt", "en_5000.txt", "en_3000.txt", "en_4000.txt");
        click(screen, R.id.bottomMerge);
        waitUntil(() -> names(files).equals(asList("combined_5000.txt", "en_3000.txt")));
        assertEquals("five\n \nfour", textFile("combined_5000.txt"));
    }

    @Test
    public void selectedTextsMergeAfterTheRowsAboveThemAreDeleted() throws Exception {
        scan(1000, 10, 10);
        scan(2000, 10, 10);
        text(3000, "en", "three");
        text(4000, "en", "four");
        start();
        select("en_3000.txt", "en_4000.txt");
        // Deleting the two scans shifts the selected texts up the list, and the merge must still
        // use those two texts.
        for (String name : asList("1000.jpg", "2000.jpg")) {
            quick(name, R.id.deleteQuickFile);
            click(alert(), R.id.tv_exit_yes);
        }
        click(screen, R.id.bottomMerge);
        waitUntil(() -> names(files).equals(asList("combined_3000.txt")));
        assertEquals("three\n \nfour", textFile("combined_3000.txt"));
    }

    @Test
    public void aMergeWithAnUnreadableImageFailsAndKeepsTheScans() throws Exception {
        scan(1000, 40, 30);
        new FileOutputStream(scan(2000, 40, 30)).close(); // emptied: no image in it
        start();
        select("1000.jpg", "2000.jpg");
        click(screen, R.id.bottomMerge);
        // Once the progress dialog closes, both scans are still listed and nothing has been
        // merged.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        shows("1000.jpg", "2000.jpg");
    }

    /** ScanSelectFr, opened as the texts list opens its select screen (nothing opens it today). */
    @Test
    public void theScanSelectScreenNumbersPicksAndMergesOnlyReadableImages() throws Exception {
        scan(1000, 80, 20);
        scan(2000, 80, 20);
        new FileOutputStream(scan(3000, 10, 10)).close(); // emptied: no image in it
        start();
        Bundle bundle = new Bundle();
        bundle.putInt("typeSorting", 2); // name
        bundle.putBoolean("isGrid", true);
        FragmentUtils.bundleChangeFragment(new ScanSelectFr(), files, bundle);
        idle();
        Fragment select = shownScreen(activity);
        // The rows are in name order (1000, 2000, 3000) and were tapped in the order 2000, 1000,
        // 3000. Each row's number is its tap position, so the rows read 2, 1, 3.
        for (String name : new String[]{"2000.jpg", "1000.jpg", "3000.jpg"}) row(select, name).performClick();
        assertEquals(asList("2", "1", "3"), shown(select.getView().findViewById(R.id.rv_list_documents), R.id.tv_check_number));
        click(select.getView(), R.id.ll_combine);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Because the emptied 3000.jpg is picked, the merge fails and all three scans stay in
        // Realm.
        assertEquals(3, new RealmUtils().getScanData(0).size()); // nothing merged, nothing lost

        // Tapping 3000.jpg again unpicks it, leaving two readable images. The merge then succeeds
        // and returns to the Files tab.
        row(select, "3000.jpg").performClick();
        click(select.getView(), R.id.ll_combine);
        waitUntil(() -> shownScreen(activity) instanceof OriginalScansFr);
        files = (OriginalScansFr) shownScreen(activity);
        String pdf = names(files).get(1);
        try (PDDocument document = PDDocument.load(new File(CacheUtils.getCacheDir(activity) + "/Scans/" + pdf))) {
            assertEquals(2, document.getNumberOfPages()); // one page per image
        }
    }

    @Test
    public void openingShowsTheImageEditorPdfViewerOrTranslateScreen() throws Exception {
        String path = scan(1000, 30, 40);
        // The PDF is written next to the scan in the Scans folder and registered in Realm as a
        // combined scan with two pages.
        String pdf = path.replace("1000.jpg", "combined_2000.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            document.save(pdf);
        }
        RealmUtils realm = new RealmUtils();
        realm.insertScanCombinedToRealm(2000, pdf, 2);
        realm.closeRealm();
        text(3000, "en", "Hello");
        start();

        row("1000.jpg").performClick();
        idle();
        Fragment editor = shownScreen(activity);
        // The image editor receives the scan's file path as its "uri" argument.
        assertEquals(path, editor.getArguments().getString("uri"));
        ImageView image = editor.getView().findViewById(R.id.iv_image_with_text);
        // A width of 30 shows that the real 30x40 file was decoded.
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        click(editor.getView(), R.id.iv_go_back);

        row("combined_2000.pdf").performClick();
        idle();
        Fragment viewer = shownScreen(activity);
        assertEquals("combined_2000.pdf", str(viewer.getView(), R.id.tv_title));
        ViewGroup pdfView = viewer.getView().findViewById(R.id.pdf_view);
        // The PDF view's first child holds one child per page, so two pages give two children.
        assertEquals(2, ((ViewGroup) pdfView.getChildAt(0)).getChildCount());
        click(viewer.getView(), R.id.iv_close);

        row("en_3000.txt").performClick();
        idle();
        assertEquals("Hello", str(shownScreen(activity).getView(), R.id.et_original));
    }

    @Test
    public void aRowBelowARemovedOneOpensItsOwnText() throws Exception {
        text(1000, "en", "one");
        text(2000, "en", "two");
        text(3000, "en", "three");
        start();
        RecyclerView list = screen.findViewById(R.id.rv_list_documents);
        ((AdapterScans) list.getAdapter()).removeItem(0); // the rows below are not rebound
        // This row sits below the removed one and was not rebound, yet it must still open its own
        // text, "two".
        row("en_2000.txt").performClick();
        idle();
        assertEquals("two", str(shownScreen(activity).getView(), R.id.et_original));
    }

    @Test
    public void aTitleRowShowsTheDateOfTheRowBelowIt() throws Exception {
        scan(1000, 10, 10);
        folder(5000, "Box");
        text(2000, "en", "two");
        start();
        RecyclerView list = screen.findViewById(R.id.rv_list_documents);
        AdapterScans adapter = (AdapterScans) list.getAdapter();
        ArrayList<Object> dated = new ArrayList<>(adapter.getList()); // 1000.jpg, Box, en_2000.txt
        // The entries are inserted from the back so that earlier indexes stay valid. The list
        // becomes title, 1000.jpg, title, Box, title, en_2000.txt, with a title at indexes 0, 2
        // and 4 and its item right after it.
        dated.add(2, new ItemText(""));
        dated.add(1, new ItemScan(""));
        dated.add(0, new ItemText(""));
        adapter.setList(dated);
        adapter.notifyDataSetChanged();
        rows(list, R.id.tv_date);
        for (int title = 0; title < 6; title += 2) {
            String date = str(list.findViewHolderForAdapterPosition(title).itemView, R.id.tv_date);
            assertFalse(date.isEmpty());
            // Each title row shows the same date as the dateFiles of the row directly below it.
            assertEquals(str(list.findViewHolderForAdapterPosition(title + 1).itemView, R.id.dateFiles), date);
        }
    }

    @Test
    public void menuGalleryAndFilesOpenThePickedImageInTheEditor() throws Exception {
        Uri picked = Uri.fromFile(new File(scan(1000, 30, 40)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        start();
        for (int item : new int[]{R.id.fromGallery, R.id.fromFiles}) {
            menu(item);
            // peek leaves the picker intent queued. receiveResult then answers it with the picked
            // file's Uri, as a gallery or file picker would.
            Intent pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
            assertEquals(item == R.id.fromGallery ? Intent.ACTION_PICK : Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            idle();
            Fragment editor = shownScreen(activity);
            assertTrue(editor instanceof EditImageFr);
            // The editor receives the picked Uri's string as its "uri" argument.
            assertEquals(picked.toString(), editor.getArguments().getString("uri"));
            click(editor.getView(), R.id.iv_go_back);
        }
    }

    /** EditNameFr, opened as BottomDialogEditScan opens it (nothing opens that sheet today). */
    private void renameScreen(long id, String name, String newName) {
        Bundle bundle = new Bundle();
        bundle.putLong("idTimestamp", id);
        bundle.putString("name", name);
        FragmentUtils.bundleAddFragment(new EditNameFr(), files, bundle);
        idle();
        View rename = shownScreen(activity).getView();
        type(rename, R.id.et_new_name, newName);
        click(rename, R.id.iv_done);
    }

    @Test
    public void theRenameScreenKeepsTheExtensionAndOtherScansAndNamesABlankField() throws Exception {
        String one = scan(1000, 10, 10);
        byte[] image = Files.readAllBytes(Paths.get(one));
        scan(2000, 10, 10);
        String pdf = one.replace("1000.jpg", "combined_3000.pdf");
        new FileOutputStream(pdf).close();
        // This Realm stays open for the name checks below and is closed at the end.
        RealmUtils realm = new RealmUtils();
        realm.insertScanCombinedToRealm(3000, pdf, 1);
        start();
        renameScreen(2000, "2000.jpg", "1000"); // another scan's name
        renameScreen(1000, "1000.jpg", "1000"); // its own name
        renameScreen(3000, "combined_3000.pdf", "report");
        // Asking for a name another scan already uses gives a " (1)" suffix.
        assertEquals("1000 (1).jpg", realm.getScanFromRealm(2000).getName());
        assertEquals("1000.jpg", realm.getScanFromRealm(1000).getName());
        // Renaming a scan to its own name leaves its name and its file bytes unchanged.
        assertArrayEquals(image, Files.readAllBytes(Paths.get(one)));
        // Only the base name is replaced and the extension is kept, so "report" becomes report.pdf
        // and the file on disk is renamed too.
        assertEquals("report.pdf", realm.getScanFromRealm(3000).getName());
        assertTrue(new File(one.replace("1000.jpg", "report.pdf")).exists());
        renameScreen(3000, "report.pdf", "");
        // A blank field gives a default name of "PDF_", digits and ".pdf".
        assertTrue(realm.getScanFromRealm(3000).getName().matches("PDF_\\d+\\.pdf"));
        realm.closeRealm();
    }

    @Test
    public void renamingAScanAndATextRenamesFileAndRow() throws Exception {
        String path = scan(1000, 10, 10);
        text(2000, "en", "hi");
        start();
        quick("1000.jpg", R.id.renameQuickFile);
        name("invoice");
        quick("en_2000.txt", R.id.renameQuickFile);
        name("notes");
        // Each new name gets its row's extension, and both the row and the file on disk are
        // renamed.
        shows("invoice.jpg", "notes.txt");
        assertFalse(new File(path).exists());
        assertTrue(new File(path.replace("1000.jpg", "invoice.jpg")).exists());
        assertEquals("hi", textFile("notes.txt"));
    }
}
