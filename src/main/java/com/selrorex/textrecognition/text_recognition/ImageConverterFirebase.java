package com.selrorex.textrecognition.text_recognition;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.selrorex.textrecognition.utils_main.BitmapUtils;

/**
 * Turns an image URI (file:// or content://) into the recognizer's input image.
 */
public class ImageConverterFirebase {

    /**
     * Reads the image through the content resolver; if that fails, the decoded bitmap is handed
     * over instead, so an existing image file always gives an image.
     */
    public FirebaseVisionImage getImageFromUri(Context context, Uri uri) {
        try {
            // Failures here are logged with the Uri and not rethrown.
            return FirebaseVisionImage.fromFilePath(context, uri);
        } catch (Exception e) {
            Log.e("ImageConverterFirebase", "reading " + uri + " failed, decoding it instead", e);
            // BitmapUtils handles file, bare-path and content Uris alike.
            return FirebaseVisionImage.fromBitmap(BitmapUtils.getBitmapFromUri(context, uri));
        }
    }
}
