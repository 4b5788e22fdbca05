/*
 * Single-method callback that hands one boolean open-or-closed state to its listener.
 */
package com.selrorex.textrecognition.fragments_camera.edit_image.callbacks;

public interface ContrastDialogOpened {

    void isDialogOpened(boolean isOpened);

}
