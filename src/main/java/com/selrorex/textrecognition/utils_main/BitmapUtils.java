package com.selrorex.textrecognition.utils_main;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Loading, turning, scaling, saving and deleting images.
 */
public class BitmapUtils {

    /**
     * Decodes a file:// Uri (or a bare path) from disk and a content:// Uri through the content
     * resolver; null for an empty Uri or anything that can't be read as an image.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        // An empty Uri, such as Uri.EMPTY, gives null.
        if (uri == null || uri.toString().isEmpty()) return null;
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? null : BitmapFactory.decodeFile(uri.getPath());
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // try-with-resources closes the stream. decodeStream gives null for data that is not
            // an image.
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Any failure to open or decode, such as a missing file or no permission, becomes null
            // rather than an exception.
            return null;
        }
    }

    /**
     * A new bitmap turned clockwise by the given degrees.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degrees) {
        if (source == null) return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Width and height swap for 90 degrees, so 400x300 becomes 300x400. Filtering smooths the
        // result.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public static Bitmap getResizedBitmap(Bitmap bitmap, double newWidth, double newHeight) {
        // Fractions are dropped: 199.9 becomes 199. The aspect ratio is not kept unless the caller
        // keeps it.
        return Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
    }

    /**
     * Writes the bitmap as a JPEG, creating the missing folders; false if nothing was written.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) return false;
        File file = new File(path);
        File folder = file.getParentFile();
        // Fails early when the folder can't be made.
        if (folder != null && !folder.exists() && !folder.mkdirs()) return false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 95 of 100. A failed encode reports false, and the stream is closed either
            // way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean deleteImage(String path) {
        // Gives false for a null path and for a file that is missing or wasn't deleted.
        return path != null && new File(path).delete();
    }
}
