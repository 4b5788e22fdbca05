/*
 * Captures a camera picture and saves it off the main thread. getmPicture hands out a picture
 * callback that picks a timestamped file under the cache Scans folder, keeps the bytes and
 * timestamp in fields, and starts AsyncTaskSave. That task shows a progress dialog, decodes the
 * image and writes a rotated copy in the background. It then reports the path and bitmap to
 * TakePhoto and, if autosave is on, records the scan through RealmUtils. stopTask and
 * dismissDialog end the task or hide its dialog.
 */
package com.selrorex.textrecognition.fragments_camera.camera._utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.Log;

import com.selrorex.textrecognition.fragments_camera.camera.callback.TakePhoto;
import com.selrorex.textrecognition.fragments_settings.utils.SettingsSharedPreferences;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.BitmapUtils;
import com.selrorex.textrecognition.utils_main.CacheUtils;

import java.io.File;

public class CameraUtils {
    private final String TAG = "CameraUtils";
    /**
     * Runs for each captured picture. The file is chosen first, and the bytes go into a field
     * because the task reads them later instead of taking an argument. A null file ends the save
     * without any call to TakePhoto.
     */
    private Camera.PictureCallback mPicture = (dataGlobal, camera) -> {
        pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
        if (this.pictureFile == null) {
            Log.d(TAG, "Error creating media file, check storage permissions");
            return;
        }
        this.dataGlobal = dataGlobal;
        asyncTask = new AsyncTaskSave();
        this.asyncTask.execute();
    };
    private byte[] dataGlobal;
    /**
     * Static, so one dialog field is shared by every CameraUtils; each save replaces it with a new
     * dialog.
     */
    private static ProgressDialog dialog;
    private File pictureFile;
    private Context context;
    private SettingsSharedPreferences preferences;
    private RealmUtils realmUtils;
    private String timestampGlobal;
    private TakePhoto takePhoto;

    /**
     * Enough only for getCameraInstance: takePhoto, preferences and realmUtils stay null, so
     * saving a picture needs the two-argument constructor.
     */
    public CameraUtils(Context context) {
        this.context = context;
    }

    public CameraUtils(Context context, TakePhoto takePhoto) {
        this.context = context;
        this.takePhoto = takePhoto;
        realmUtils = new RealmUtils();
        preferences = new SettingsSharedPreferences(context);
    }

    /**
     * Check if this device has a camera
     **/
    private boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * A safe way to get an instance of the Camera object.
     **/
    public Camera getCameraInstance() {
        // Camera.open with no id opens the first back-facing camera; any failure leaves c null,
        // and the 90-degree display orientation turns the preview for portrait use.
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
            c.setDisplayOrientation(90); //ROTATE THE PREVIEW BY 90 DEGREES
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }

    private static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * Builds cache/Scans/IMG_<millis>.jpg, creating the folder if needed; it returns null if the
     * folder cannot be made or type is not MEDIA_TYPE_IMAGE.
     */
    private File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(CacheUtils.getCacheDir(context) + "/Scans");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) return null;

        // Create a media file name
        String timeStamp = String.valueOf(System.currentTimeMillis());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE)
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_" + timeStamp + ".jpg");
        else return null;
        // This millis string is later parsed back to a long for insertScanToRealm, so it must be
        // stored before the save task finishes.
        timestampGlobal = timeStamp;
        return mediaFile;
    }

    private AsyncTaskSave asyncTask;

    /**
     * Does nothing if no save was started or it is already cancelled; otherwise it cancels with
     * interruption and hides the progress dialog.
     */
    public void stopTask() {
        if (asyncTask == null || asyncTask.isCancelled()) return;
        asyncTask.cancel(true);
        if (dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Handles the case where no dialog was ever created, and always returns true.
     */
    public boolean dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        return true;
    }

    private class AsyncTaskSave extends AsyncTask<Void, Void, Void> {
        private Bitmap realImage;
        private String picturePath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(context);
            dialog.setMessage("Please wait.");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The full image is decoded from the captured bytes; the file gets a copy rotated 90
            // degrees, while the unrotated bitmap is what reaches TakePhoto.
            realImage = BitmapFactory.decodeByteArray(dataGlobal, 0, dataGlobal.length);
            picturePath = pictureFile.getAbsolutePath();
            BitmapUtils.saveBitmap(picturePath, BitmapUtils.rotateBitmap(realImage, 90));
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Back on the main thread, TakePhoto gets the saved path first, and the Realm insert
            // runs only when the autosave preference is on.
            takePhoto.photoWasTaken(picturePath, realImage);
            if (preferences.getImageAutosave()) {
                realmUtils.insertScanToRealm(Long.parseLong(timestampGlobal), false, true, picturePath);
            }
        }
    }

    public Camera.PictureCallback getmPicture() {
        return mPicture;
    }
}
