/*
 * Attaches the views of a scan row to its holder and lets them go again. The constructor looks up
 * eleven views by id in source, casts each to its field's type and assigns it. unbind sets the
 * same fields to null and throws if it is called a second time. Between the two calls the binding
 * holds on to the holder.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class AdapterScans$ViewHolderScan_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind reads it and then clears it.
   */
  private AdapterScans.ViewHolderScan target;

  @UiThread
  public AdapterScans$ViewHolderScan_ViewBinding(AdapterScans.ViewHolderScan target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when its id is absent or has
    // another view class, so the row layout must carry all eleven ids, typeFile included.
    target.tvFilesName = Utils.findRequiredViewAsType(source, R.id.tv_files_name, "field 'tvFilesName'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.tvPages = Utils.findRequiredViewAsType(source, R.id.tv_pages, "field 'tvPages'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivDots = Utils.findRequiredViewAsType(source, R.id.iv_dots, "field 'ivDots'", ImageView.class);
    target.ivPdf = Utils.findRequiredViewAsType(source, R.id.iv_pdf_bg, "field 'ivPdf'", ImageView.class);
    target.typeFile = Utils.findRequiredViewAsType(source, R.id.typeFile, "field 'typeFile'", ImageView.class);
    target.dateFiles = Utils.findRequiredViewAsType(source, R.id.dateFiles, "field 'dateFiles'", TextView.class);
    target.checkFile = Utils.findRequiredViewAsType(source, R.id.checkFile, "field 'checkFile'", ImageView.class);
    target.selectorLayout = Utils.findRequiredViewAsType(source, R.id.selectorLayout, "field 'selectorLayout'", RelativeLayout.class);
    target.selectorMove = Utils.findRequiredViewAsType(source, R.id.selectorMove, "field 'selectorMove'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterScans.ViewHolderScan target = this.target;
    // Reaching here with no holder means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so a repeated call fails at the check above.
    this.target = null;

    target.tvFilesName = null;
    target.ivScan = null;
    target.tvPages = null;
    target.tvDate = null;
    target.ivDots = null;
    target.ivPdf = null;
    target.typeFile = null;
    target.dateFiles = null;
    target.checkFile = null;
    target.selectorLayout = null;
    target.selectorMove = null;
  }
}
