/*
 * Checks how ads follow the premium flags: a free user gets an AdView banner on the shown screen
 * and interstitials spaced by ConstantPremiumLogic.secondInterstitial seconds, and a purchase
 * removes both. Time is moved with Robolectric's system clock rather than waited for. The flags
 * are put back after each test because they are static and outlive it.
 */
package com.selrorex.textrecognition.advertising;

import static com.selrorex.textrecognition.AppTestSupport.idle;
import static com.selrorex.textrecognition.AppTestSupport.shownScreen;
import static com.selrorex.textrecognition.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.luseen.spacenavigation.SpaceNavigationView;
import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.premium.ConstantPremiumLogic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PublishedAdsTest {

    @After
    public void backToAFreeUser() {
        ConstantPremiumLogic.premium = false;
        ConstantPremiumLogic.ads_published = true;
    }

    /** An interstitial that has always loaded, counting its shows. */
    @Implements(InterstitialAd.class)
    public static class ShadowLoadedInterstitial {
        static int shows;

        @Implementation
        public boolean isLoaded() {
            return true;
        }

        @Implementation
        public void show() {
            shows++;
        }
    }

    private static ViewGroup banner(MainActivity activity) {
        return shownScreen(activity).requireView().findViewById(R.id.fl_banner);
    }

    @Test
    public void aFreeUserGetsABannerAndAPremiumUserNone() {
        MainActivity activity = startApp();
        assertEquals(1, banner(activity).getChildCount());
        assertTrue(banner(activity).getChildAt(0) instanceof AdView);
        // No assertion follows; with the real interstitial the call only has to return without
        // throwing.
        activity.interstitialAdMob.showInterstitial();

        activity.onProductPurchased(ConstantPremiumLogic.ITEM_YEAR, null); // the test's own purchase
        SpaceNavigationView bar = activity.findViewById(R.id.space);
        bar.changeCurrentItem(1);
        idle();
        assertEquals(0, banner(activity).getChildCount());
        bar.changeCurrentItem(0);
        idle();
        // The Files screen is the fragment kept from before, which held one AdView at the start,
        // so this zero shows its banner was taken away after the purchase.
        assertEquals(0, banner(activity).getChildCount());
    }

    @Test
    @Config(instrumentedPackages = "com.google.android.gms.ads", shadows = ShadowLoadedInterstitial.class)
    public void theScreensShowTheInterstitialAtMostOncePerIntervalAndNeverForPremium() {
        ShadowLoadedInterstitial.shows = 0;
        MainActivity activity = startApp(); // the Files screen shows it: the first show is free
        assertEquals(1, ShadowLoadedInterstitial.shows);
        SpaceNavigationView bar = activity.findViewById(R.id.space);
        assertEquals(7, ConstantPremiumLogic.secondInterstitial);
        // With the interval at 7 s and the first show at start: 5 s later the translate screen's
        // request is refused and the count stays 1; after 3 s more, 8 s have passed and the Files
        // screen's request shows it, making 2.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        bar.changeCurrentItem(1); // the translate screen asks too soon
        idle();
        assertEquals(1, ShadowLoadedInterstitial.shows);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        bar.changeCurrentItem(0);
        idle();
        assertEquals(2, ShadowLoadedInterstitial.shows);

        activity.onProductPurchased(ConstantPremiumLogic.ITEM_MONTH, null); // the test's own purchase
        // A minute is far past the 7 s interval, so only the purchase keeps the count at 2.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        bar.changeCurrentItem(1);
        idle();
        assertEquals(2, ShadowLoadedInterstitial.shows);
    }
}
