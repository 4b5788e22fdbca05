/*
 * Assigns every @BindView field of TextsFr, eleven views in all, from the inflated layout when
 * ButterKnife.bind runs in onCreateView, and sets them back to null on unbind. Each lookup is by
 * id alone, so the order of the lookups does not matter.
 */
package com.selrorex.textrecognition.fragments_texts.original_texts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class TextsFr_ViewBinding implements Unbinder {
  private TextsFr target;

  public TextsFr_ViewBinding(TextsFr target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is absent from the layout or the
    // view is not of the expected class, so a layout that drops one of these ids fails here at
    // bind time.
    target.ivListingType = Utils.findRequiredViewAsType(source, R.id.iv_listing_type, "field 'ivListingType'", ImageView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'etSearchName'", EditText.class);
    target.rvListDocuments = Utils.findRequiredViewAsType(source, R.id.rv_list_documents, "field 'rvListDocuments'", RecyclerView.class);
    target.llSortBy = Utils.findRequiredViewAsType(source, R.id.ll_sort_by, "field 'llSortBy'", LinearLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind throws IllegalStateException;
    // after this, the view fields of TextsFr are null until the fragment is bound again.
    TextsFr target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivListingType = null;
    target.ivCheck = null;
    target.ivSearch = null;
    target.ivClose = null;
    target.tvCancel = null;
    target.etSearchName = null;
    target.rvListDocuments = null;
    target.llSortBy = null;
    target.rlToolbar = null;
    target.rlSearch = null;
    target.spinner = null;
  }
}
