/*
 * Callback with a single hook to report that speech has ended.
 */
package com.selrorex.textrecognition.callbacks_main;

public interface SpeechEnds {
    void onSpeechEnded();
}
