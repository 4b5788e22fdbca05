/*
 * Callback contract for passing an activity result's request code and data onward.
 */
package com.selrorex.textrecognition.fragments_camera;

import android.content.Intent;

public interface StartActivityResult {

    public void startResult(int requestCode, Intent data);
}
