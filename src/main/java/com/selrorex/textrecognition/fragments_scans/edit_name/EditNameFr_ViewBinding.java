/*
 * Connects EditNameFr's four view fields to the views with matching ids in the inflated layout
 * when ButterKnife.bind is called, and clears them on unbind. The constructor fails if any of the
 * four ids is missing or holds a view of another type, so the layout must provide all of them.
 */
package com.selrorex.textrecognition.fragments_scans.edit_name;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class EditNameFr_ViewBinding implements Unbinder {

    private EditNameFr target;

    @UiThread
    public EditNameFr_ViewBinding(EditNameFr target, View source) {
        this.target = target;

        // The field description goes into the error raised when the view is missing or of the
        // wrong type.
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_new_name, "field 'etName'", EditText.class);
        target.ivDone = Utils.findRequiredViewAsType(source, R.id.iv_done, "field 'ivDone'", ImageView.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear_field, "field 'ivClear'", ImageView.class);
    }

    @Override public void unbind() {
        EditNameFr target = this.target;
        // unbind may run only once: the target is cleared before the fields, so a second call
        // finds null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCancel = null;
        target.etName = null;
        target.ivDone = null;
        target.ivClear = null;
    }
}
