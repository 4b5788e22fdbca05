/*
 * Callback interface that receives a taken photo's saved path together with a bitmap.
 */
package com.selrorex.textrecognition.fragments_camera.camera.callback;

import android.graphics.Bitmap;

public interface TakePhoto {
    void photoWasTaken(String savedPath, Bitmap smallBitmap);
}
