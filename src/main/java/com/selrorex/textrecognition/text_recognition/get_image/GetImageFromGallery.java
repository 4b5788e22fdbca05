package com.selrorex.textrecognition.text_recognition.get_image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Builds the intent that lets the user pick an image from the gallery, and reads the picked item
 * back from the result. The same result reader also serves the "any file" picker.
 */
public class GetImageFromGallery {

    private final Context context;

    public GetImageFromGallery(Context context) {
        this.context = context;
    }

    public Intent selectImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * The picked item's Uri. The caller reads its type and string form straight away, so a result
     * without data gives the empty Uri rather than null.
     */
    public Uri onResult(Intent data) {
        Uri uri = data != null ? data.getData() : null;
        return uri != null ? uri : Uri.EMPTY;
    }
}
