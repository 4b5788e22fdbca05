/*
 * Callback reporting whether the user picked free or premium sharing.
 */
package com.selrorex.textrecognition.callbacks_main;

public interface LimitedSharingSelected {
    void onFreeSharingSelected();
    void onPremiumSharingSelected();
}
