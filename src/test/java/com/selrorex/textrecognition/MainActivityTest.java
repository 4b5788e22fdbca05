/*
 * Drives MainActivity as a free user through AppTestSupport and checks the tab screens: the Files
 * screen and bottom bar at start, tab switching by bar index, and back navigation inside a tab.
 * The shown screen is the top fragment of the tab's root, and each step idles the main looper
 * before it is checked.
 */
package com.selrorex.textrecognition;

import static com.selrorex.textrecognition.AppTestSupport.idle;
import static com.selrorex.textrecognition.AppTestSupport.shownScreen;
import static com.selrorex.textrecognition.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.luseen.spacenavigation.SpaceNavigationView;
import com.selrorex.textrecognition.fragments_camera.camera.CameraFr;
import com.selrorex.textrecognition.fragments_camera.translate.TranslateFr;
import com.selrorex.textrecognition.fragments_scans.original_scans.OriginalScansFr;
import com.selrorex.textrecognition.fragments_texts.original_texts.TextsFr;
import com.selrorex.textrecognition.utils_main.FragmentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theAppStartsOnTheFilesTabWithTheBottomBar() {
        MainActivity activity = startApp();
        assertTrue(shownScreen(activity) instanceof OriginalScansFr);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.space).getVisibility());
    }

    @Test
    public void theBottomBarSwitchesTabsAndKeepsTheFilesTab() {
        MainActivity activity = startApp();
        SpaceNavigationView bar = activity.findViewById(R.id.space);
        // Kept so that the later assertSame proves going back to tab 0 shows this same fragment
        // object, not a new Files screen.
        Fragment files = shownScreen(activity);

        bar.changeCurrentItem(1);
        idle();
        assertTrue(shownScreen(activity) instanceof TranslateFr);

        bar.changeCurrentItem(0);
        idle();
        assertSame(files, shownScreen(activity));

        // Index -1 is the bar's centre button, and it opens the camera screen.
        bar.changeCurrentItem(-1);
        idle();
        assertTrue(shownScreen(activity) instanceof CameraFr);
    }

    @Test
    public void backLeavesAScreenOpenedInATabForTheOneBeforeIt() {
        MainActivity activity = startApp();
        Fragment files = shownScreen(activity);
        // Opens the texts screen over the Files screen inside the same tab, so the back press has
        // a screen to return to.
        FragmentUtils.simpleChangeFragment(new TextsFr(), files);
        idle();
        assertTrue(shownScreen(activity) instanceof TextsFr);

        activity.onBackPressed();
        idle();
        assertSame(files, shownScreen(activity));
        // Back pops within the tab instead of closing the activity.
        assertFalse(activity.isFinishing());
    }
}
