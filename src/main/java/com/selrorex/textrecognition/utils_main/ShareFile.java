package com.selrorex.textrecognition.utils_main;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.selrorex.textrecognition.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shares one stored file through the system share sheet. The file goes out as a content Uri of
 * the app's FileProvider with read permission granted to the receiver.
 * With full access (premium, or sharing not limited) any app that takes the file is offered;
 * without it the share is limited to e-mail apps, the app's free way of sharing.
 */
public class ShareFile {

    /**
     * This must equal the provider authority declared for the app's FileProvider.
     */
    public static final String AUTHORITY = "com.selrorex.textrecognition.fileprovider";

    private final Context context;

    public ShareFile(Context context) {
        this.context = context;
    }

    /** A scan: a JPG image, or a PDF for combined scans. */
    public void shareImageFile(File file, boolean fullAccess) {
        share(file, fullAccess);
    }

    public void shareTextFile(File file, boolean fullAccess) {
        share(file, fullAccess);
    }

    private void share(File file, boolean fullAccess) {
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        share(context, files, fullAccess);
    }

    /**
     * One file goes as ACTION_SEND with EXTRA_STREAM, several as ACTION_SEND_MULTIPLE with the
     * list of streams in the given order. An empty list shares nothing.
     */
    static void share(Context context, ArrayList<File> files, boolean fullAccess) {
        if (files.isEmpty()) return;
        ArrayList<Uri> uris = new ArrayList<>();
        String type = null;
        for (File file : files) {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths.
            uris.add(FileProvider.getUriForFile(context, AUTHORITY, file));
            String fileType = mimeType(file);
            type = type == null || type.equals(fileType) ? fileType : "*/*";
        }
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType(type);
        // The grant travels with the clip data, also through the chooser.
        ClipData clip = ClipData.newRawUri("", uris.get(0));
        // Every Uri goes into the clip, so the receiver can read all files, not only the first.
        for (int i = 1; i < uris.size(); i++) {
            clip.addItem(new ClipData.Item(uris.get(i)));
        }
        intent.setClipData(clip);
        // The receiver gets read access only, not write.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!fullAccess) {
            // The selector lets only apps handling mailto:, the e-mail apps, receive the intent,
            // while it still carries the files.
            intent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        }
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.files_share_title)));
    }

    static String mimeType(File file) {
        String name = file.getName().toLowerCase();
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".txt")) return "text/plain";
        if (name.endsWith(".png")) return "image/png";
        // Anything else, .jpg and .jpeg included, goes as JPEG.
        return "image/jpeg";
    }
}
