package com.selrorex.textrecognition.apprate.rateimplementation;

import static com.selrorex.textrecognition.AppTestSupport.idle;
import static com.selrorex.textrecognition.AppTestSupport.shownScreen;
import static com.selrorex.textrecognition.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.luseen.spacenavigation.SpaceNavigationView;
import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.apprate.RotationRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RateImplementationTest {

    @Test
    public void theFirstSaveOfALaunchAsksForStarsAndAHighRatingOpensTheStore() {
        MainActivity activity = startApp();
        ((SpaceNavigationView) activity.findViewById(R.id.space)).changeCurrentItem(1);
        idle();
        View translate = shownScreen(activity).requireView();
        translate.findViewById(R.id.tv_save).performClick();
        idle();

        // Robolectric keeps the last AlertDialog shown, which reaches the prompt without a
        // reference from the app.
        AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        RotationRatingBar stars = rate.findViewById(R.id.rating_bar);
        assertEquals(5, stars.getChildCount());
        // Index 4 is the fifth star, so the rating becomes 5.
        stars.getChildAt(4).performClick();
        idle();
        assertEquals(5f, stars.getRating(), 0f);
        rate.findViewById(R.id.tv_rate).performClick();
        idle();
        assertFalse(rate.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.selrorex.textrecognition", store.getDataString());

        translate.findViewById(R.id.tv_save).performClick(); // same launch: no second prompt
        idle();
        // A newly built dialog would differ from rate here, so assertSame checks that none was
        // made.
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
    }
}
