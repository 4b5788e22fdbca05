package com.selrorex.textrecognition.utils_main;

import android.content.Context;

import java.io.File;

/**
 * The app's document storage: its private files folder, holding Scans/ (images and combined
 * PDFs), Thumbs/ (PDF thumbnails) and Original texts/ (text files). Realm keeps absolute paths
 * under it, so it stays the same across runs.
 */
public class CacheUtils {

    /**
     * The storage root as an absolute path without a trailing separator (callers append
     * File.separator + folder). The three folders are made when missing, because callers write
     * into them directly.
     */
    public static String getCacheDir(Context context) {
        File root = context.getFilesDir();
        // Checked on every call, so the folders reappear even if they were deleted meanwhile.
        for (String folder : new String[]{"Scans", "Thumbs", "Original texts"}) {
            File directory = new File(root, folder);
            if (!directory.isDirectory()) {
                // A failed mkdirs is not reported; a caller's later write into it fails instead.
                directory.mkdirs();
            }
        }
        return root.getAbsolutePath();
    }
}
