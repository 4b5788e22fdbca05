/*
 * Checks the pixel arithmetic of the image-adjust helpers on one-pixel bitmaps under Robolectric.
 * It covers how seek-bar progress maps to contrast and brightness values, and that the neutral
 * values return the same pixel. It also checks the contrast and saturation formulas, which clamp
 * each channel to 0..255, keep alpha and leave the source bitmap as it was.
 */
package com.selrorex.textrecognition.fragments_camera.edit_image._utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsAdjustTest {

    /**
     * Builds a bitmap one pixel high with one pixel per given colour, in the order given;
     * ARGB_8888 keeps alpha and 8 bits per channel, so whole pixels can be compared exactly.
     */
    private static Bitmap pixels(int... colours) {
        Bitmap bitmap = Bitmap.createBitmap(colours.length, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(colours, 0, colours.length, 0, 0, colours.length, 1);
        return bitmap;
    }

    @Test
    public void theSeekBarsMiddlePositionsLeaveThePictureAsItIs() {
        // Progress 5 gives contrast factor 1 and brightness 0, and progress 10 gives brightness
        // 100, so the middle of the bar is the neutral setting.
        assertEquals(1f, UtilsAdjust.convertProgressToContrast(5), 1e-6);
        assertEquals(0, UtilsAdjust.convertProgressToBrightness(5));
        assertEquals(100, UtilsAdjust.convertProgressToBrightness(10));
        // Alpha 200 rather than 255 makes the neutral passes below also prove that alpha is
        // carried through untouched.
        Bitmap source = pixels(Color.argb(200, 10, 128, 250));
        assertEquals(source.getPixel(0, 0), UtilsAdjust.changeBitmapContrast(source, 1f).getPixel(0, 0));
        assertEquals(source.getPixel(0, 0), UtilsAdjust.updateSat(source, 256 / 256f).getPixel(0, 0));
    }

    @Test
    public void contrastStretchesAroundMidGreyAndClampsKeepingAlphaAndTheSource() {
        Bitmap source = pixels(Color.argb(255, 100, 128, 250));
        // Progress 10 gives factor 1.5: red (100-128)*1.5+128 = 86, green 128 stays, blue
        // (250-128)*1.5+128 = 311 clamps to 255.
        Bitmap result = UtilsAdjust.changeBitmapContrast(source, UtilsAdjust.convertProgressToContrast(10));
        assertEquals(Color.argb(255, 86, 128, 255), result.getPixel(0, 0)); // (c-128)*1.5+128
        // Progress 0 gives factor 0.5: red (100-128)*0.5+128 = 114 and blue (250-128)*0.5+128 =
        // 189.
        assertEquals(Color.argb(255, 114, 128, 189),
                UtilsAdjust.changeBitmapContrast(source, UtilsAdjust.convertProgressToContrast(0)).getPixel(0, 0));
        // The source still holds its old pixel, so the contrast result must not be drawn onto the
        // source bitmap.
        assertEquals(Color.argb(255, 100, 128, 250), source.getPixel(0, 0));
    }

    @Test
    public void saturationZeroGivesTheGreyValueAndTwoDoublesTheDistanceFromIt() {
        Bitmap source = pixels(Color.argb(255, 200, 100, 0));
        // grey = 0.213*200 + 0.715*100 + 0.072*0 = 114.1
        assertEquals(Color.argb(255, 114, 114, 114), UtilsAdjust.updateSat(source, 0f).getPixel(0, 0));
        // Saturation s gives grey + s*(c - grey), which for s = 2 is 2c - grey: red 400-114.1 =
        // 285.9 clamps to 255, green 200-114.1 = 85.9 is stored as 86, blue -114.1 clamps to 0.
        assertEquals(Color.argb(255, 255, 86, 0), UtilsAdjust.updateSat(source, 2f).getPixel(0, 0));
        assertEquals(Color.argb(255, 200, 100, 0), source.getPixel(0, 0));
    }
}
