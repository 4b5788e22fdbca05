/*
 * Compares each identifier compiled into a library's R class with the one the app's merged
 * resources return for the same attr, color, dimen, style or id looked up by name under the app's
 * package, so any mismatch fails the test.
 */
package com.selrorex.textrecognition;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FixedIdsTest {

    @Test
    public void theHandWrittenLibraryIdsAreTheResourceIds() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pkg = "com.selrorex.textrecognition";
        assertEquals(androidx.cardview.R.attr.cardCornerRadius, res.getIdentifier("cardCornerRadius", "attr", pkg));
        assertEquals(androidx.cardview.R.color.cardview_dark_background, res.getIdentifier("cardview_dark_background", "color", pkg));
        assertEquals(androidx.cardview.R.dimen.cardview_default_radius, res.getIdentifier("cardview_default_radius", "dimen", pkg));
        // The style is looked up with its dot, as the resource is named, while the R field carries
        // an underscore in its place.
        assertEquals(androidx.cardview.R.style.CardView_Light, res.getIdentifier("CardView.Light", "style", pkg));
        assertEquals(androidx.lifecycle.viewmodel.savedstate.R.id.view_tree_view_model_store_owner,
                res.getIdentifier("view_tree_view_model_store_owner", "id", pkg));
    }
}
