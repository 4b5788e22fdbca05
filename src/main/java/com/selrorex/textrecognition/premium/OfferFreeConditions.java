/*
 * Tracks free-use quotas in static fields mirrored to the default SharedPreferences: a save
 * counter capped below 5, an OCR allowance that counts down from 3, and a running total of
 * translated symbols capped at 100. resetSharedPreferences must run first, because it sets the
 * preferences and editor that every increase method writes through. Counts carry over while the
 * stored DAY_KEY string matches the one DateUtils produces for the current time, and are reset
 * otherwise.
 */
package com.selrorex.textrecognition.premium;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.selrorex.textrecognition.utils_main.DateUtils;

public class OfferFreeConditions {
    private static final String DAY_KEY = "DAY_KEY";
    private static final String SAVE_AMOUNT_KEY = "SAVE_AMOUNT_KEY";
    private static final String OCR_COUNTER_KEY = "OCR_COUNTER_KEY";
    private static final String TRANSLATED_SYMBOLS_KEY = "TRANSLATED_SYMBOLS_KEY";

    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    private static int saveAmount;
    private static int ocrAmount;
    private static int translatedSymbols;

    public static void resetSharedPreferences(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
        if (isOldDateEqualToCurrent()) {
            saveAmount = sharedPreferences.getInt(SAVE_AMOUNT_KEY, 0);
            ocrAmount = sharedPreferences.getInt(OCR_COUNTER_KEY, 3);
            translatedSymbols = sharedPreferences.getInt(TRANSLATED_SYMBOLS_KEY, 0);
        } else {
            editor.putString(DAY_KEY, DateUtils.convertTimestampToString(System.currentTimeMillis()));
            saveAmount = 0;
            ocrAmount = 3;
            translatedSymbols = 0;
            editor.putInt(SAVE_AMOUNT_KEY, saveAmount);
            editor.putInt(OCR_COUNTER_KEY, ocrAmount);
            editor.putInt(TRANSLATED_SYMBOLS_KEY, translatedSymbols);
            editor.apply();
        }
    }

    public static void increasedSaveAmount() {
        saveAmount++;
        editor.putInt(SAVE_AMOUNT_KEY, saveAmount);
        editor.apply();
    }

    public static void increasedOcrAmount() {
        // Despite the name, this counts the allowance down and stops at 0: starting from 3, three
        // calls reach 0 and later calls keep it at 0.
        if (ocrAmount > 0) {
            ocrAmount--;
        }
        editor.putInt(OCR_COUNTER_KEY, ocrAmount);
        editor.apply();
    }

    public static void increasedTranslatedSymbols(int amountSymbols) {
        translatedSymbols += amountSymbols;
        editor.putInt(TRANSLATED_SYMBOLS_KEY, translatedSymbols);
        editor.apply();
    }

    public static boolean canSave() {
        // Counts 0 to 4 pass, so five saves are allowed before this returns false.
        return saveAmount < 5;
    }

    public static int getOcrAmount() {
        Log.e("testOcrAm", "amount ---> " + ocrAmount);
        return ocrAmount;
    }

    public static boolean canTranslate(int amountSymbols) {
        // Checks the total after adding: with 90 already used, 10 more gives 100 and passes, while
        // 11 gives 101 and fails.
        return translatedSymbols + amountSymbols <= 100;
    }

    public static int getTranslatedSymbols() {
        return translatedSymbols;
    }

    private static boolean isOldDateEqualToCurrent() {
        return DateUtils.convertTimestampToString(System.currentTimeMillis()).equals(sharedPreferences.getString(DAY_KEY, ""));
    }
}
