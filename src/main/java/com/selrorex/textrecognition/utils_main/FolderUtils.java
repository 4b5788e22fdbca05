package com.selrorex.textrecognition.utils_main;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * Files of the stored documents. Texts live in CacheUtils' "Original texts" folder under the
 * names RealmUtils gives them ("<language>_<id>.txt", "combined_<id>.txt").
 */
public class FolderUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** Paths come as plain paths or as "file://" URIs. */
    private static File toFile(String path) {
        return new File(path.startsWith("file://") ? path.substring("file://".length()) : path);
    }

    private static File textsFolder(Context context) {
        // getCacheDir also creates this folder, so writes into it find it.
        return new File(CacheUtils.getCacheDir(context), "Original texts");
    }

    /**
     * Deletes the file at path, then its folder once that is empty, if the folder is inside the
     * app's storage. Anything that is not a file (e.g. a content:// URI) is left alone.
     */
    public static void deleteEmptyDirectory(Context context, String path) {
        if (path == null) {
            return;
        }
        File file = toFile(path);
        // Only regular files are deleted. A missing file or a directory still goes on to the
        // folder check.
        if (file.isFile()) {
            file.delete();
        }
        // Made absolute first, so a relative path still has a parent.
        File folder = file.getAbsoluteFile().getParentFile();
        if (context == null || folder == null) {
            return;
        }
        String[] left = folder.list();
        if (left != null && left.length == 0
                && folder.getPath().startsWith(CacheUtils.getCacheDir(context) + File.separator)) {
            folder.delete();
        }
    }

    /** The whole text of the file, or "" when it cannot be read. */
    public static String getTextFromFile(String path) {
        if (path == null) {
            return "";
        }
        try {
            // The whole file is read into memory and decoded as UTF-8. Any read failure, including
            // a missing file, gives "".
            return new String(Files.readAllBytes(toFile(path).toPath()), UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Renames the file within its folder; false when that fails. */
    public static boolean renameFile(String path, String newName) {
        File file = toFile(path);
        // newName is a bare name; the file stays in its folder.
        return file.renameTo(new File(file.getParentFile(), newName));
    }

    /** Writes the text as "<code>_<timestamp>.txt" in the texts folder, the path RealmUtils records. */
    public static void saveTranslatedTextToFile(Context context, String text, String code, long timestamp) throws IOException {
        // Code "en" with timestamp 42 writes "en_42.txt". An existing file of that name is
        // overwritten.
        Files.write(new File(textsFolder(context), code + "_" + timestamp + ".txt").toPath(), text.getBytes(UTF_8));
    }

    /** Overwrites (or creates) the text file of that name in the texts folder. */
    public static void replaceTextFile(Context context, String text, String fileName) throws IOException {
        if (fileName == null) {
            // Refused as an IOException, so callers that already handle write failures catch it
            // too.
            throw new FileNotFoundException("No text file name given.");
        }
        Files.write(new File(textsFolder(context), fileName).toPath(), text.getBytes(UTF_8));
    }
}
