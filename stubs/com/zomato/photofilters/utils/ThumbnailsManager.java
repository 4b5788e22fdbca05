// Stand-in for the zomato photofilters library (utils.ThumbnailsManager), which the registry does not
// serve. Written from this project's only call (FiltersFr): addThumb keeps the preview entries in a list.
package com.zomato.photofilters.utils;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailsManager {

    /**
     * Entries are only added here and never read or removed, unlike the library, whose
     * processThumbs filters them and clearThumbs empties the list.
     */
    private static final List<ThumbnailItem> THUMBS = new ArrayList<>();

    private ThumbnailsManager() {
    }

    public static void addThumb(ThumbnailItem thumbnailItem) {
        THUMBS.add(thumbnailItem);
    }
}
