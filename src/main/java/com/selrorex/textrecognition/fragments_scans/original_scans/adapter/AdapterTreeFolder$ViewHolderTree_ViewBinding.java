/*
 * ButterKnife binding for the tree-row holder. The constructor finds the icon and folder-name
 * views in the row and stores them on the holder, and unbind nulls both fields. ButterKnife.bind
 * on a ViewHolderTree finds this class by its name.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class AdapterTreeFolder$ViewHolderTree_ViewBinding implements Unbinder {
  private AdapterTreeFolder.ViewHolderTree target;

  @UiThread
  public AdapterTreeFolder$ViewHolderTree_ViewBinding(AdapterTreeFolder.ViewHolderTree target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id or the view there has another
    // type.
    target.iconTree = Utils.findRequiredViewAsType(source, R.id.iconTree, "field 'iconTree'", ImageView.class);
    target.nameFolder = Utils.findRequiredViewAsType(source, R.id.nameFolder, "field 'nameFolder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterTreeFolder.ViewHolderTree target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconTree = null;
    target.nameFolder = null;
  }
}
