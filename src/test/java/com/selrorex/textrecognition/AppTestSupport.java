package com.selrorex.textrecognition;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.selrorex.textrecognition.premium.ConstantPremiumLogic;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Starts the app as a user does and waits for the work it posts: the shared set-up of the tests
 * that go through MainActivity.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** A new free user's app: the premium flags as a fresh process has them, then MainActivity. */
    public static MainActivity startApp() {
        // These flags are static, and a test that buys premium changes them, so they are set again
        // before the activity is built to give every test a free user's start.
        ConstantPremiumLogic.premium = false;
        ConstantPremiumLogic.withoutFullAccess = true;
        ConstantPremiumLogic.ads_published = true;
        ConstantPremiumLogic.secondInterstitial = 7;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs what the main thread has queued, a few times, leaving background work time to post. */
    public static void idle() {
        // Five rounds of idling with 20 ms sleeps, about 100 ms in all. Work that another thread
        // posts during a sleep is run in the next round.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    /** Idles until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // Ten seconds from now, measured on the wall clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    /** The screen shown in the current tab: the top fragment of its RootFragment. */
    public static Fragment shownScreen(MainActivity activity) {
        // This goes two levels down: the tab container holds one RootFragment per tab, and that
        // fragment's child manager holds the screen.
        Fragment root = activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        return root.getChildFragmentManager().findFragmentById(R.id.root_fragment);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it; the loop goes on.
            Thread.currentThread().interrupt();
        }
    }
}
