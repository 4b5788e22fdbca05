/*
 * Robolectric tests reach the premium screen from the translate tab. A free user's share tap opens
 * the limited-sharing dialog, and that dialog's premium button leads to PremiumAccessFr. The first
 * test taps the month and year buttons and checks that nothing completes, so the user stays free.
 * It then closes the screen and checks that sharing is still limited. The second test calls the
 * activity's purchase callback directly and expects the user to become premium and the translate
 * tab to come back. Both tests change static premium flags, which the teardown resets.
 */
package com.selrorex.textrecognition.fragments_premium;

import static com.selrorex.textrecognition.AppTestSupport.idle;
import static com.selrorex.textrecognition.AppTestSupport.shownScreen;
import static com.selrorex.textrecognition.AppTestSupport.startApp;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.luseen.spacenavigation.SpaceNavigationView;
import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.premium.ConstantPremiumLogic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumAccessFrTest {

    @After
    public void backToAFreeUser() {
        // These flags are static and outlive a test, so they are reset after each one. Without
        // this, the purchase test would leave every later test running as a premium user without
        // the limited dialog.
        ConstantPremiumLogic.premium = false;
        ConstantPremiumLogic.ads_published = true;
    }

    /** Translate tab → share (free: the limited sharing dialog) → its premium button. */
    private static Fragment openPremium(MainActivity activity, Fragment translate) {
        // This works only for a free user, because the share tap must open the limited dialog
        // whose tv_premium button is clicked next.
        translate.requireView().findViewById(R.id.iv_share_original).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_premium).performClick();
        idle();
        return shownScreen(activity);
    }

    private static Fragment translateTab(MainActivity activity) {
        ((SpaceNavigationView) activity.findViewById(R.id.space)).changeCurrentItem(1);
        idle();
        return shownScreen(activity);
    }

    @Test
    public void buyingReachesNoStoreSoTheUserStaysFreeAndCloseReturns() {
        MainActivity activity = startApp();
        Fragment translate = translateTab(activity);
        Fragment premium = openPremium(activity, translate);
        assertTrue(premium instanceof PremiumAccessFr);
        // readyToPurchase is checked first so that the month and year taps below are known to run
        // with billing marked ready.
        assertTrue(activity.readyToPurchase);

        premium.requireView().findViewById(R.id.tv_month).performClick();
        premium.requireView().findViewById(R.id.tv_year).performClick();
        idle();
        assertNull(ShadowToast.getTextOfLatestToast()); // handed to billing, not "not available"
        // No store answers here, so no activity is started, the premium flag stays false and the
        // premium screen stays in front.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ConstantPremiumLogic.premium);
        assertSame(premium, shownScreen(activity));

        premium.requireView().findViewById(R.id.tv_close_premium).performClick();
        idle();
        assertSame(translate, shownScreen(activity));
        translate.requireView().findViewById(R.id.iv_share_original).performClick();
        idle();
        Dialog limited = ShadowDialog.getLatestDialog();
        // After closing, a second share still opens a showing dialog with a premium button, which
        // shows the user is still free.
        assertTrue(limited.isShowing() && limited.findViewById(R.id.tv_premium) != null);
    }

    @Test
    public void aPurchaseMakesTheUserPremiumAndClosesTheScreen() {
        MainActivity activity = startApp();
        Fragment translate = translateTab(activity);
        openPremium(activity, translate);
        activity.onProductPurchased(ConstantPremiumLogic.ITEM_MONTH, null); // the billing library's call
        idle();
        // The purchase callback sets the static premium flag, pops the premium screen back to the
        // translate tab and clears purchaseItem.
        assertTrue(ConstantPremiumLogic.premium);
        assertSame(translate, shownScreen(activity));
        assertNull(activity.purchaseItem);
    }
}
