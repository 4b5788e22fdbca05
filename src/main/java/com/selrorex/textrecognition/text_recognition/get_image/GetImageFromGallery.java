package com.selrorex.textrecognition.text_recognition.get_image;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selrorex.textrecognition.constants.PathConstants;
import com.selrorex.textrecognition.fragments_camera.edit_image.EditImageFr;
import com.selrorex.textrecognition.utils_main.FragmentUtils;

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
        // Limits the picker to items of the images collection.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * The picked item's Uri. The caller reads its type and string form straight away, so a result
     * without data gives the empty Uri rather than null.
     */
    public Uri onResult(Intent data) {
        Uri uri = data != null ? data.getData() : null;
        // Uri.EMPTY's string form is empty, so none of openInEditor's extension checks match it.
        return uri != null ? uri : Uri.EMPTY;
    }

    /**
     * Opens a picked image in the image editor, as the original of the next save (not a camera
     * photo); anything else only gets a toast.
     */
    public void openInEditor(Fragment current, Uri sourceUri) {
        final ContentResolver contentResolver = context.getContentResolver();
        String type = null;
        // Without a resolver, only the Uri text decides.
        if (contentResolver != null) {
            type = contentResolver.getType(sourceUri);
        }
        if ((type != null && type.toLowerCase().contains("image"))
                || sourceUri.toString().toLowerCase().contains(".jpg")
                || sourceUri.toString().toLowerCase().contains(".png")
                || sourceUri.toString().toLowerCase().contains(".jpeg")) {
            // Set before the switch, so the next save treats this Uri as an original, not a camera
            // photo.
            PathConstants.setPhotoWasTakenFromCamera(false);
            PathConstants.setPathOriginal(sourceUri);
            Bundle bundle = new Bundle();
            // The Uri travels as its string under the key "uri".
            bundle.putString("uri", String.valueOf(sourceUri));
            FragmentUtils.bundleChangeFragment(new EditImageFr(), current, bundle);
        } else {
            Toast.makeText(context, "Sorry, you can select only image!", Toast.LENGTH_SHORT).show();
        }
    }
}
