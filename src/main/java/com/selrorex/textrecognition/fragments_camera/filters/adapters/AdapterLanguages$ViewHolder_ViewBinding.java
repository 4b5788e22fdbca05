/*
 * Binds the flag, name and tick views of an AdapterLanguages row into its ViewHolder's fields, and
 * clears all of them on unbind.
 */
package com.selrorex.textrecognition.fragments_camera.filters.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class AdapterLanguages$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind runs; a repeat unbind then throws IllegalStateException instead of
   * clearing the fields twice.
   */
  private AdapterLanguages.ViewHolder target;

  public AdapterLanguages$ViewHolder_ViewBinding(AdapterLanguages.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type in item_language makes these lookups fail when the holder
    // is built.
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvLanguageName = Utils.findRequiredViewAsType(source, R.id.tv_language_name, "field 'tvLanguageName'", TextView.class);
    target.ivTick = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'ivTick'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdapterLanguages.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlag = null;
    target.tvLanguageName = null;
    target.ivTick = null;
  }
}
