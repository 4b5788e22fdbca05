/*
 * Connects MenuActionScanner's view fields to the views of its inflated layout and later clears
 * them. The constructor looks up each id under the source view and casts the result to the field's
 * type, and unbind sets every field to null so the fragment no longer holds those views.
 */
package com.selrorex.textrecognition.fragments_scans;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class MenuActionScanner_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and unbind's own null check relies on this to detect a second call.
   */
  private MenuActionScanner target;

  @UiThread
  public MenuActionScanner_ViewBinding(MenuActionScanner target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when an id is missing under
    // source or the view has another type. A layout that lacks any of these ids therefore fails
    // here at bind time instead of at first use.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", RelativeLayout.class);
    target.contentAction = Utils.findRequiredViewAsType(source, R.id.contentAction, "field 'contentAction'", RelativeLayout.class);
    target.listAction = Utils.findRequiredViewAsType(source, R.id.listAction, "field 'listAction'", LinearLayout.class);
    target.sortBy = Utils.findRequiredViewAsType(source, R.id.sortBy, "field 'sortBy'", RelativeLayout.class);
    target.arrangeFile = Utils.findRequiredViewAsType(source, R.id.arrangeFile, "field 'arrangeFile'", RelativeLayout.class);
    target.fromGallery = Utils.findRequiredViewAsType(source, R.id.fromGallery, "field 'fromGallery'", RelativeLayout.class);
    target.fromFiles = Utils.findRequiredViewAsType(source, R.id.fromFiles, "field 'fromFiles'", RelativeLayout.class);
    target.settingsApp = Utils.findRequiredViewAsType(source, R.id.settingsApp, "field 'settingsApp'", RelativeLayout.class);
    target.listSort = Utils.findRequiredViewAsType(source, R.id.listSort, "field 'listSort'", LinearLayout.class);
    target.checkOpened = Utils.findRequiredViewAsType(source, R.id.checkOpened, "field 'checkOpened'", ImageView.class);
    target.checkDate = Utils.findRequiredViewAsType(source, R.id.checkDate, "field 'checkDate'", ImageView.class);
    target.checkName = Utils.findRequiredViewAsType(source, R.id.checkName, "field 'checkName'", ImageView.class);
    target.checkSize = Utils.findRequiredViewAsType(source, R.id.checkSize, "field 'checkSize'", ImageView.class);
    target.lastOpen = Utils.findRequiredViewAsType(source, R.id.lastOpen, "field 'lastOpen'", RelativeLayout.class);
    target.dateAdded = Utils.findRequiredViewAsType(source, R.id.dateAdded, "field 'dateAdded'", RelativeLayout.class);
    target.nameFile = Utils.findRequiredViewAsType(source, R.id.nameFile, "field 'nameFile'", RelativeLayout.class);
    target.sizeFiles = Utils.findRequiredViewAsType(source, R.id.sizeFiles, "field 'sizeFiles'", RelativeLayout.class);
    target.changeArrange = Utils.findRequiredViewAsType(source, R.id.changeArrange, "field 'changeArrange'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuActionScanner target = this.target;
    // Clearing is allowed once, and a repeated call throws instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the discarded view hierarchy be garbage-collected while
    // the fragment instance itself lives on.
    target.mainView = null;
    target.contentAction = null;
    target.listAction = null;
    target.sortBy = null;
    target.arrangeFile = null;
    target.fromGallery = null;
    target.fromFiles = null;
    target.settingsApp = null;
    target.listSort = null;
    target.checkOpened = null;
    target.checkDate = null;
    target.checkName = null;
    target.checkSize = null;
    target.lastOpen = null;
    target.dateAdded = null;
    target.nameFile = null;
    target.sizeFiles = null;
    target.changeArrange = null;
  }
}
