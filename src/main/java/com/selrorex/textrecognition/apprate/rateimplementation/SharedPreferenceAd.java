/*
 * Reads and writes int values in the app's default shared preferences, caching the preferences and
 * a single editor. A missing key or a null context reads as 0.
 */
package com.selrorex.textrecognition.apprate.rateimplementation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class SharedPreferenceAd {
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    int getSharedPreferences_int(Context context, String key) {
        if (sharedPreferences == null) {
            if (context != null) sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(key, 0);
        }

        return 0;
    }

    void saveSharedPreferences_int(String key, int value) {
        // Needs an earlier read with a non-null context to have loaded sharedPreferences first.
        if (editor == null) this.editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // apply() commits asynchronously, but later reads through the same preferences see the new
        // value at once.
        editor.apply();
    }
}
