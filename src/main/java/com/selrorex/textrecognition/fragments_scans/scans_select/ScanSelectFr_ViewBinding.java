/*
 * Fills ScanSelectFr's seven view fields from the inflated layout and sets them back to null on
 * unbind. These are the scan list, the cancel, select-all and counter texts, and the delete,
 * combine and share menu items. Each lookup is required and typed, so a missing id or a wrong view
 * type fails during binding with a message naming the field.
 */
package com.selrorex.textrecognition.fragments_scans.scans_select;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class ScanSelectFr_ViewBinding implements Unbinder {
  private ScanSelectFr target;

  @UiThread
  public ScanSelectFr_ViewBinding(ScanSelectFr target, View source) {
    this.target = target;

    target.rvScans = Utils.findRequiredViewAsType(source, R.id.rv_list_documents, "field 'rvScans'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.tvSelectedCounter = Utils.findRequiredViewAsType(source, R.id.tv_selected_counter, "field 'tvSelectedCounter'", TextView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.llCombine = Utils.findRequiredViewAsType(source, R.id.ll_combine, "field 'llCombine'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanSelectFr target = this.target;
    // target is nulled before the fields, so a second unbind call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvScans = null;
    target.tvCancel = null;
    target.tvSelectAll = null;
    target.tvSelectedCounter = null;
    target.llDelete = null;
    target.llCombine = null;
    target.llShare = null;
  }
}
