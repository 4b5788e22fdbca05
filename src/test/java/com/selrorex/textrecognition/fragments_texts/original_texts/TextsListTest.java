/*
 * Runs each job of the texts list as a user would, from a fresh app start: sorting and the layout
 * button, search, opening a text, the row menu's share, rename and delete, and select mode's
 * share, combine and delete. setUp stores three texts of known sizes, so every sort has a fixed
 * expected order. Each test opens the list through the translate tab's history. texts, menu and
 * select wrap those UI steps, and each assertion compares the shown row names or the files on
 * disk. Helpers such as click, row, shows and textFile come from AppTestSupport and FilesTabTest.
 */
package com.selrorex.textrecognition.fragments_texts.original_texts;

import static com.selrorex.textrecognition.AppTestSupport.*;
import static com.selrorex.textrecognition.fragments_scans.original_scans.FilesTabTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luseen.spacenavigation.SpaceNavigationView;
import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_texts.original_texts.adapters.AdapterTexts;
import com.selrorex.textrecognition.realm.utils.RealmUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The texts list's jobs (issue 7), each run as a user does from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class TextsListTest {

    /**
     * A string of 1100 NUL characters with each one replaced, so the file holds 1100 bytes, which
     * is counted as 1 KB.
     */
    private static final String KB1 = new String(new char[1100]).replace('\0', 'd');
    /**
     * 2100 bytes, counted as 2 KB, so this is the largest text in the size sort.
     */
    private static final String KB2 = new String(new char[2100]).replace('\0', 'e');
    /**
     * Set anew by setUp before each test.
     */
    private MainActivity activity;

    /** de_1000 (1 KB), fr_2000 "Bonjour" (opened last), en_3000 (2 KB); then the list. */
    @Before
    public void setUp() throws Exception {
        newProcess();
        text(1000, "de", KB1);
        text(2000, "fr", "Bonjour");
        text(3000, "en", KB2);
        RealmUtils realm = new RealmUtils();
        // The record is written and closed before the app starts, so the list reads it from
        // storage.
        realm.moveTextToFolder(2000, 0); // counts as opened now
        realm.closeRealm();
        activity = startApp();
    }

    /** Translate tab, history, leave without saving. */
    private TextsFr texts() {
        ((SpaceNavigationView) activity.findViewById(R.id.space)).changeCurrentItem(1);
        idle();
        click(shownScreen(activity).getView(), R.id.ll_history);
        // The translate screen asks before leaving, and this answers yes.
        click(alert(), R.id.tv_exit_yes);
        return (TextsFr) shownScreen(activity);
    }

    /** A row's menu (the bottom sheet), then one of its actions. */
    private void menu(Fragment list, String name, int action) {
        // Each row's dots button opens its menu as a bottom sheet.
        click(row(list, name), R.id.iv_dots);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bottom_dialog");
        // The sheet's actions live in its dialog window, so they are found from its decor view.
        click(sheet.getDialog().getWindow().getDecorView(), action);
    }

    /** Select mode, then a tap on each named text. */
    private Fragment select(TextsFr texts, String... names) {
        // The check button opens select mode as a new shown screen, on which the rows are then
        // tapped.
        click(texts.getView(), R.id.iv_check);
        Fragment select = shownScreen(activity);
        // Rows are tapped in the order given, and combining follows that order.
        for (String name : names) row(select, name).performClick();
        idle();
        return select;
    }

    @Test
    public void historyListsTextsThatTheSpinnerSortsAndTheButtonArranges() {
        TextsFr texts = texts();
        // The newest text comes first when sorted by date added.
        shows(texts, "en_3000.txt", "fr_2000.txt", "de_1000.txt"); // date added
        assertEquals("Bonjour", str(row(texts, "fr_2000.txt"), R.id.tv_content));
        Spinner spinner = texts.getView().findViewById(R.id.spinner);
        spinner.setSelection(0);
        // The text opened in setUp comes first, then the others by date.
        shows(texts, "fr_2000.txt", "en_3000.txt", "de_1000.txt"); // last opened
        spinner.setSelection(2);
        // Sorted by name, "de" comes before "en", which comes before "fr".
        shows(texts, "de_1000.txt", "en_3000.txt", "fr_2000.txt"); // name
        spinner.setSelection(3);
        // Sizes of 7, 1100 and 2100 bytes.
        shows(texts, "fr_2000.txt", "de_1000.txt", "en_3000.txt"); // size, small first

        // The list starts as a grid; one tap switches it to a list, a second tap back to a grid.
        click(texts.getView(), R.id.iv_listing_type);
        RecyclerView list = texts.getView().findViewById(R.id.rv_list_documents);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        click(texts.getView(), R.id.iv_listing_type);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void searchLeavesTheMatchingTextsAndCloseOrCancelBringAllBack() {
        TextsFr texts = texts();
        View screen = texts.getView();
        click(screen, R.id.iv_search);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_search).getVisibility());
        // "FR" still finds "fr_2000.txt", so the search ignores case.
        type(screen, R.id.et_search_name, "FR");
        shows(texts, "fr_2000.txt");
        click(screen, R.id.iv_close);
        assertEquals(3, names(texts).size());
        type(screen, R.id.et_search_name, "de");
        shows(texts, "de_1000.txt");
        click(screen, R.id.tv_cancel);
        assertEquals(3, names(texts).size());
    }

    @Test
    public void tappingATextOpensTheTranslateScreenWithIt() {
        row(texts(), "fr_2000.txt").performClick();
        idle();
        assertEquals("Bonjour", str(shownScreen(activity).getView(), R.id.et_original));
    }

    @Test
    public void aRowBelowARemovedOneOpensItsOwnText() {
        TextsFr texts = texts();
        click(texts.getView(), R.id.iv_listing_type); // list view: a new adapter on the screen's list
        RecyclerView list = texts.getView().findViewById(R.id.rv_list_documents);
        ((AdapterTexts) list.getAdapter()).removeItem(1); // en_3000.txt; the rows below are not rebound
        row(texts, "fr_2000.txt").performClick();
        idle();
        // The row that moved up after the removal still opens its own text, "Bonjour", not
        // en_3000's.
        assertEquals("Bonjour", str(shownScreen(activity).getView(), R.id.et_original));
    }

    @Test
    public void aTextsMenuSharesRenamesAndDeletes() {
        TextsFr texts = texts();
        menu(texts, "fr_2000.txt", R.id.tv_share);
        // The shared stream points at the text's file.
        assertTrue(sharedStream(activity).getPath().endsWith("/fr_2000.txt"));

        menu(texts, "fr_2000.txt", R.id.tv_edit_name);
        View rename = shownScreen(activity).getView();
        type(rename, R.id.et_new_name, "notes");
        click(rename, R.id.iv_done);
        // The renamed text keeps its place in the date order.
        shows(texts, "en_3000.txt", "notes.txt", "de_1000.txt");
        // The file's content moves with the new name.
        assertEquals("Bonjour", textFile("notes.txt"));

        menu(texts, "notes.txt", R.id.tv_delete);
        click(alert(), R.id.tv_exit_yes);
        shows(texts, "en_3000.txt", "de_1000.txt");
        // Deleting removes the file from the app's files dir as well as the row.
        assertFalse(new File(activity.getFilesDir(), "Original texts/notes.txt").exists());
    }

    @Test
    public void renamingToAnotherTextsNameOrABlankKeepsEveryText() {
        TextsFr texts = texts();
        menu(texts, "fr_2000.txt", R.id.tv_edit_name);
        type(shownScreen(activity).getView(), R.id.et_new_name, "de_1000");
        click(shownScreen(activity).getView(), R.id.iv_done);
        // A name already in use gets the suffix " (1)" instead of replacing the other text.
        shows(texts, "en_3000.txt", "de_1000 (1).txt", "de_1000.txt");
        assertEquals("Bonjour", textFile("de_1000 (1).txt"));
        // The text whose name was asked for keeps its own content.
        assertEquals(KB1, textFile("de_1000.txt"));

        menu(texts, "en_3000.txt", R.id.tv_edit_name);
        type(shownScreen(activity).getView(), R.id.et_new_name, "");
        click(shownScreen(activity).getView(), R.id.iv_done);
        // A blank name falls back to "TXT_" followed by digits.
        assertTrue(names(texts).get(0).matches("TXT_\\d+\\.txt"));
    }

    @Test
    public void selectModeSharesCombinesAndDeletes() {
        TextsFr texts = texts();
        View screen = select(texts, "fr_2000.txt", "de_1000.txt").getView();
        assertEquals("2", str(screen, R.id.tv_selected_counter));
        click(screen, R.id.ll_share); // a free user
        // A free user gets the premium dialog instead of a share.
        assertNotNull(alert().findViewById(R.id.tv_premium));

        click(screen, R.id.ll_combine);
        // The test polls until the texts screen is shown again after combining.
        waitUntil(() -> shownScreen(activity) instanceof TextsFr);
        texts = (TextsFr) shownScreen(activity);
        // The combined text is named after the first tapped text's id (2000), and both sources
        // leave the list.
        shows(texts, "combined_2000.txt", "en_3000.txt");
        // Texts are joined in tap order with "\n \n" between them.
        assertEquals("Bonjour\n \n" + KB1, textFile("combined_2000.txt"));

        select(texts, "en_3000.txt");
        click(shownScreen(activity).getView(), R.id.ll_delete);
        click(alert(), R.id.tv_exit_yes);
        waitUntil(() -> shownScreen(activity) instanceof TextsFr);
        shows(shownScreen(activity), "combined_2000.txt");
        assertFalse(new File(activity.getFilesDir(), "Original texts/en_3000.txt").exists());
    }

    @Test
    public void combiningFollowsTheTapOrderAfterADeselect() {
        // The fourth tap deselects fr_2000.txt, leaving en_3000 then de_1000 in tap order.
        Fragment select = select(texts(), "fr_2000.txt", "en_3000.txt", "de_1000.txt", "fr_2000.txt");
        click(select.getView(), R.id.ll_combine);
        waitUntil(() -> shownScreen(activity) instanceof TextsFr);
        // The name takes en_3000's id, now first in tap order, and fr_2000 stays in the list.
        shows(shownScreen(activity), "combined_3000.txt", "fr_2000.txt");
        assertEquals(KB2 + "\n \n" + KB1, textFile("combined_3000.txt"));
        assertEquals("Bonjour", textFile("fr_2000.txt"));
    }

    @Test
    public void aSearchHidesTheDateRowsAndActsOnTheFoundText() {
        TextsFr texts = texts();
        click(texts.getView(), R.id.iv_search);
        type(texts.getView(), R.id.et_search_name, "DE_");
        RecyclerView list = texts.getView().findViewById(R.id.rv_list_documents);
        shows(texts, "de_1000.txt");
        // A single child means no date header row is shown while searching.
        assertEquals(1, list.getChildCount());
        menu(texts, "de_1000.txt", R.id.tv_share);
        assertTrue(sharedStream(activity).getPath().endsWith("/de_1000.txt"));
    }
}
