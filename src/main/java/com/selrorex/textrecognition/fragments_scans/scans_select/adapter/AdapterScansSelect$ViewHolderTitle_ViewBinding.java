/*
 * Connects the one date label of a ViewHolderTitle to its view in the header layout and clears it
 * again; unbind throws on a second call because the stored target is already null.
 */
package com.selrorex.textrecognition.fragments_scans.scans_select.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class AdapterScansSelect$ViewHolderTitle_ViewBinding implements Unbinder {
  private AdapterScansSelect.ViewHolderTitle target;

  public AdapterScansSelect$ViewHolderTitle_ViewBinding(AdapterScansSelect.ViewHolderTitle target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterScansSelect.ViewHolderTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
  }
}
