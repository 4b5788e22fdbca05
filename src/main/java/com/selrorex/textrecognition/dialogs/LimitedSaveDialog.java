/*
 * Declares a dialog type with no fields or methods.
 */
package com.selrorex.textrecognition.dialogs;

public class LimitedSaveDialog {
}
