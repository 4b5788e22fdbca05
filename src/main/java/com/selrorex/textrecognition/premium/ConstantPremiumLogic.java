/*
 * Holds app-wide static flags and constants, and persists the premium flag in the default
 * SharedPreferences under PREMIUM_KEY.
 */
package com.selrorex.textrecognition.premium;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConstantPremiumLogic {
    public static boolean premium = false;
    public static boolean withoutFullAccess = true;
    public static long secondInterstitial = 7;
    public static String ITEM_MONTH = "com.selrorex.textrecognition.month";
    public static String ITEM_YEAR = "com.selrorex.textrecognition.year";
    public static boolean ads_published = true;

    /**
     * Writes the current value of the static premium field. getPremium returns the stored value
     * without updating that field.
     */
    public static void setPremium(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("PREMIUM_KEY", premium);
        editor.apply();
    }

    /**
     * Returns false when nothing has been stored yet.
     */
    public static boolean getPremium(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean("PREMIUM_KEY", false);
    }
}
