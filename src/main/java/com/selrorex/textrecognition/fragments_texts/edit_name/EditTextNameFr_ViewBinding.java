/*
 * Connects the four views of EditTextNameFr to its fields by id and clears them again on unbind.
 * Each lookup fails at bind time if the id is missing from the layout or belongs to another view
 * type, and the message names the field.
 */
package com.selrorex.textrecognition.fragments_texts.edit_name;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class EditTextNameFr_ViewBinding implements Unbinder {
  private EditTextNameFr target;

  public EditTextNameFr_ViewBinding(EditTextNameFr target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_new_name, "field 'etName'", EditText.class);
    target.ivDone = Utils.findRequiredViewAsType(source, R.id.iv_done, "field 'ivDone'", ImageView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear_field, "field 'ivClear'", ImageView.class);
  }

  /**
   * Clearing target before the fields makes a second unbind throw IllegalStateException instead of
   * running again; afterwards the fragment's view fields are null.
   */
  @Override
  public void unbind() {
    EditTextNameFr target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.etName = null;
    target.ivDone = null;
    target.ivClear = null;
  }
}
