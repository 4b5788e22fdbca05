/*
 * Binds the six views of a file row into the fields of an AdapterFiles.ViewHolderSimple and clears
 * them again on unbind. Each lookup goes through findRequiredViewAsType, so a layout missing one
 * of these ids, or holding the wrong view class, fails at bind time. Unbind works once only.
 */
package com.selrorex.textrecognition.fragmentFiles.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class AdapterFiles$ViewHolderSimple_ViewBinding implements Unbinder {
  private AdapterFiles.ViewHolderSimple target;

  public AdapterFiles$ViewHolderSimple_ViewBinding(AdapterFiles.ViewHolderSimple target,
      View source) {
    this.target = target;

    target.tvFilesName = Utils.findRequiredViewAsType(source, R.id.tv_files_name, "field 'tvFilesName'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.tvPages = Utils.findRequiredViewAsType(source, R.id.tv_pages, "field 'tvPages'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivDots = Utils.findRequiredViewAsType(source, R.id.iv_dots, "field 'ivDots'", ImageView.class);
    target.ivPdf = Utils.findRequiredViewAsType(source, R.id.iv_pdf_bg, "field 'ivPdf'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdapterFiles.ViewHolderSimple target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second unbind hits the null
    // check above and throws.
    this.target = null;

    target.tvFilesName = null;
    target.ivScan = null;
    target.tvPages = null;
    target.tvDate = null;
    target.ivDots = null;
    target.ivPdf = null;
  }
}
