package com.selrorex.textrecognition.utils_main;

import android.content.Context;

/**
 * Screen measures used to size list cells.
 */
public class DimensionsUtils {

    /** The display width in pixels. */
    public static int countDimesionsWidth(Context context) {
        // This is in pixels, not dp, and it follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
