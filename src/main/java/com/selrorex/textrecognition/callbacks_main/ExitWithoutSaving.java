/*
 * Callback fired when the user confirms leaving without saving.
 */
package com.selrorex.textrecognition.callbacks_main;

public interface ExitWithoutSaving {
    void onExitWithoutSaving();
}
