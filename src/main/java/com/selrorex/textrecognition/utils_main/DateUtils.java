package com.selrorex.textrecognition.utils_main;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day-granular date strings: the daily reset key of the free limits and the date headers of the lists.
 */
public class DateUtils {

    public static String convertTimestampToString(long millis) {
        // Uses the device locale and time zone, so the key changes at local midnight and month
        // names follow the language.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(millis));
    }
}
