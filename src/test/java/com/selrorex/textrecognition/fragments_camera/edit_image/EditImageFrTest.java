/*
 * Opens a 30×60 picture in the editor by CameraFlow's gallery path, moves the adjust bars with
 * slide() and reads the shown bitmap's centre pixel to check each step's colour by number. It also
 * checks rotation, reset to the starting picture, that save writes a JPEG under the cache's Scans
 * folder and opens FiltersFr with its path, and that a later contrast change keeps an earlier
 * brightness.
 */
package com.selrorex.textrecognition.fragments_camera.edit_image;

import static com.selrorex.textrecognition.AppTestSupport.shownScreen;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.near;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.openInEditor;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.shown;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.solid;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.filters.FiltersFr;
import com.selrorex.textrecognition.utils_main.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditImageFrTest {

    /** Job 3: rotate, contrast, saturation, brightness and reset on the picture; save opens the filters. */
    @Test
    public void theEditorTurnsAdjustsResetsAndSavesThePicture() {
        MainActivity activity = openInEditor(solid(30, 60, Color.rgb(100, 150, 200)));
        // Read after the JPEG round trip, so later checks compare against this pixel and not the
        // colour asked for.
        int start = shown(activity, R.id.iv_image_with_text).getPixel(15, 30);

        tap(activity, R.id.ll_edit);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_included_layout_adjust).getVisibility());
        // 100, 150 and 200 each plus 20 give 120, 170 and 220.
        slide(activity, R.id.sb_brightness, 6); // +20
        assertTrue(near(Color.rgb(120, 170, 220), shown(activity, R.id.iv_image_with_text).getPixel(15, 30)));
        // Contrast works on the brightened values: 120 gives (120-128)*1.5+128 = 116, 170 gives
        // 191, and 220 gives 266, held at 255.
        slide(activity, R.id.sb_contrast, 10); // (c-128)*1.5+128
        assertTrue(near(Color.rgb(116, 191, 255), shown(activity, R.id.iv_image_with_text).getPixel(15, 30)));
        slide(activity, R.id.sb_saturation, 0);
        int grey = shown(activity, R.id.iv_image_with_text).getPixel(15, 30);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        tap(activity, R.id.ll_rotate);
        // The quarter turn makes the 30×60 picture 60 wide.
        assertEquals(60, shown(activity, R.id.iv_image_with_text).getWidth());

        tap(activity, R.id.iv_reset);
        Bitmap reset = shown(activity, R.id.iv_image_with_text);
        assertEquals(30, reset.getWidth());
        // Exact equality, not near: reset brings back the very pixel the editor started with.
        assertEquals(start, reset.getPixel(15, 30));

        tap(activity, R.id.iv_save);
        String path = shownScreen(activity).getArguments().getString("path");
        assertTrue(shownScreen(activity) instanceof FiltersFr);
        assertTrue(path.matches(CacheUtils.getCacheDir(activity) + "/Scans/\\d+\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // Saved after the reset, so the picture is not turned and its height stays 60.
        assertEquals(60, saved.getHeight());
        assertTrue(near(start, saved.getPixel(15, 30)));
    }

    /** Brightness set between two contrast changes stays on the picture when contrast goes back to neutral. */
    @Test
    public void aContrastChangeKeepsTheBrightnessSetBeforeIt() {
        MainActivity activity = openInEditor(solid(30, 60, Color.rgb(100, 150, 200)));
        tap(activity, R.id.ll_edit);
        slide(activity, R.id.sb_contrast, 10);
        slide(activity, R.id.sb_brightness, 6); // +20
        // Progress 5 is neutral contrast, so only the brightness shows: 120, 170, 220.
        slide(activity, R.id.sb_contrast, 5);
        assertTrue(near(Color.rgb(120, 170, 220), shown(activity, R.id.iv_image_with_text).getPixel(15, 30)));
    }

    /** A drag of the bar to progress; the editor acts when the finger lifts. */
    private static void slide(MainActivity activity, int id, int progress) {
        // setProgress called from code does not fire the tracking callbacks, so the test calls
        // start and stop itself around it.
        SeekBar bar = shownScreen(activity).getView().findViewById(id);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }
}
