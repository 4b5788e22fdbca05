// Stand-in for the AppsFlyer SDK (4.x): com.appsflyer.AppsFlyerLib. No install tracking or
// attribution server is contacted. It keeps the conversion listener given to init, and has the
// static members the first commit's AppsFlyerLib$1 calls (field ॱˊ, access$20700, access$14800).
// It must hold no anonymous or inner class: its compiled name would clash with AppsFlyerLib$1.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {

    /** SharedPreferences file where attribution values are kept. */
    private static final String PREFS_NAME = "appsflyer";

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    /** The conversion listener registered with init (null until then). */
    static AppsFlyerConversionListener ॱˊ;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        ॱˊ = conversionListener;
        return this;
    }

    /** Nothing is tracked: there is no AppsFlyer server here. */
    public void startTracking(Application application) {
    }

    /** Hands merged attribution data to the registered listener. */
    static void access$20700(Map<String, String> attributionData) {
        if (ॱˊ != null) {
            ॱˊ.onAppOpenAttribution(attributionData);
        }
    }

    /** Stores a value under the key in the app's AppsFlyer preferences. */
    static void access$14800(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
