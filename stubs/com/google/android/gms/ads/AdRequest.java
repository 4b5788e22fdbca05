// Stand-in for Google Mobile Ads (AdMob) SDK: com.google.android.gms.ads.AdRequest.
// A request carries nothing; it is only handed to AdView.loadAd / InterstitialAd.loadAd.
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code given to AdListener.onAdFailedToLoad when no ad is available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * The SDK's builder also has addTestDevice; this one only builds.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
