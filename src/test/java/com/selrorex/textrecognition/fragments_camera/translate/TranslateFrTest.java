/*
 * Exercises the translate tab end to end from the app's start. It covers translation, the language
 * sheets, copy, share and speech, saving as new and its daily limit, reopening saved texts,
 * leaving unsaved work, and the free translation counter. The server started in start answers with
 * the target code in brackets before the text, so et_translated ending in "] " plus the original
 * marks a finished translation. view, text and tap act on the shown screen, sheet and pickLanguage
 * on the open bottom dialog, and savedFiles and row read the saved files and list rows.
 */
package com.selrorex.textrecognition.fragments_camera.translate;

import static com.selrorex.textrecognition.AppTestSupport.idle;
import static com.selrorex.textrecognition.AppTestSupport.shownScreen;
import static com.selrorex.textrecognition.AppTestSupport.startApp;
import static com.selrorex.textrecognition.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luseen.spacenavigation.SpaceNavigationView;
import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.camera.CameraFr;
import com.selrorex.textrecognition.fragments_camera.translate.utils.TranslateUtils;
import com.selrorex.textrecognition.fragments_texts.original_texts.TextsFr;
import com.selrorex.textrecognition.premium.ConstantPremiumLogic;
import com.selrorex.textrecognition.premium.OfferFreeConditions;
import com.selrorex.textrecognition.realm.models.TextDocument;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.CacheUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;
import com.selrorex.textrecognition.utils_main.ListAllLanguages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import standin.translation.TranslationStandInServer;

