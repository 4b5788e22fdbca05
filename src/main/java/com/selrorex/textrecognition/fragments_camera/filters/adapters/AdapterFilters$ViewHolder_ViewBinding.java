/*
 * Binds the title text and thumbnail image of an AdapterFilters row into its ViewHolder's fields,
 * and clears them again on unbind.
 */
package com.selrorex.textrecognition.fragments_camera.filters.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class AdapterFilters$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call fails at the check below.
   */
  private AdapterFilters.ViewHolder target;

  /**
   * Each lookup fails straight away if the row layout lacks that id or holds a different view
   * type; the quoted string names the field in that error.
   */
  public AdapterFilters$ViewHolder_ViewBinding(AdapterFilters.ViewHolder target, View source) {
    this.target = target;

    target.tvFiltersName = Utils.findRequiredViewAsType(source, R.id.tv_filters_name, "field 'tvFiltersName'", TextView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdapterFilters.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFiltersName = null;
    target.ivFilter = null;
  }
}
