// Stand-in for Firebase Analytics: com.google.firebase.analytics.FirebaseAnalytics.
// No analytics are collected or sent; getInstance only hands back one shared object.
package com.google.firebase.analytics;

import android.content.Context;

/**
 * Has no logEvent or setUserProperty, which the SDK's class offers.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
