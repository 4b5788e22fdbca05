// Stand-in for Google Mobile Ads (AdMob) SDK: com.google.android.gms.ads.AdListener.
// Callbacks of an ad's life; with this stand-in only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

/**
 * The SDK's class also has onAdLeftApplication, absent here.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
