/*
 * Checks that RateInit allows the rating prompt once after each appIsLaunched call; every step
 * uses a new RateInit, so the state is kept outside the instance.
 */
package com.selrorex.textrecognition.apprate.rateimplementation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateInitTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theRatePromptIsAllowedOncePerLaunchCount() {
        assertFalse(new RateInit(context).isValidShowRate());
        new RateInit(context).appIsLaunched();
        assertTrue(new RateInit(context).isValidShowRate());
        // The true answer above used up the launch, so asking again gives false until the next
        // launch.
        assertFalse(new RateInit(context).isValidShowRate());
        new RateInit(context).appIsLaunched();
        assertTrue(new RateInit(context).isValidShowRate());
    }
}
