/*
 * Drives the settings dialog the way a user reaches it, from the Files tab's menu, and checks its
 * defaults, what each choice writes to SettingsSharedPreferences and which label it shows, where
 * its links, help mail and close button lead, and that the speech and filters screens read the
 * stored values. openSettings and pickRow are package-level helpers, so other tests can reuse the
 * same route into the dialog and its bottom sheets. Every UI step is followed by idle so that
 * posted fragment transactions and clicks take effect before the next lookup.
 */
package com.selrorex.textrecognition.fragments_settings;

import static com.selrorex.textrecognition.AppTestSupport.idle;
import static com.selrorex.textrecognition.AppTestSupport.shownScreen;
import static com.selrorex.textrecognition.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luseen.spacenavigation.SpaceNavigationView;
import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.constants.PathConstants;
import com.selrorex.textrecognition.fragments_camera.filters.FiltersFr;
import com.selrorex.textrecognition.fragments_settings.utils.SettingsSharedPreferences;
import com.selrorex.textrecognition.utils_main.FragmentUtils;
import com.selrorex.textrecognition.utils_main.ListAllLanguages;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SettingsFrTest {

    /**
     * PathConstants keeps the camera-photo flag in static state, and the last test sets it, so it
     * is cleared after every test to keep later tests in the same process unaffected.
     */
    @After
    public void forgetTheCameraPhoto() {
        PathConstants.setPhotoWasTakenFromCamera(false);
    }

    /** Files tab → menu → settings, as the user opens it. */
    static SettingsFr openSettings(MainActivity activity) {
        // At app start the shown screen is the Files tab, which holds the menu button.
        Fragment files = shownScreen(activity);
        files.requireView().findViewById(R.id.menuAction).performClick();
        // Runs the posted transaction so the menu dialog fragment exists before it is looked up by
        // its tag.
        idle();
        FragmentManager fm = files.getParentFragmentManager();
        DialogFragment menu = (DialogFragment) fm.findFragmentByTag("menu_action");
        menu.requireDialog().findViewById(R.id.settingsApp).performClick();
        idle();
        // Settings is found by type among the Files tab's sibling fragments; if it was never
        // added, the test fails with an AssertionError.
        for (Fragment f : fm.getFragments()) if (f instanceof SettingsFr) return (SettingsFr) f;
        throw new AssertionError("no settings");
    }

    /** Taps the row at position of the open bottom sheet's list. */
    static void pickRow(MainActivity activity, int listId, int position) {
        // Each choice sheet is shown under the tag "bottom_dialog".
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bottom_dialog");
        RecyclerView list = sheet.requireView().findViewById(listId);
        // A row that is not laid out has no view holder, so the list is first scrolled to far
        // positions such as a language's index.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * SettingsFr shows its content in a dialog, so its views are found through requireDialog.
     */
    private static String text(SettingsFr settings, int id) {
        return ((TextView) settings.requireDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void aNewUserSeesTheDefaultSettings() {
        SettingsFr settings = openSettings(startApp());
        // A new install shows English for OCR, Spanish for translation and Medium font, volume 5,
        // image autosave on and text autosave off.
        assertEquals("English", text(settings, R.id.tv_ocr_language));
        assertEquals("Spanish", text(settings, R.id.tv_translate_language));
        assertEquals("Medium", text(settings, R.id.tv_font_size));
        assertEquals(5, ((SeekBar) settings.requireDialog().findViewById(R.id.sb_volume)).getProgress());
        assertTrue(((Switch) settings.requireDialog().findViewById(R.id.switch_image_autosave)).isChecked());
        assertFalse(((Switch) settings.requireDialog().findViewById(R.id.switch_text_autosave)).isChecked());
    }

    @Test
    public void theSheetsChangeTheStoredChoiceAndItsLabel() {
        MainActivity activity = startApp();
        SettingsFr settings = openSettings(activity);
        SettingsSharedPreferences prefs = new SettingsSharedPreferences(activity);
        // Language rows are found by code, so the test does not hard-code their positions in the
        // list.
        int german = ListAllLanguages.getItemHavingCode("de");
        int french = ListAllLanguages.getItemHavingCode("fr");

        settings.requireDialog().findViewById(R.id.tv_font_size).performClick();
        idle();
        pickRow(activity, R.id.rv_font_size, 3);
        assertEquals("Large", text(settings, R.id.tv_font_size));
        // The font size is stored as the picked row's index, here 3, which is shown as "Large".
        assertEquals(3, prefs.getFontSize());

        settings.requireDialog().findViewById(R.id.tv_ocr_language).performClick();
        idle();
        pickRow(activity, R.id.rv_languages, german);
        assertEquals("German", text(settings, R.id.tv_ocr_language));
        // OCR and translation languages are stored as the index of their row in the language list.
        assertEquals(german, prefs.getOcrLanguage());

        settings.requireDialog().findViewById(R.id.tv_translate_language).performClick();
        idle();
        pickRow(activity, R.id.rv_languages, french);
        assertEquals("French", text(settings, R.id.tv_translate_language));
        assertEquals(french, prefs.getTranslationLanguage());
        // Picking a row closes the sheet, so none is left after the last pick.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("bottom_dialog"));
    }

    @Test
    public void textAutosaveLinksHelpAndClose() {
        MainActivity activity = startApp();
        SettingsFr settings = openSettings(activity);
        // Text autosave starts off, so one click turns it on, and the stored value is read
        // straight away.
        settings.requireDialog().findViewById(R.id.switch_text_autosave).performClick();
        assertTrue(new SettingsSharedPreferences(activity).getTextAutosave());

        settings.requireDialog().findViewById(R.id.ll_privacy).performClick();
        assertEquals("http://www.textapp.example/privacy", shadowOf(activity).getNextStartedActivity().getDataString());
        settings.requireDialog().findViewById(R.id.ll_terms).performClick();
        // The terms row opens its page with ACTION_VIEW.
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("http://www.textapp.example/terms", terms.getDataString());

        settings.requireDialog().findViewById(R.id.ll_help).performClick();
        AlertDialog help = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The help dialog's send button stays disabled until a message is typed.
        assertFalse(help.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ((EditText) shadowOf(help).getView()).setText("It works");
        help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The mail intent is wrapped in a chooser and is read back from its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // The mail body starts with the typed message; more text may follow it.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("It works"));

        settings.requireDialog().findViewById(R.id.closeSettings).performClick();
        idle();
        // The close button removes the settings fragment.
        assertFalse(settings.isAdded());
    }

    @Test
    public void theFiltersScreenAndSpeechUseTheStoredSettings() {
        MainActivity activity = startApp();
        SettingsFr settings = openSettings(activity);
        int german = ListAllLanguages.getItemHavingCode("de");
        settings.requireDialog().findViewById(R.id.tv_ocr_language).performClick();
        idle();
        pickRow(activity, R.id.rv_languages, german);
        SeekBar volume = settings.requireDialog().findViewById(R.id.sb_volume);
        volume.setProgress(7);
        // setProgress does not fire onStopTrackingTouch, so the test calls it as the end of a drag
        // would.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        // Image autosave starts on, so this click turns it off.
        settings.requireDialog().findViewById(R.id.switch_image_autosave).performClick();
        settings.requireDialog().findViewById(R.id.closeSettings).performClick();
        idle();

        // Speech in the translate tab speaks at the stored volume.
        SpaceNavigationView bar = activity.findViewById(R.id.space);
        // Item 1 of the bottom bar is the translate tab.
        bar.changeCurrentItem(1);
        idle();
        View translate = shownScreen(activity).requireView();
        ((EditText) translate.findViewById(R.id.et_original)).setText("Hello");
        translate.findViewById(R.id.iv_dynamic_original).performClick();
        idle();
        // The stored volume of 7 is expected as 0.7f, a tenth of the seek bar's progress.
        assertEquals(0.7f, ShadowTextToSpeech.getLastParams().getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0.001f);

        // The filters screen, opened on a camera photo the way the edit screen opens it, starts on
        // the stored OCR language; with image autosave off its save sheet offers no replace.
        bar.changeCurrentItem(0);
        idle();
        // Cleared again in the @After method.
        PathConstants.setPhotoWasTakenFromCamera(true);
        Bundle args = new Bundle();
        args.putString("path", "");
        FragmentUtils.bundleChangeFragment(new FiltersFr(), shownScreen(activity), args);
        idle();
        View filters = shownScreen(activity).requireView();
        assertEquals("German", ((TextView) filters.findViewById(R.id.tv_language_name)).getText().toString());
        filters.findViewById(R.id.tv_save).performClick();
        idle();
        DialogFragment save = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bottom_dialog");
        // With image autosave off, the replace row has no click listener.
        assertFalse(save.requireView().findViewById(R.id.tv_replace).hasOnClickListeners());
    }
}
