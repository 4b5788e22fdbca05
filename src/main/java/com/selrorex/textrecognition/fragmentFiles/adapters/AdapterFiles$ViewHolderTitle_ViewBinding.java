/*
 * Binds the date label of a title row into ViewHolderTitle.tvDate and clears it on unbind. The
 * lookup fails if the layout lacks tv_date as a TextView, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.selrorex.textrecognition.fragmentFiles.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class AdapterFiles$ViewHolderTitle_ViewBinding implements Unbinder {
  private AdapterFiles.ViewHolderTitle target;

  public AdapterFiles$ViewHolderTitle_ViewBinding(AdapterFiles.ViewHolderTitle target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterFiles.ViewHolderTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
  }
}
