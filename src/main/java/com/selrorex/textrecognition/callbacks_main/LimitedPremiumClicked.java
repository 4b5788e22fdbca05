/*
 * Callback fired when the premium option in the limited dialog is tapped.
 */
package com.selrorex.textrecognition.callbacks_main;

public interface LimitedPremiumClicked {
    void onMultiSelectPremiumClicked();
}
