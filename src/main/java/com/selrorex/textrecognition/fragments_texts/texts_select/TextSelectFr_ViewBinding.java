/*
 * Connects the fragment's view fields to the inflated layout: the constructor finds each of the
 * seven views by id in source and assigns it to the matching field, failing when a view is missing
 * or of the wrong type. unbind clears those fields and drops the target, so the binding can be
 * released only once.
 */
package com.selrorex.textrecognition.fragments_texts.texts_select;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class TextSelectFr_ViewBinding implements Unbinder {
  private TextSelectFr target;

  @UiThread
  public TextSelectFr_ViewBinding(TextSelectFr target, View source) {
    this.target = target;

    target.rvListDocuments = Utils.findRequiredViewAsType(source, R.id.rv_list_documents, "field 'rvListDocuments'", RecyclerView.class);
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
    TextSelectFr target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListDocuments = null;
    target.tvCancel = null;
    target.tvSelectAll = null;
    target.tvSelectedCounter = null;
    target.llDelete = null;
    target.llCombine = null;
    target.llShare = null;
  }
}
