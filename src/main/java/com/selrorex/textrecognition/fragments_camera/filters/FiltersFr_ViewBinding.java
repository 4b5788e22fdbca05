/*
 * Connects FiltersFr's @BindView fields to views found by id in the inflated layout, and clears
 * them again on unbind. The constructor looks up each view and throws if one is missing or of
 * another type. unbind nulls every field and may run only once.
 */
package com.selrorex.textrecognition.fragments_camera.filters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class FiltersFr_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private FiltersFr target;

  public FiltersFr_ViewBinding(FiltersFr target, View source) {
    this.target = target;

    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rv_filters, "field 'rvFilters'", RecyclerView.class);
    // The ll_english view is the one bound to llLanguage, the row that opens the language dialog.
    target.llLanguage = Utils.findRequiredViewAsType(source, R.id.ll_english, "field 'llLanguage'", LinearLayout.class);
    target.llOcr = Utils.findRequiredViewAsType(source, R.id.ll_ocr, "field 'llOcr'", LinearLayout.class);
    target.rlCounter = Utils.findRequiredViewAsType(source, R.id.rl_ocr_counter, "field 'rlCounter'", RelativeLayout.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvOcrCounter = Utils.findRequiredViewAsType(source, R.id.tv_ocr_counter, "field 'tvOcrCounter'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvLanguageName = Utils.findRequiredViewAsType(source, R.id.tv_language_name, "field 'tvLanguageName'", TextView.class);
  }

  @Override
  public void unbind() {
    FiltersFr target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference, so the fragment no longer holds views of this layout.
    target.ivResult = null;
    target.ivGoBack = null;
    target.rvFilters = null;
    target.llLanguage = null;
    target.llOcr = null;
    target.rlCounter = null;
    target.ivFlag = null;
    target.tvOcrCounter = null;
    target.tvSave = null;
    target.tvLanguageName = null;
  }
}
