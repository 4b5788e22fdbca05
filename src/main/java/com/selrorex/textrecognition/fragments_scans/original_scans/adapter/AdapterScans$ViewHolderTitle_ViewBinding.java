/*
 * Binds and releases the single date view of a title row: the constructor finds R.id.tv_date in
 * source as a TextView and fails if it is absent, and unbind nulls it and throws if it is called
 * twice.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class AdapterScans$ViewHolderTitle_ViewBinding implements Unbinder {
  private AdapterScans.ViewHolderTitle target;

  @UiThread
  public AdapterScans$ViewHolderTitle_ViewBinding(AdapterScans.ViewHolderTitle target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterScans.ViewHolderTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder first makes the null check above reject a repeated unbind.
    this.target = null;

    target.tvDate = null;
  }
}
