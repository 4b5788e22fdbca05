/*
 * Callback that reports whether a requested file ended up on disk.
 */
package com.selrorex.textrecognition.fragments_camera.filters.downloader;

public interface Downloaded {

    void fileWasDownloaded(boolean complete);

}
