/*
 * Connects each view field of a ViewHolderSimple to its child in the inflated scan row, looking
 * every view up by resource id and checking its type, and later sets those fields back to null.
 * The constructor must run before the holder's fields are read. unbind works only once, because it
 * clears the stored target first and a second call finds it null and throws.
 */
package com.selrorex.textrecognition.fragments_scans.scans_select.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class AdapterScansSelect$ViewHolderSimple_ViewBinding implements Unbinder {
  private AdapterScansSelect.ViewHolderSimple target;

  public AdapterScansSelect$ViewHolderSimple_ViewBinding(AdapterScansSelect.ViewHolderSimple target,
      View source) {
    this.target = target;

    target.tvFilesName = Utils.findRequiredViewAsType(source, R.id.tv_files_name, "field 'tvFilesName'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.tvPages = Utils.findRequiredViewAsType(source, R.id.tv_pages, "field 'tvPages'", TextView.class);
    target.tvCheckNumber = Utils.findRequiredViewAsType(source, R.id.tv_check_number, "field 'tvCheckNumber'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.ivPdf = Utils.findRequiredViewAsType(source, R.id.iv_pdf_bg, "field 'ivPdf'", ImageView.class);
    // The selection overlay is bound as a RelativeLayout, so the v_selected_color view in the row
    // layout has to be that type or the typed lookup fails.
    target.vSelectedColor = Utils.findRequiredViewAsType(source, R.id.v_selected_color, "field 'vSelectedColor'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdapterScansSelect.ViewHolderSimple target = this.target;
    // The stored target serves as a one-use flag: it is cleared before the fields are nulled, so
    // any repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilesName = null;
    target.ivScan = null;
    target.tvPages = null;
    target.tvCheckNumber = null;
    target.tvDate = null;
    target.ivCheck = null;
    target.ivPdf = null;
    target.vSelectedColor = null;
  }
}
