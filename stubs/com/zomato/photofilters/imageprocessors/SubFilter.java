// Stand-in for the zomato photofilters library (SubFilter), which the registry does not serve.
// One step of a Filter: changes the ARGB pixels of a bitmap in place.
package com.zomato.photofilters.imageprocessors;

/**
 * The library's SubFilter processes a Bitmap and carries a tag instead.
 */
public interface SubFilter {

    /** Changes each ARGB pixel in place; alpha stays as it is. */
    void process(int[] argbPixels);
}
