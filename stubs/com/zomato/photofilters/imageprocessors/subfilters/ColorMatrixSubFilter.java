// Stand-in for part of the zomato photofilters library, which the registry does not serve: a colour step
// used by FilterPack (grey, sepia, warm, cool). Applies an android.graphics.ColorMatrix (4x5) to R, G, B.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorMatrixSubFilter implements SubFilter {

    private final float[] m;

    public ColorMatrixSubFilter(ColorMatrix matrix) {
        this.m = matrix.getArray().clone();
    }

    @Override
    public void process(int[] argbPixels) {
        for (int i = 0; i < argbPixels.length; i++) {
            int c = argbPixels[i];
            int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF, a = (c >>> 24);
            int nr = BrightnessSubFilter.clamp(Math.round(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]));
            int ng = BrightnessSubFilter.clamp(Math.round(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]));
            int nb = BrightnessSubFilter.clamp(Math.round(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]));
            argbPixels[i] = (c & 0xFF000000) | (nr << 16) | (ng << 8) | nb;
        }
    }
}
