/*
 * Both methods wrap a send intent in a system chooser and start it from the stored context, with
 * the text carried in EXTRA_TEXT.
 */
package com.selrorex.textrecognition.utils_main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands plain text to other apps: any app that takes text, or an email app.
 */
public class ShareText {

    private final Context context;

    public ShareText(Context context) {
        this.context = context;
    }

    public void shareTextEverywhere(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share text"));
    }

    public void shareTextThroughEmail(String text) {
        // ACTION_SENDTO with mailto: data limits the matching apps to those that handle e-mail. No
        // recipient is filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Send email"));
    }
}
