/*
 * Callback fired when the user confirms deleting the selected items.
 */
package com.selrorex.textrecognition.callbacks_main;

public interface DeleteSelected {
    void onDeleteSelected();
}
