/*
 * Replaces the primary clip with a plain-text clip labelled "text" that holds the given string,
 * then shows a short toast. The toast needs a looper thread, normally the main thread.
 */
package com.selrorex.textrecognition.utils_main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Puts text on the clipboard.
 */
public class CopyTextUtils {

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "Text copied", Toast.LENGTH_SHORT).show();
    }
}
