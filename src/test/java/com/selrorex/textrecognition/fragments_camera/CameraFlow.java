package com.selrorex.textrecognition.fragments_camera;

import static com.selrorex.textrecognition.AppTestSupport.idle;
import static com.selrorex.textrecognition.AppTestSupport.shownScreen;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.luseen.spacenavigation.SpaceNavigationView;
import com.selrorex.textrecognition.AppTestSupport;
import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.camera._utils.CameraPreview;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** The camera area's way through the app: camera tab, picking a picture, taps. */
public final class CameraFlow {

    /** The device's camera: hands the test's JPEG to the picture callback as a shutter would. */
    @Implements(Camera.class)
    public static class ShadowJpegCamera extends ShadowCamera {
        /**
         * Static because Robolectric builds the shadow. takePicture sets it before the shutter is
         * tapped.
         */
        public static byte[] jpeg;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpegCallback) {
            // The JPEG callback runs at once on the calling thread, so the picture is handled
            // before the tap returns. The shutter and raw callbacks are never called.
            jpegCallback.onPictureTaken(jpeg, null);
        }

        /** As a device's camera does, refuses a flash mode it does not list (a camera without a flash lists none). */
        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            String flash = parameters.getFlashMode();
            List<String> modes = parameters.getSupportedFlashModes();
            // A null mode passes. A mode missing from the list, or any mode when there is no list,
            // throws.
            if (flash != null && (modes == null || !modes.contains(flash))) throw new RuntimeException("setParameters failed");
            super.setParameters(parameters);
        }
    }

    private CameraFlow() {
    }

    /** Permissions granted, app started, centre button tapped: the camera tab is shown. */
    public static MainActivity openCameraTab() {
        // AsyncTasks run inline on the calling thread, so their results are in place when idling
        // ends.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Permissions are granted before start, so the camera tab opens without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The -1 item chosen next is the bar's centre button.
        MainActivity activity = AppTestSupport.startApp();
        ((SpaceNavigationView) activity.findViewById(R.id.space)).changeCurrentItem(-1);
        idle();
        return activity;
    }

    /** The preview's surface comes up; the shutter is pressed with this picture before the lens. */
    public static void takePicture(MainActivity activity, Bitmap picture) {
        CameraPreview preview = (CameraPreview) ((FrameLayout) activity.findViewById(R.id.camera_preview)).getChildAt(0);
        // Robolectric never creates the surface itself. Calling surfaceCreated on every registered
        // callback lets the preview do its surface set-up.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(preview.getHolder());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // At quality 95, colours come back within near()'s tolerance.
        picture.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        ShadowJpegCamera.jpeg = jpeg.toByteArray();
        tap(activity, R.id.iv_take_photo);
    }

    /** Taps the view of the shown screen (or of the open bottom sheet) with this id. */
    public static void tap(MainActivity activity, int id) {
        // An open bottom sheet is searched first, then the shown screen.
        View view = sheet(activity) != null ? sheet(activity).findViewById(id) : null;
        if (view == null) view = shownScreen(activity).getView().findViewById(id);
        // Throws a NullPointerException if neither one has a view with this id.
        view.performClick();
        idle();
    }

    /** Answers the picker the tapped button started with this file. */
    public static void pick(MainActivity activity, File file) {
        // The picker's intent must be the next one started for a result. The file's file: URI is
        // handed back to it.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Gallery button, answered with the picture: the editor opens. */
    public static MainActivity openInEditor(Bitmap picture) {
        MainActivity activity = openCameraTab();
        tap(activity, R.id.iv_gallery);
        pick(activity, write(picture, new File(activity.getCacheDir(), "picked.jpg")));
        return activity;
    }

    /** The editor's save: the filters screen. */
    public static MainActivity openInFilters(Bitmap picture) {
        MainActivity activity = openInEditor(picture);
        tap(activity, R.id.iv_save);
        return activity;
    }

    /**
     * Quality 100 keeps JPEG loss small for the colour checks.
     */
    public static File write(Bitmap picture, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    public static Bitmap shown(MainActivity activity, int id) {
        ImageView view = shownScreen(activity).getView().findViewById(id);
        // Assumes the view holds a BitmapDrawable; anything else throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    public static Bitmap solid(int width, int height, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** Colours equal within a JPEG's loss. */
    public static boolean near(int expected, int actual) {
        // Each channel may differ by at most 9; alpha is not compared.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 10
                && Math.abs(Color.green(expected) - Color.green(actual)) < 10
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 10;
    }

    /** The open bottom sheet's content, or null. */
    public static View sheet(MainActivity activity) {
        // The tag must match the one the app shows its sheet with.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("bottom_dialog");
        return sheet == null ? null : sheet.getView();
    }
}
