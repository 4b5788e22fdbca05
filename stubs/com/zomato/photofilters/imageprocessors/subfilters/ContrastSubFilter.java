// Stand-in for the zomato photofilters library (ContrastSubFilter), which the registry does not serve.
// Scales each of R, G and B away from (factor > 1) or towards (factor < 1) mid-grey 128; 1 changes nothing.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubFilter implements SubFilter {

    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void process(int[] argbPixels) {
        if (contrast == 1f) return;
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            table[v] = BrightnessSubFilter.clamp(Math.round((v - 128) * contrast + 128));
        }
        for (int i = 0; i < argbPixels.length; i++) {
            int c = argbPixels[i];
            argbPixels[i] = (c & 0xFF000000) | (table[(c >> 16) & 0xFF] << 16)
                    | (table[(c >> 8) & 0xFF] << 8) | table[c & 0xFF];
        }
    }
}
