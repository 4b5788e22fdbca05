/*
 * ButterKnife binding for the folder-name dialog. The constructor finds its two buttons, its title
 * and its name field in the inflated view, throwing if an id is missing or has another type.
 * unbind nulls all four fields. The dialog triggers it through ButterKnife.bind in onViewCreated.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;
import com.google.android.material.textfield.TextInputEditText;

public class SetNameFolderDialog_ViewBinding implements Unbinder {
  private SetNameFolderDialog target;

  @UiThread
  public SetNameFolderDialog_ViewBinding(SetNameFolderDialog target, View source) {
    this.target = target;

    // The constructor fills these fields before onViewCreated sets the title and the button
    // listeners.
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", Button.class);
    target.doneButton = Utils.findRequiredViewAsType(source, R.id.doneButton, "field 'doneButton'", Button.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", TextInputEditText.class);
    target.nameDialogView = Utils.findRequiredViewAsType(source, R.id.tv_exit_title, "field 'nameDialogView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNameFolderDialog target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.doneButton = null;
    target.editName = null;
    target.nameDialogView = null;
  }
}
