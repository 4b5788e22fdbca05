// Stand-in for the zomato photofilters library (BrightnessSubFilter), which the registry does not serve.
// Adds a brightness offset (in 0..255 colour units, may be negative) to R, G and B, clamped to 0..255.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubFilter implements SubFilter {

    private int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void process(int[] argbPixels) {
        if (brightness == 0) return;
        for (int i = 0; i < argbPixels.length; i++) {
            int c = argbPixels[i];
            int r = clamp(((c >> 16) & 0xFF) + brightness);
            int g = clamp(((c >> 8) & 0xFF) + brightness);
            int b = clamp((c & 0xFF) + brightness);
            argbPixels[i] = (c & 0xFF000000) | (r << 16) | (g << 8) | b;
        }
    }

    static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
