/*
 * Wires the seven view fields of an AdapterTexts.ViewHolderSimple to children of its row view, and
 * clears them again. The constructor looks up each id in the source view and casts it to the
 * field's type. unbind nulls the same fields and drops the target, so it can succeed only once.
 */
package com.selrorex.textrecognition.fragments_texts.original_texts.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class AdapterTexts$ViewHolderSimple_ViewBinding implements Unbinder {
  private AdapterTexts.ViewHolderSimple target;

  /**
   * Each lookup is required: a missing id or a view of another type makes the call fail, naming
   * the field. So every layout inflated into this holder must hold all seven ids.
   */
  public AdapterTexts$ViewHolderSimple_ViewBinding(AdapterTexts.ViewHolderSimple target,
      View source) {
    this.target = target;

    target.tvFilesName = Utils.findRequiredViewAsType(source, R.id.tv_files_name, "field 'tvFilesName'", TextView.class);
    target.tvPages = Utils.findRequiredViewAsType(source, R.id.tv_pages, "field 'tvPages'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivDots = Utils.findRequiredViewAsType(source, R.id.iv_dots, "field 'ivDots'", ImageView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivPdfBackground = Utils.findRequiredViewAsType(source, R.id.iv_pdf_bg, "field 'ivPdfBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdapterTexts.ViewHolderSimple target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilesName = null;
    target.tvPages = null;
    target.tvDate = null;
    target.ivDots = null;
    target.rlContainer = null;
    target.tvContent = null;
    target.ivPdfBackground = null;
  }
}
