/*
 * Puts a banner ad into a screen's fl_banner container and drives its load, resume, pause and
 * destroy steps. The single shared state is adView, which stays null until initBanner has built a
 * banner, so showBanner and resumeBanner do nothing before that call. adsAllowed reads the
 * ConstantPremiumLogic flags afresh on each call, so a change in premium state removes the banner
 * at the next show or resume.
 */
package com.selrorex.textrecognition.advertising;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.premium.ConstantPremiumLogic;

/**
 * The banner of a screen. Its container is the FrameLayout R.id.fl_banner of the screen's view.
 * Premium users, and everybody while ads are switched off, get no banner.
 */
public class PublishedBanner {

    private static final String BANNER_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";

    private Context context;
    /**
     * Null before initBanner succeeds and again after removeBanner; every method checks it before
     * touching the ad.
     */
    private AdView adView;

    public PublishedBanner(Context context) {
        this.context = context;
    }

    /**
     * Package-private so PublishedInterstitial uses the same gate.
     */
    static boolean adsAllowed() {
        return ConstantPremiumLogic.ads_published && !ConstantPremiumLogic.premium;
    }

    public void initBanner(View view) {
        if (!adsAllowed() || context == null || view == null) return;
        FrameLayout container = view.findViewById(R.id.fl_banner);
        if (container == null) return;
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_UNIT_ID);
        // Clearing the container first leaves exactly one banner in it when initBanner runs again.
        container.removeAllViews();
        container.addView(adView);
    }

    public void showBanner() {
        if (adView == null) return;
        if (adsAllowed()) {
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            removeBanner();
        }
    }

    public void resumeBanner() {
        if (adView == null) return;
        if (adsAllowed()) {
            adView.resume();
        } else {
            // The user bought premium since the banner was set up.
            removeBanner();
        }
    }

    public void pauseBanner() {
        if (adView != null) adView.pause();
    }

    public void destroyBanner() {
        removeBanner();
    }

    private void removeBanner() {
        if (adView == null) return;
        // The banner is detached from its container before destroy so no destroyed view stays on
        // screen.
        if (adView.getParent() instanceof FrameLayout) {
            ((FrameLayout) adView.getParent()).removeView(adView);
        }
        adView.destroy();
        // Clearing the field makes later calls no-ops until initBanner builds a new banner.
        adView = null;
    }
}
