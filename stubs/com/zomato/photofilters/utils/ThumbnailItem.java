// Stand-in for the zomato photofilters library (utils.ThumbnailItem), which the registry does not serve.
// Written from this project's use (FiltersFr): a preview entry, the image, its filter and the filter's name.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public Bitmap image;
    public Filter filter;
    public String filterName;
}