/** The jobs of the translate tab, each from the app's start with the translation stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class TranslateFrTest {
    /**
     * Separator written between the original and the translated text in a saved file; reopening
     * splits the file at it back into the two fields.
     */
    static final String DIVIDER = "\n \n __________________________ \n \n";
    /**
     * Started before each test and stopped after it, so every test gets a fresh server.
     */
    private TranslationStandInServer server;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        server = TranslationStandInServer.startForApp();
        // Item 1 of the bottom navigation is the translate tab, and idle lets the fragment change
        // finish before any view is looked up.
        activity = startApp();
        ((SpaceNavigationView) activity.findViewById(R.id.space)).changeCurrentItem(1);
        idle();
    }

    @After
    public void stop() {
        server.stop();
        // ADDRESS_PROPERTY and premium are process-wide static state, and clearing them keeps one
        // test's settings from reaching the next.
        System.clearProperty(TranslateUtils.ADDRESS_PROPERTY);
        ConstantPremiumLogic.premium = false;
    }

    View view(int id) {
        return shownScreen(activity).getView().findViewById(id);
    }

    String text(int id) {
        return String.valueOf(((TextView) view(id)).getText());
    }

    void tap(int id) {
        view(id).performClick();
        idle();
    }

    void translate(String original) {
        ((TextView) view(R.id.et_original)).setText(original);
        tap(R.id.iv_translate);
        // The bracketed prefix shows the server answered for this exact text, so the wait ends
        // only once this translation is in.
        waitUntil(() -> text(R.id.et_translated).endsWith("] " + original));
    }

    /** A view of the bottom sheet that is open. */
    View sheet(int id) {
        // The sheet is a DialogFragment found by its tag, and its views live in its dialog rather
        // than in the shown screen.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bottom_dialog");
        return sheet.getDialog().findViewById(id);
    }

    /** Taps the row of that language in the open language sheet. */
    void pickLanguage(String code) {
        RecyclerView rv = (RecyclerView) sheet(R.id.rv_languages);
        int position = ListAllLanguages.getItemHavingCode(code);
        // Rows far down the list are not bound until scrolled to and laid out, so without these
        // two steps findViewHolderForAdapterPosition can return null.
        rv.scrollToPosition(position);
        layOut(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static void layOut(RecyclerView rv) {
        // A fixed 1080 by 1920 measure and layout gives the list a real size, so it binds rows for
        // that area.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    static String name(String code) {
        return ListAllLanguages.getItem(ListAllLanguages.getItemHavingCode(code)).getName();
    }

    void saveAsNew() {
        tap(R.id.tv_save);
        sheet(R.id.tv_save_new).performClick();
        idle();
    }

    /** The texts saved here (en_ files left out: the Files tab's demo text is one). */
    File[] savedFiles() {
        // Files starting with en_ are skipped, and sorting makes index 0 the same file on every
        // call.
        File[] files = new File(CacheUtils.getCacheDir(activity), "Original texts").listFiles((d, n) -> !n.startsWith("en_"));
        Arrays.sort(files);
        return files;
    }

    /** The row of the list (Files tab or texts list) that shows this name. */
    View row(String name) {
        RecyclerView rv = (RecyclerView) view(R.id.rv_list_documents);
        layOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_files_name);
            // Only rows currently attached are searched; null means no laid-out row shows the
            // name.
            if (tv != null && name.equals(String.valueOf(tv.getText()))) return rv.getChildAt(i);
        }
        return null;
    }

    @Test
    public void typedTextIsTranslatedAndTranslatedAgainWhenALanguageChanges() {
        // The target language starts as English.
        assertEquals(name("en"), text(R.id.tv_language_name_2));
        ((TextView) view(R.id.et_original)).setText("Guten Morgen");
        tap(R.id.ll_original_language);
        pickLanguage("de");
        assertEquals(name("de"), text(R.id.tv_language_name));
        // Changing the original language translates again by itself, with no tap on iv_translate;
        // changing the target below does the same.
        waitUntil(() -> text(R.id.et_translated).equals("[en] Guten Morgen"));

        tap(R.id.ll_translate_language);
        pickLanguage("es");
        assertEquals(name("es"), text(R.id.tv_language_name_2));
        waitUntil(() -> text(R.id.et_translated).equals("[es] Guten Morgen"));

        translate("Gute Nacht");
        assertEquals("[es] Gute Nacht", text(R.id.et_translated));
    }

    @Test
    public void copyShareAndSpeakHandOnTheirText() {
        tap(R.id.ll_translate_language);
        pickLanguage("fr");
        translate("Hello");
        tap(R.id.iv_copy_text_2);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The translated side's copy button puts its text on the clipboard.
        assertEquals("[fr] Hello", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        tap(R.id.iv_share_translated);
        // A free user's share of the translation opens a dialog. Its email choice starts an
        // activity whose EXTRA_INTENT is a SENDTO to mailto: carrying the translated text.
        Dialog limited = ShadowDialog.getLatestDialog();
        limited.findViewById(R.id.tv_email).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertEquals("[fr] Hello", email.getStringExtra(Intent.EXTRA_TEXT));

        // With premium set, sharing the original goes straight to a chooser wrapping a plain SEND
        // intent.
        ConstantPremiumLogic.premium = true;
        tap(R.id.iv_share_original);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT));

        ImageView speak = (ImageView) view(R.id.iv_dynamic_translated);
        speak.performClick();
        // While speaking, the button shows ic_stop and the speech uses the target language, fr;
        // after idle it is back to ic_speaker.
        assertEquals(R.drawable.ic_stop, shadowOf(speak.getDrawable()).getCreatedFromResId());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("[fr] Hello", shadowOf(tts).getLastSpokenText());
        assertEquals("fr", shadowOf(tts).getCurrentLanguage().getLanguage());
        idle();
        assertEquals(R.drawable.ic_speaker, shadowOf(speak.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void saveAsNewStoresAFileAndARecordSeenInBothListsAndASecondSaveWorks() {
        tap(R.id.ll_translate_language);
        pickLanguage("es");
        translate("Hola");
        saveAsNew();
        waitUntil(() -> "Text was successfully saved!".equals(ShadowToast.getTextOfLatestToast()));
        File saved = savedFiles()[0];
        // Names are <code>_<id>.txt, and substring(3, length - 4) drops es_ and .txt to get the
        // id, e.g. es_123.txt gives 123.
        assertTrue(saved.getName().matches("es_\\d+\\.txt"));
        assertEquals("Hola" + DIVIDER + "[es] Hola", FolderUtils.getTextFromFile(saved.getPath()));
        long id = Long.parseLong(saved.getName().substring(3, saved.getName().length() - 4));
        RealmUtils realm = new RealmUtils();
        TextDocument record = realm.getTextFromRealm(id);
        assertEquals(saved.getName(), record.getName());
        assertEquals(saved.getPath(), record.getPath());
        // Releases the Realm instance this test opened.
        realm.closeRealm();

        saveAsNew();
        // A second save as new writes a second file rather than overwriting the first.
        waitUntil(() -> savedFiles().length == 2);

        tap(R.id.ll_history); // saved: no exit dialog
        assertTrue(shownScreen(activity) instanceof TextsFr);
        assertNotNull(row(saved.getName()));
        ((SpaceNavigationView) activity.findViewById(R.id.space)).changeCurrentItem(0);
        // Tab 0 is the Files tab, which must list the same saved file.
        idle();
        assertNotNull(row(saved.getName()));
    }

    @Test
    public void aFreeUsersSixthSaveOfTheDayGetsTheLimitedDialog() {
        translate("Hello");
        // Five saves succeed for a free user, and the sixth tap on tv_save shows the limit dialog
        // instead of the sheet.
        for (int i = 0; i < 5; i++) saveAsNew();
        tap(R.id.tv_save);
        Dialog latest = ShadowDialog.getLatestDialog();
        assertEquals("For unlimited files saving, please try the full version.",
                String.valueOf(((TextView) latest.findViewById(R.id.tv_title)).getText()));
    }

    @Test
    public void aSavedTextOpensFromTheFilesTabSplitWithItsLanguages() throws Exception {
        // The file and record are made directly, with a German original and a French translation,
        // and then opened from the Files tab.
        long id = System.currentTimeMillis();
        String original = "Das Wetter ist heute sehr schön und wir gehen am Nachmittag in den Park.";
        String text = original + DIVIDER + "[fr] Il fait beau";
        FolderUtils.saveTranslatedTextToFile(activity, text, "fr", id);
        RealmUtils realm = new RealmUtils();
        realm.insertTextToRealm(activity, id, false, false, "fr", text);
        realm.closeRealm();
        ((SpaceNavigationView) activity.findViewById(R.id.space)).changeCurrentItem(0);
        idle();
        row("fr_" + id + ".txt").performClick();
        idle();

        assertTrue(shownScreen(activity) instanceof TranslateFr);
        assertEquals(original, text(R.id.et_original));
        assertEquals("[fr] Il fait beau", text(R.id.et_translated));
        assertEquals(name("fr"), text(R.id.tv_language_name_2));
        // The German name shows up only after a wait. It is set after the screen opens, since the
        // fr_ file name holds only the target code.
        waitUntil(() -> name("de").equals(text(R.id.tv_language_name)));
    }

    @Test
    public void cameraAndHistoryAskBeforeLeavingAnUnsavedText() {
        tap(R.id.ll_history);
        // An unsaved text makes history ask first, and yes leaves for TextsFr.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_yes).performClick();
        idle();
        assertTrue(shownScreen(activity) instanceof TextsFr);

        Fragment texts = shownScreen(activity);
        texts.getFragmentManager().popBackStack(); // back to the translate screen, as its own back does
        idle();
        Fragment translate = shownScreen(activity);
        assertTrue(translate instanceof TranslateFr);
        tap(R.id.ll_camera);
        Dialog exit = ShadowDialog.getLatestDialog();
        // No keeps the same TranslateFr instance on screen, and yes then moves to CameraFr.
        exit.findViewById(R.id.tv_exit_no).performClick();
        idle();
        assertSame(translate, shownScreen(activity));
        tap(R.id.ll_camera);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_yes).performClick();
        idle();
        assertTrue(shownScreen(activity) instanceof CameraFr);
    }

    /** Saves the screen's text, then opens it again from the texts list. */
    File saveAndReopenFromTheTextsList() {
        saveAsNew();
        // The file appears only after the save completes, so the wait is on the folder itself.
        waitUntil(() -> savedFiles().length == 1);
        File saved = savedFiles()[0];
        tap(R.id.ll_history);
        row(saved.getName()).performClick();
        idle();
        assertTrue(shownScreen(activity) instanceof TranslateFr);
        return saved;
    }

    @Test
    public void theDividerSplitsASavedTranslationExactlyBackIntoItsTwoTexts() {
        tap(R.id.ll_translate_language);
        pickLanguage("it");
        // Blank lines and a trailing space check that splitting at DIVIDER gives each text back
        // exactly, with nothing trimmed.
        translate("First line\n\nSecond line ");
        File saved = saveAndReopenFromTheTextsList();
        assertTrue(saved.getName().startsWith("it_"));
        assertEquals("First line\n\nSecond line ", text(R.id.et_original));
        assertEquals("[it] First line\n\nSecond line ", text(R.id.et_translated));
        assertEquals(name("it"), text(R.id.tv_language_name_2));
    }

    @Test
    public void anUntranslatedTextIsSavedAloneUnderTheOriginalsCodeAndOpensWhole() {
        tap(R.id.ll_original_language);
        pickLanguage("de");
        ((TextView) view(R.id.et_original)).setText("Hallo Welt");
        File saved = saveAndReopenFromTheTextsList();
        // With no translation, the file is named after the original's code, de, and holds the
        // original alone with no divider.
        assertTrue(saved.getName().matches("de_\\d+\\.txt"));
        assertEquals("Hallo Welt", FolderUtils.getTextFromFile(saved.getPath()));
        assertEquals("Hallo Welt", text(R.id.et_original));
        assertEquals("", text(R.id.et_translated));
    }

    @Test
    public void aFreeUsersTranslationsAreCountedInSymbolsAndAPremiumUsersAreNot() {
        int before = OfferFreeConditions.getTranslatedSymbols();
        translate("Hello");
        tap(R.id.ll_translate_language);
        pickLanguage("es");
        waitUntil(() -> text(R.id.et_translated).equals("[es] Hello"));
        // Two translations of Hello, 5 characters each, add 10: one from translate and one from
        // the language change.
        assertEquals(before + 10, OfferFreeConditions.getTranslatedSymbols());

        ConstantPremiumLogic.premium = true;
        translate("Premium");
        // A premium user's translation leaves the count as it was.
        assertEquals(before + 10, OfferFreeConditions.getTranslatedSymbols());
    }
}
