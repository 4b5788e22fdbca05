// Stand-in for Google Mobile Ads (AdMob) SDK: com.google.android.gms.ads.MobileAds.
// The ad SDK is not served here; this lets the app's start-up code run. No ad network is contacted.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /** Nothing to set up: no ad is ever served by this stand-in. */
    public static void initialize(Context context) {
    }
}
