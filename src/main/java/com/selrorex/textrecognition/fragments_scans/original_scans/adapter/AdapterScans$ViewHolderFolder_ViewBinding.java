/*
 * Connects a folder row's holder to the views in its row layout, and later releases them. The
 * constructor looks up each view by id in source, casts it to the field's type and stores it on
 * the holder. unbind clears those fields again, and the holder stays referenced until then.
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

public class AdapterScans$ViewHolderFolder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the holder's fields; null once unbound.
   */
  private AdapterScans.ViewHolderFolder target;

  @UiThread
  public AdapterScans$ViewHolderFolder_ViewBinding(AdapterScans.ViewHolderFolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is missing or the view
    // has another class, naming the field from the description string, so a layout lacking any of
    // these ten views fails here.
    target.tvFilesName = Utils.findRequiredViewAsType(source, R.id.tv_files_name, "field 'tvFilesName'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.tvPages = Utils.findRequiredViewAsType(source, R.id.tv_pages, "field 'tvPages'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivDots = Utils.findRequiredViewAsType(source, R.id.iv_dots, "field 'ivDots'", ImageView.class);
    target.ivPdf = Utils.findRequiredViewAsType(source, R.id.iv_pdf_bg, "field 'ivPdf'", ImageView.class);
    target.dateFiles = Utils.findRequiredViewAsType(source, R.id.dateFiles, "field 'dateFiles'", TextView.class);
    target.checkFile = Utils.findRequiredViewAsType(source, R.id.checkFile, "field 'checkFile'", ImageView.class);
    target.selectorLayout = Utils.findRequiredViewAsType(source, R.id.selectorLayout, "field 'selectorLayout'", RelativeLayout.class);
    target.selectorMove = Utils.findRequiredViewAsType(source, R.id.selectorMove, "field 'selectorMove'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterScans.ViewHolderFolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call is caught by the check above.
    this.target = null;

    target.tvFilesName = null;
    target.ivScan = null;
    target.tvPages = null;
    target.tvDate = null;
    target.ivDots = null;
    target.ivPdf = null;
    target.dateFiles = null;
    target.checkFile = null;
    target.selectorLayout = null;
    target.selectorMove = null;
  }
}
