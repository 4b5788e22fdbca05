package com.selrorex.textrecognition.apprate;

import android.content.Context;

/**
 * Unit conversion for sizes given in dp.
 */
public class SizeUtils {

    /** dp to whole pixels for this display, rounded. */
    public static int dpToPx(Context context, float dp) {
        // For example, 10 dp at density 1.5 gives 15 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
