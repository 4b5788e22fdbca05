// Stand-in for the zomato photofilters library (imageprocessors.Filter), which the registry does not serve.
// Written from this project's calls (EditImageFr, FiltersFr, AdapterFilters): a named list of sub-filters;
// processFilter(bitmap) runs them in order over the bitmap's pixels, in place when the bitmap is mutable
// (else on a mutable copy), and returns the changed bitmap. Plain Java per-pixel work, no native code.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {

    private final String name;
    private final List<SubFilter> subFilters = new ArrayList<>();

    public Filter() {
        this("");
    }

    public Filter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    public Bitmap processFilter(Bitmap bitmap) {
        if (bitmap == null) return null;
        Bitmap target = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = target.getWidth();
        int height = target.getHeight();
        int[] pixels = new int[width * height];
        target.getPixels(pixels, 0, width, 0, 0, width, height);
        for (SubFilter subFilter : subFilters) {
            subFilter.process(pixels);
        }
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return target;
    }
}
