/*
 * Callback that receives the tapped filter cell's position, where 0 is Original.
 */
package com.selrorex.textrecognition.fragments_camera.filters.callbacks;

public interface OnClickThumbnailFilter {
    void onFilterChosen(int position);
}
