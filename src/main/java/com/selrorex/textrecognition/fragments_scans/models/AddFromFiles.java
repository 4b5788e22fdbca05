/*
 * Carries no data; only the type of an instance carries meaning.
 */
package com.selrorex.textrecognition.fragments_scans.models;

public class AddFromFiles {
    public AddFromFiles() {
    }
}
