package com.selrorex.textrecognition.fragments_camera.edit_image._utils;

import android.graphics.Bitmap;

/**
 * Seek-bar values to image adjustments, and the pixel maths for contrast and saturation. The
 * seek bars' neutral positions are contrast 5 (factor 1.0), brightness 5 (0) and saturation 256
 * (factor 1.0).
 */
public class UtilsAdjust {

    /**
     * Progress 0..10 to a contrast factor 0.5..1.5; 5 gives 1.0 (unchanged).
     */
    public static float convertProgressToContrast(int progress) {
        // The input is not clamped: 12 gives 1.7.
        return 0.5f + progress / 10f;
    }

    /**
     * Progress 0..10 to a brightness offset -100..100; 5 gives 0 (unchanged).
     */
    public static int convertProgressToBrightness(int progress) {
        // 7 gives 40 and 0 gives -100. The input is not clamped.
        return (progress - 5) * 20;
    }

    /**
     * A new bitmap whose colour channels are stretched around mid-grey:
     * c' = (c - 128) * contrast + 128. The source is left as it is.
     */
    public static Bitmap changeBitmapContrast(Bitmap src, float contrast) {
        int[] pixels = readPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Alpha is kept, and each channel is rounded and clamped. At contrast 1.5, 200 becomes
            // 236, and 240 becomes 255 (clamped from 296).
            pixels[i] = (c & 0xFF000000)
                    | clamp(((c >> 16 & 0xFF) - 128) * contrast + 128) << 16
                    | clamp(((c >> 8 & 0xFF) - 128) * contrast + 128) << 8
                    | clamp(((c & 0xFF) - 128) * contrast + 128);
        }
        return writePixels(src, pixels);
    }

    /**
     * A new bitmap whose colours are moved away from (factor above 1) or towards (below 1) their
     * grey value; 0 gives greyscale, 1 leaves the image as it is. The source is left as it is.
     */
    public static Bitmap updateSat(Bitmap src, float factor) {
        int[] pixels = readPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = c >> 16 & 0xFF, g = c >> 8 & 0xFF, b = c & 0xFF;
            // The weights sum to 1, so a grey pixel (r = g = b) is unchanged for any factor.
            float grey = 0.213f * r + 0.715f * g + 0.072f * b;
            pixels[i] = (c & 0xFF000000)
                    | clamp(grey + (r - grey) * factor) << 16
                    | clamp(grey + (g - grey) * factor) << 8
                    | clamp(grey + (b - grey) * factor);
        }
        return writePixels(src, pixels);
    }

    private static int[] readPixels(Bitmap src) {
        // Holds width × height ints at once, on top of the source and result bitmaps.
        int[] pixels = new int[src.getWidth() * src.getHeight()];
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return pixels;
    }

    private static Bitmap writePixels(Bitmap src, int[] pixels) {
        // Always ARGB_8888, whatever the source's config. The source is only read.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return result;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
