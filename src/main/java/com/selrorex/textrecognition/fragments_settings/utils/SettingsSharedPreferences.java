/*
 * Stores and reads the app's settings in the default SharedPreferences: the OCR and translation
 * language positions, the font size position, the speaking volume and two autosave switches. The
 * preferences object and a single editor are created lazily on first use and then reused. Each
 * setter puts one value and commits it at once. Each getter supplies its own default for when the
 * key has never been written.
 */
package com.selrorex.textrecognition.fragments_settings.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selrorex.textrecognition.utils_main.ListAllLanguages;

public class SettingsSharedPreferences {

    /**
     * Keys under which each value is stored; renaming one leaves earlier saved values unread, so
     * reads fall back to their defaults.
     */
    private final String OCR_KEY = "ocr_key";
    private final String TRANSLATE_KEY = "translate_key";
    private final String FONT_SIZE_KEY = "font_size_key";
    private final String SPEAKING_VOLUME_KEY = "speaking_volume_key";
    private final String IMAGE_AUTOSAVE_KEY = "image_autosave_key";
    private final String TEXT_AUTOSAVE_KEY = "text_autosave_key";

    private SharedPreferences sharedPreferences;

    private SharedPreferences.Editor editor;

    private Context context;

    public SettingsSharedPreferences(Context context) {
        this.context = context;
    }


    /**
     * Creates the preferences object on the first read and reuses it afterwards; every getter
     * calls this first.
     */
    private void initializeForGetting() {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    /**
     * The editor comes from the preferences object, so that object is initialized first; the one
     * editor created here is then shared by all setters.
     */
    private void initializeForSetting() {
        if (editor == null) {
            initializeForGetting();
            editor = sharedPreferences.edit();
        }
    }

    public void setOcrLanguage(int position) {
        initializeForSetting();
        editor.putInt(OCR_KEY, position);
        // commit writes to storage synchronously on the calling thread; its boolean result is not
        // checked.
        editor.commit();
    }

    public int getOcrLanguage() {
        initializeForGetting();
        return sharedPreferences.getInt(OCR_KEY, 0);
    }

    public void setTranslationLanguage(int position) {
        initializeForSetting();
        editor.putInt(TRANSLATE_KEY, position);
        editor.commit();
    }

    public int getTranslationLanguage() {
        initializeForGetting();
        // The default is the position of the entry with code "es" in ListAllLanguages, returned
        // until a translation language has been saved.
        int index = ListAllLanguages.getItemHavingCode("es");
        return sharedPreferences.getInt(TRANSLATE_KEY, index);
    }

    public void setFontSize(int position) {
        initializeForSetting();
        editor.putInt(FONT_SIZE_KEY, position);
        editor.commit();
    }

    public int getFontSize() {
        initializeForGetting();
        // Default position 2 is "Medium" in ListUtilsSettings.prepareList, which getFontSize there
        // maps to 18.
        return sharedPreferences.getInt(FONT_SIZE_KEY, 2);
    }

    public void setVolume(float volume) {
        initializeForSetting();
        editor.putFloat(SPEAKING_VOLUME_KEY, volume);
        editor.commit();
    }

    public float getVolume() {
        initializeForGetting();
        return sharedPreferences.getFloat(SPEAKING_VOLUME_KEY, 0.5F);
    }

    public void setImageAutosave(boolean autosave) {
        initializeForSetting();
        editor.putBoolean(IMAGE_AUTOSAVE_KEY, autosave);
        editor.commit();
    }

    public boolean getImageAutosave() {
        initializeForGetting();
        return sharedPreferences.getBoolean(IMAGE_AUTOSAVE_KEY,true);
    }

    public void setTextAutosave(boolean autosave) {
        initializeForSetting();
        editor.putBoolean(TEXT_AUTOSAVE_KEY, autosave);
        editor.commit();
    }

    public boolean getTextAutosave() {
        initializeForGetting();
        return sharedPreferences.getBoolean(TEXT_AUTOSAVE_KEY,false);
    }

}
