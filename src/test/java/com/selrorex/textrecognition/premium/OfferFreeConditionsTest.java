/*
 * Checks the free-use counters in OfferFreeConditions: five saves a day, then a refusal, and an
 * OCR allowance that starts at 3, counts down with each use and stops at 0. Both counters are read
 * back from the default shared preferences on each resetSharedPreferences call. Once the stored
 * day is set to yesterday, both are reset.
 */
package com.selrorex.textrecognition.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.selrorex.textrecognition.utils_main.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfferFreeConditionsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSixthSaveOnOneDayIsRefusedAndANewDayResetsTheCounters() {
        // Loads the counters from the context's preferences before the first check.
        OfferFreeConditions.resetSharedPreferences(context);
        for (int i = 0; i < 5; i++) {
            assertTrue(OfferFreeConditions.canSave());
            OfferFreeConditions.increasedSaveAmount();
        }
        // The sixth save on the same day is refused.
        assertFalse(OfferFreeConditions.canSave());
        // Uses one of the three OCR runs, leaving 2.
        OfferFreeConditions.increasedOcrAmount();

        // The same day: the counters are read back as stored.
        OfferFreeConditions.resetSharedPreferences(context);
        assertFalse(OfferFreeConditions.canSave());
        assertEquals(2, OfferFreeConditions.getOcrAmount());

        // Yesterday's date, formatted by the same DateUtils call the counters use.
        String yesterday = DateUtils.convertTimestampToString(System.currentTimeMillis() - 24L * 3600 * 1000);
        // commit writes the value synchronously, so the reset below reads the old day.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("DAY_KEY", yesterday).commit();
        OfferFreeConditions.resetSharedPreferences(context);
        assertTrue(OfferFreeConditions.canSave());
        // A new day gives the full allowance of 3 again and allows saving.
        assertEquals(3, OfferFreeConditions.getOcrAmount());
    }

    @Test
    public void theOcrCounterStartsAtThreeCountsDownAndStopsAtZero() {
        OfferFreeConditions.resetSharedPreferences(context);
        assertEquals(3, OfferFreeConditions.getOcrAmount());
        // Despite its name, increasedOcrAmount lowers the count by one: 2, 1, 0.
        for (int expected = 2; expected >= 0; expected--) {
            OfferFreeConditions.increasedOcrAmount();
            assertEquals(expected, OfferFreeConditions.getOcrAmount());
        }
        OfferFreeConditions.increasedOcrAmount();
        // A call at 0 leaves the count at 0.
        assertEquals(0, OfferFreeConditions.getOcrAmount());
    }
}
