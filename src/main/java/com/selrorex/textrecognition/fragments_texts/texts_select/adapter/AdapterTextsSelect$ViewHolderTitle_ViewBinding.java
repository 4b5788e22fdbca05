/*
 * Binds the single date TextView of an AdapterTextsSelect.ViewHolderTitle to its row view and
 * clears it on unbind. Once target is set to null, a second unbind throws.
 */
package com.selrorex.textrecognition.fragments_texts.texts_select.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class AdapterTextsSelect$ViewHolderTitle_ViewBinding implements Unbinder {
  private AdapterTextsSelect.ViewHolderTitle target;

  public AdapterTextsSelect$ViewHolderTitle_ViewBinding(AdapterTextsSelect.ViewHolderTitle target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterTextsSelect.ViewHolderTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
  }
}
