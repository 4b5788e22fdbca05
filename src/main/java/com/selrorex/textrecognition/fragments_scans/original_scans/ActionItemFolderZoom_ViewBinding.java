/*
 * Connects ActionItemFolderZoom's annotated fields to the views of an inflated layout, and later
 * releases them. The constructor looks up each view by id in the source view and assigns it to the
 * matching field, and unbind sets all those fields back to null. Every lookup is required, so both
 * popup layouts must contain every listed id with a matching view type.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class ActionItemFolderZoom_ViewBinding implements Unbinder {
  private ActionItemFolderZoom target;

  /**
   * findRequiredViewAsType throws if an id is missing or its view has another type, naming the
   * field in the message; assignments run in order, so a failure leaves the earlier fields set.
   */
  public ActionItemFolderZoom_ViewBinding(ActionItemFolderZoom target, View source) {
    this.target = target;

    target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", RelativeLayout.class);
    target.viewType = Utils.findRequiredViewAsType(source, R.id.viewType, "field 'viewType'", RelativeLayout.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.ivPdf = Utils.findRequiredViewAsType(source, R.id.iv_pdf_bg, "field 'ivPdf'", ImageView.class);
    target.tvPages = Utils.findRequiredViewAsType(source, R.id.tv_pages, "field 'tvPages'", TextView.class);
    target.tvFilesName = Utils.findRequiredViewAsType(source, R.id.tv_files_name, "field 'tvFilesName'", TextView.class);
    target.ivDots = Utils.findRequiredViewAsType(source, R.id.iv_dots, "field 'ivDots'", ImageView.class);
    target.dateFiles = Utils.findRequiredViewAsType(source, R.id.dateFiles, "field 'dateFiles'", TextView.class);
    target.viewMenu = Utils.findRequiredViewAsType(source, R.id.listAction, "field 'viewMenu'", LinearLayout.class);
    target.selectQuickFile = Utils.findRequiredViewAsType(source, R.id.selectQuickFile, "field 'selectQuickFile'", RelativeLayout.class);
    target.renameQuickFile = Utils.findRequiredViewAsType(source, R.id.renameQuickFile, "field 'renameQuickFile'", RelativeLayout.class);
    target.shareQuickFile = Utils.findRequiredViewAsType(source, R.id.shareQuickFile, "field 'shareQuickFile'", RelativeLayout.class);
    target.deleteQuickFile = Utils.findRequiredViewAsType(source, R.id.deleteQuickFile, "field 'deleteQuickFile'", RelativeLayout.class);
    target.duplicateQuickFile = Utils.findRequiredViewAsType(source, R.id.duplicateQuickFile, "field 'duplicateQuickFile'", RelativeLayout.class);
    target.moveQuickFile = Utils.findRequiredViewAsType(source, R.id.moveQuickFile, "field 'moveQuickFile'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionItemFolderZoom target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first stops this binding from keeping the fragment reachable once the
    // fields are cleared.
    this.target = null;

    target.mainView = null;
    target.viewType = null;
    target.ivScan = null;
    target.ivPdf = null;
    target.tvPages = null;
    target.tvFilesName = null;
    target.ivDots = null;
    target.dateFiles = null;
    target.viewMenu = null;
    target.selectQuickFile = null;
    target.renameQuickFile = null;
    target.shareQuickFile = null;
    target.deleteQuickFile = null;
    target.duplicateQuickFile = null;
    target.moveQuickFile = null;
  }
}
