/*
 * Connects EditNameTxtDialog's three view fields to the views with matching ids in the shared
 * dialog layout when ButterKnife.bind is called, and clears them on unbind. The constructor fails
 * if any id is missing or holds a view of another type.
 */
package com.selrorex.textrecognition.fragments_scans.edit_name;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;
import com.google.android.material.textfield.TextInputEditText;

public class EditNameTxtDialog_ViewBinding implements Unbinder {

    private EditNameTxtDialog target;

    @UiThread
    public EditNameTxtDialog_ViewBinding(EditNameTxtDialog target, View source) {
        this.target = target;

        // The field description goes into the error raised when the view is missing or of the
        // wrong type.
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", Button.class);
        target.doneButton = Utils.findRequiredViewAsType(source, R.id.doneButton, "field 'doneButton'", Button.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", TextInputEditText.class);
    }

    @Override public void unbind() {
        EditNameTxtDialog target = this.target;
        // unbind may run only once: the target is cleared before the fields, so a second call
        // finds null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cancelButton = null;
        target.doneButton = null;
        target.editName = null;
    }
}
