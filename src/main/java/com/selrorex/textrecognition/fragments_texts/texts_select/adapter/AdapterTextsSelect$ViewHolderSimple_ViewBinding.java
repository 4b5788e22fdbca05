/*
 * Attaches the eight view fields of an AdapterTextsSelect.ViewHolderSimple to the matching
 * children of its row view, and clears them again on unbind. The constructor looks up each id
 * inside source and casts the result to the field's type, passing the quoted field name so that a
 * lookup failure can name the field. unbind may run only once per binding, because the first call
 * drops the stored target.
 */
package com.selrorex.textrecognition.fragments_texts.texts_select.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class AdapterTextsSelect$ViewHolderSimple_ViewBinding implements Unbinder {
  private AdapterTextsSelect.ViewHolderSimple target;

  public AdapterTextsSelect$ViewHolderSimple_ViewBinding(AdapterTextsSelect.ViewHolderSimple target,
      View source) {
    this.target = target;

    target.tvFilesName = Utils.findRequiredViewAsType(source, R.id.tv_files_name, "field 'tvFilesName'", TextView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPages = Utils.findRequiredViewAsType(source, R.id.tv_pages, "field 'tvPages'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.ivPdf = Utils.findRequiredViewAsType(source, R.id.iv_pdf_bg, "field 'ivPdf'", ImageView.class);
    // v_selected_color is cast to RelativeLayout, so every row layout used with this holder must
    // declare that id as a RelativeLayout or a subclass of it.
    target.vSelectedColor = Utils.findRequiredViewAsType(source, R.id.v_selected_color, "field 'vSelectedColor'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdapterTextsSelect.ViewHolderSimple target = this.target;
    // A repeat call finds target already null and throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilesName = null;
    target.rlContainer = null;
    target.tvContent = null;
    target.tvPages = null;
    target.tvDate = null;
    target.ivCheck = null;
    target.ivPdf = null;
    target.vSelectedColor = null;
  }
}
