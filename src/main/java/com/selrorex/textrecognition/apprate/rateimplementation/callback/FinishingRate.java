package com.selrorex.textrecognition.apprate.rateimplementation.callback;

/**
 * Interface to notify when user finish or close rate dialog.
 */
public interface FinishingRate {

    /**
     * Called once the rate dialog is finished or closed, so the caller can continue its own flow.
     */
    void finishRate();
}
