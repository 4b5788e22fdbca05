/*
 * Checks that ListUtils turns stored scan records into list rows, newest first, with a header row
 * opening each calendar day when headers are asked for. The test stores three scans: two two hours
 * apart on the same day and one two days later. It reads them back through RealmUtils, builds the
 * rows with and without headers, and checks each row's id, order, name and date text.
 */
package com.selrorex.textrecognition.fragments_scans.utils;

import android.app.Application;

import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.realm.utils.RealmUtilsTest;
import com.selrorex.textrecognition.utils_main.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListUtilsTest {

    @Test
    public void storedScansBecomeRowsWithOneDateHeaderPerDay() {
        // Sets up the default Realm configuration the app uses before any RealmUtils is created.
        RealmUtilsTest.configureRealm();
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.JUNE, 5, 10, 0, 0);
        long morning = day.getTimeInMillis();
        // Two hours after morning, so it falls on the same day and shares morning's header.
        long noon = morning + 2 * 3600_000L;
        // Two days later, so this scan gets a day header of its own.
        long later = morning + 2 * 86_400_000L;
        RealmUtils realm = new RealmUtils();
        for (long id : new long[]{morning, noon, later}) {
            // Each scan is named by its id, so the row name can be checked as id plus ".jpg".
            realm.insertScanToRealm(id, false, true, "/s/" + id + ".jpg");
        }
        ListUtils listUtils = new ListUtils();
        ArrayList<ItemScan> rows = listUtils.prepareListScans(new ArrayList<>(realm.getScanDataSortedByTime(0)), true);
        // Without headers there is one row per scan, so the count is 3.
        int withoutHeaders = listUtils.prepareListScans(new ArrayList<>(realm.getScanDataSortedByTime(0)), false).size();
        realm.closeRealm();

        assertEquals(5, rows.size()); // header, later, header, noon, morning
        // Header rows have an empty name.
        assertEquals("", rows.get(0).getName());
        assertEquals(later, rows.get(1).getIdTimestamp());
        assertEquals("", rows.get(2).getName());
        assertEquals(noon, rows.get(3).getIdTimestamp());
        assertEquals(morning, rows.get(4).getIdTimestamp());
        // The row's order is its index in the list, headers included, so morning, the fifth row,
        // is 4.
        assertEquals(4, rows.get(4).getOrder());
        assertEquals(morning + ".jpg", rows.get(4).getName());
        assertEquals(DateUtils.convertTimestampToString(morning), rows.get(4).getDateCreated());
        assertEquals(3, withoutHeaders);
    }
}
