package com.selrorex.textrecognition.advertising;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.selrorex.textrecognition.premium.ConstantPremiumLogic;

/**
 * The full-screen ad. It is loaded only for users who see ads, and shown at most once per
 * ConstantPremiumLogic.secondInterstitial seconds.
 */
public class PublishedInterstitial {

    private static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    private InterstitialAd interstitialAd;
    /**
     * Null until the first show, so the first loaded ad is shown without waiting out the interval.
     */
    private Long lastShownAt = null;

    /**
     * Loads an interstitial when ads are on, drops it when they are off (called again after the
     * premium state is known).
     */
    public void setInterstitialAd(Context context) {
        if (!PublishedBanner.adsAllowed() || context == null) {
            interstitialAd = null;
            return;
        }
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The next show needs a fresh ad.
                if (interstitialAd != null) {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial() {
        if (!PublishedBanner.adsAllowed() || interstitialAd == null) return;
        // elapsedRealtime keeps counting through sleep and clock changes, so changing the device
        // time does not shorten the spacing.
        long now = SystemClock.elapsedRealtime();
        // secondInterstitial is in seconds; 60 means 60000 ms between shows.
        if (lastShownAt != null && now - lastShownAt < ConstantPremiumLogic.secondInterstitial * 1000L) return;
        // An ad that has not loaded yet is skipped, and the interval does not start.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            lastShownAt = now;
        }
    }
}
