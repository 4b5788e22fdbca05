// Stand-in for the zomato photofilters library (FilterPack), which the registry does not serve.
// Written from this project's call (FiltersFr): a fixed list of named filters, each built from sub-filters
// that change the pixels (colour matrices, brightness, contrast). The names and looks are this stand-in's.
package com.zomato.photofilters;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorMatrixSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The context argument is ignored in this stub, and every filter is built only from colour-matrix,
 * contrast and brightness steps run in plain Java; the library's own pack passes the context on to
 * some of its sub-filters and builds its looks from other steps, such as tone curves.
 */
public class FilterPack {

    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();

        Filter grey = new Filter("Grey");
        grey.addSubFilter(new ColorMatrixSubFilter(grey()));
        filters.add(grey);

        Filter document = new Filter("Document");
        document.addSubFilter(new ColorMatrixSubFilter(grey()));
        document.addSubFilter(new ContrastSubFilter(1.8f));
        document.addSubFilter(new BrightnessSubFilter(15));
        filters.add(document);

        Filter sepia = new Filter("Sepia");
        sepia.addSubFilter(new ColorMatrixSubFilter(sepia()));
        filters.add(sepia);

        Filter warm = new Filter("Warm");
        warm.addSubFilter(new ColorMatrixSubFilter(scale(1.12f, 1.0f, 0.85f, 12f, 0f, -8f)));
        filters.add(warm);

        Filter cool = new Filter("Cool");
        cool.addSubFilter(new ColorMatrixSubFilter(scale(0.88f, 1.0f, 1.12f, -8f, 0f, 12f)));
        filters.add(cool);

        Filter bright = new Filter("Bright");
        bright.addSubFilter(new BrightnessSubFilter(35));
        filters.add(bright);

        Filter contrast = new Filter("Contrast");
        contrast.addSubFilter(new ContrastSubFilter(1.5f));
        filters.add(contrast);

        Filter vintage = new Filter("Vintage");
        vintage.addSubFilter(new ColorMatrixSubFilter(sepia()));
        vintage.addSubFilter(new ContrastSubFilter(0.8f));
        vintage.addSubFilter(new BrightnessSubFilter(12));
        filters.add(vintage);

        return filters;
    }

    private static ColorMatrix grey() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        return matrix;
    }

    private static ColorMatrix sepia() {
        return new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix scale(float r, float g, float b, float addR, float addG, float addB) {
        return new ColorMatrix(new float[]{
                r, 0, 0, 0, addR,
                0, g, 0, 0, addG,
                0, 0, b, 0, addB,
                0, 0, 0, 1, 0});
    }
}
