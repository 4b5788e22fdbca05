/*
 * Reads and writes typed key-value settings through Android SharedPreferences, bound to the
 * Context passed to the constructor. Each plain method uses the app's default preferences file,
 * while each method ending in Profile uses the separate file named by PREFS_NAME. A key written
 * through one family is therefore never visible to the other. Every setter writes with commit,
 * which saves synchronously and returns whether the write succeeded. Every getter falls back to
 * null or the given default when the key is absent.
 */
package com.selrorex.textrecognition.utils_main;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Centralise Utility functions.
 */

public class PrefsUtilsWtContext {

    /**
     * Name of the separate preferences file used by the Profile methods; renaming it would leave
     * values saved under the old name unread.
     */
    public static final String PREFS_NAME = "scanner_pro";

    /**
     * Held for the object's lifetime and used on every call to open a preferences file, so it must
     * not be null.
     */
    private Context context;

    public PrefsUtilsWtContext(Context context) {
        this.context = context;
    }

    public String getStringPreference(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            // Returns null both when the key is missing and when it was set to null, which
            // SharedPreferences treats as removal; a key holding a value of another type makes
            // getString throw ClassCastException.
            return prefs.getString(key, null);
        }
        return null;
    }

    public String getStringPreferenceProfile(String key) {
        // Context.MODE_PRIVATE keeps this file readable only by this app.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    public boolean setStringPreferenceProfile(String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit blocks the calling thread until the write is stored and returns false if it
        // fails, which is what lets these setters report success.
        return editor.commit();
    }

    public boolean setStringPreference(String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Unlike the other setters, this one refuses a null or empty key and returns false without
        // writing; TextUtils.isEmpty covers both cases.
        if (prefs != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            return editor.commit();
        }
        return false;
    }

    public float getFloatPreference(String key, float defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            // As with every typed getter here, the default is returned only when the key is
            // absent; a key holding a different type throws ClassCastException instead.
            return prefs.getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    public boolean setFloatPreference(String key, float value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat(key, value);
            return editor.commit();
        }
        return false;
    }

    public long getLongPreference(String key, long defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            return prefs.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public long getLongPreferenceProfile(String key, long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public boolean setLongPreference(String key, long value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            return editor.commit();
        }
        return false;
    }

    public boolean setLongPreferenceProfile(String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            return editor.commit();
        }
        return false;
    }

    public int getIntegerPreference(String key, int defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            return prefs.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Reads from the PREFS_NAME file, so it returns the default for a key written only by
     * setIntegerPreference, which uses the default file.
     */
    public int getIntegerPreferenceProfile(String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public boolean setIntegerPreference(String key, int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            return editor.commit();
        }
        return false;
    }

    public boolean setIntegerPreferenceProfile(String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            return editor.commit();
        }
        return false;
    }

    public boolean getBooleanPreference(String key, boolean defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            return prefs.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public boolean getBooleanPreferenceProfile(String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public boolean setBooleanPreference(String key, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            return editor.commit();
        }
        return false;
    }

    public boolean setBooleanPreferenceProfile(String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            return editor.commit();
        }
        return false;
    }
}
