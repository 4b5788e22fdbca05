/*
 * Binds the tv_date child of a title row's view to AdapterTexts.ViewHolderTitle.tvDate. On unbind
 * it clears that field and the target; unbinding twice throws IllegalStateException.
 */
package com.selrorex.textrecognition.fragments_texts.original_texts.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class AdapterTexts$ViewHolderTitle_ViewBinding implements Unbinder {
  private AdapterTexts.ViewHolderTitle target;

  public AdapterTexts$ViewHolderTitle_ViewBinding(AdapterTexts.ViewHolderTitle target,
      View source) {
    this.target = target;

    // Throws if the row layout has no tv_date TextView.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterTexts.ViewHolderTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
  }
}
