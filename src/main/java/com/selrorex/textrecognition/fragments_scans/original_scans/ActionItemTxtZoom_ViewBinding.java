/*
 * Connects each view field of ActionItemTxtZoom to its view in the inflated hierarchy by resource
 * id, and clears those fields again on unbind. Both layouts that ActionItemTxtZoom.onCreateView
 * may inflate have to contain all eighteen ids with matching view types, because each lookup is a
 * required one.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class ActionItemTxtZoom_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which is how a repeated unbind is detected.
   */
  private ActionItemTxtZoom target;

  /**
   * Each required lookup fails, naming the field in its description string, if an id is missing
   * from source or the view has another type, so the fragment never gets a partial binding.
   */
  public ActionItemTxtZoom_ViewBinding(ActionItemTxtZoom target, View source) {
    this.target = target;

    target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", RelativeLayout.class);
    target.viewType = Utils.findRequiredViewAsType(source, R.id.viewType, "field 'viewType'", RelativeLayout.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.ivPdf = Utils.findRequiredViewAsType(source, R.id.iv_pdf_bg, "field 'ivPdf'", ImageView.class);
    target.tvPages = Utils.findRequiredViewAsType(source, R.id.tv_pages, "field 'tvPages'", TextView.class);
    target.typeFile = Utils.findRequiredViewAsType(source, R.id.typeFile, "field 'typeFile'", ImageView.class);
    target.tvFilesName = Utils.findRequiredViewAsType(source, R.id.tv_files_name, "field 'tvFilesName'", TextView.class);
    target.ivDots = Utils.findRequiredViewAsType(source, R.id.iv_dots, "field 'ivDots'", ImageView.class);
    target.dateFiles = Utils.findRequiredViewAsType(source, R.id.dateFiles, "field 'dateFiles'", TextView.class);
    target.viewMenu = Utils.findRequiredViewAsType(source, R.id.listAction, "field 'viewMenu'", LinearLayout.class);
    target.selectQuickFile = Utils.findRequiredViewAsType(source, R.id.selectQuickFile, "field 'selectQuickFile'", RelativeLayout.class);
    target.renameQuickFile = Utils.findRequiredViewAsType(source, R.id.renameQuickFile, "field 'renameQuickFile'", RelativeLayout.class);
    target.shareQuickFile = Utils.findRequiredViewAsType(source, R.id.shareQuickFile, "field 'shareQuickFile'", RelativeLayout.class);
    target.deleteQuickFile = Utils.findRequiredViewAsType(source, R.id.deleteQuickFile, "field 'deleteQuickFile'", RelativeLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.duplicateQuickFile = Utils.findRequiredViewAsType(source, R.id.duplicateQuickFile, "field 'duplicateQuickFile'", RelativeLayout.class);
    target.moveQuickFile = Utils.findRequiredViewAsType(source, R.id.moveQuickFile, "field 'moveQuickFile'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActionItemTxtZoom target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so this binding itself no
    // longer holds the fragment.
    this.target = null;

    target.mainView = null;
    target.viewType = null;
    target.ivScan = null;
    target.ivPdf = null;
    target.tvPages = null;
    target.typeFile = null;
    target.tvFilesName = null;
    target.ivDots = null;
    target.dateFiles = null;
    target.viewMenu = null;
    target.selectQuickFile = null;
    target.renameQuickFile = null;
    target.shareQuickFile = null;
    target.deleteQuickFile = null;
    target.rlContainer = null;
    target.tvContent = null;
    target.duplicateQuickFile = null;
    target.moveQuickFile = null;
  }
}
