/*
 * Callback that reports with one flag whether a combine succeeded.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.callbacks;

public interface FinishedCombineFile {
    void successCombine(boolean success);
}
