/*
 * Runs the camera tab through CameraFlow with ShadowJpegCamera as the device camera: its shutter
 * hands the test's JPEG to the picture callback, and its setParameters throws for an unlisted
 * flash mode. The tests cover a taken picture being saved, stored in Realm and opened in the
 * editor under one id, the flash button on a camera without a flash, closing back to Files, and
 * the gallery and file pickers. CameraFlow runs AsyncTask work inline and idles after each tap, so
 * results are in place when the asserts run.
 */
package com.selrorex.textrecognition.fragments_camera.camera;

import static com.selrorex.textrecognition.AppTestSupport.shownScreen;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.near;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.openCameraTab;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.pick;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.shown;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.solid;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.takePicture;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.tap;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.CameraFlow.ShadowJpegCamera;
import com.selrorex.textrecognition.fragments_camera.camera._utils.CameraPreview;
import com.selrorex.textrecognition.fragments_camera.edit_image.EditImageFr;
import com.selrorex.textrecognition.fragments_scans.original_scans.OriginalScansFr;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJpegCamera.class)
public class CameraFrTest {

    /** Job 1, and the file-name id: IMG_<ms>.jpg is saved turned, stored as scan <ms>, edited as id <ms>. */
    @Test
    public void aPictureTakenIsSavedStoredAndOpensInTheEditor() {
        MainActivity activity = openCameraTab();
        CameraPreview preview = (CameraPreview) ((FrameLayout) activity.findViewById(R.id.camera_preview)).getChildAt(0);
        // The preview is turned 90 degrees, the same quarter turn the saved picture gets below.
        assertEquals(90, shadowOf(preview.getmCamera()).getDisplayOrientation());
        // The bottom bar is hidden while the camera tab is up; closing brings it back, as the
        // close test checks.
        assertEquals(View.GONE, activity.findViewById(R.id.space).getVisibility());

        tap(activity, R.id.iv_grids);
        ImageView grid = activity.findViewById(R.id.iv_grids);
        assertEquals(R.drawable.ic_grid_on, shadowOf(grid.getDrawable()).getCreatedFromResId());
        tap(activity, R.id.iv_flash);
        // ShadowJpegCamera's setParameters would throw if ON were not among the listed flash
        // modes, so reaching here also shows the mode was accepted.
        assertEquals(Camera.Parameters.FLASH_MODE_ON, preview.getmCamera().getParameters().getFlashMode());

        takePicture(activity, solid(40, 20, Color.RED));

        EditImageFr editor = (EditImageFr) shownScreen(activity);
        long id = editor.getArguments().getLong("id");
        // The file name, the editor's uri argument and the Realm scan all come from this one id.
        String path = CacheUtils.getCacheDir(activity) + "/Scans/IMG_" + id + ".jpg";
        assertEquals(path, editor.getArguments().getString("uri"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // A 40×20 picture is saved 20 wide and 40 high, so the save turns it a quarter turn.
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
        assertEquals(path, new RealmUtils().getScanFromRealm(id).getPath());
        // The editor shows the turned image, 20 wide.
        assertEquals(20, shown(activity, R.id.iv_image_with_text).getWidth());
    }

    /** A camera without a flash: the flash button sets no mode (setting one would throw). */
    @Test
    public void theFlashButtonOnACameraWithoutAFlashSetsNoMode() {
        MainActivity activity = openCameraTab();
        Camera camera = ((CameraPreview) ((FrameLayout) activity.findViewById(R.id.camera_preview)).getChildAt(0)).getmCamera();
        // With both keys gone, getSupportedFlashModes is null and there is no current mode, so any
        // mode the button tried to set would make the shadow throw.
        camera.getParameters().remove("flash-mode-values");
        camera.getParameters().remove("flash-mode");
        tap(activity, R.id.iv_flash);
        assertNull(camera.getParameters().getFlashMode());
    }

    @Test
    public void closeReturnsToTheFilesTab() {
        MainActivity activity = openCameraTab();
        tap(activity, R.id.close);
        assertTrue(shownScreen(activity) instanceof OriginalScansFr);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.space).getVisibility());
    }

    /** Job 2: the gallery (ACTION_PICK) and the file manager (ACTION_GET_CONTENT) hand their image to the editor. */
    @Test
    public void anImagePickedFromTheGalleryOrTheFilesOpensInTheEditor() {
        MainActivity activity = openCameraTab();
        tap(activity, R.id.iv_gallery);
        // peek leaves the started intent in place for pick(), which takes it and answers with the
        // file.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).peekNextStartedActivityForResult().intent.getAction());
        pick(activity, write(solid(30, 60, Color.BLUE), new File(activity.getCacheDir(), "a.jpg")));
        assertTrue(shownScreen(activity) instanceof EditImageFr);
        // (15, 30) is the centre of the 30×60 picture; near allows for JPEG loss.
        assertTrue(near(Color.BLUE, shown(activity, R.id.iv_image_with_text).getPixel(15, 30)));

        // Back to the camera screen first, so the files button is on screen.
        tap(activity, R.id.iv_go_back);
        tap(activity, R.id.iv_files);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).peekNextStartedActivityForResult().intent.getAction());
        pick(activity, write(solid(30, 60, Color.GREEN), new File(activity.getCacheDir(), "b.jpg")));
        assertTrue(shownScreen(activity) instanceof EditImageFr);
        assertEquals(30, shown(activity, R.id.iv_image_with_text).getWidth());
    }
}
