/*
 * Connects each view field of OriginalScansFr to its view in the inflated hierarchy by resource
 * id, and nulls all of them again on unbind. The constructor's twenty-two required lookups fail as
 * soon as one id is absent or has another view type, and unbind may run only once per binding. The
 * types used, including RecyclerView and MaterialSearchBar, have to match the views in the
 * fragment's layout.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;
import com.mancj.materialsearchbar.MaterialSearchBar;

public class OriginalScansFr_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks the binding as already cleared.
   */
  private OriginalScansFr target;

  /**
   * Field names and resource ids can differ, for example listFolderView is bound to
   * R.id.listFolder; the description string reports the field name when a lookup fails.
   */
  public OriginalScansFr_ViewBinding(OriginalScansFr target, View source) {
    this.target = target;

    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.rvListDocuments = Utils.findRequiredViewAsType(source, R.id.rv_list_documents, "field 'rvListDocuments'", RecyclerView.class);
    target.menuAction = Utils.findRequiredViewAsType(source, R.id.menuAction, "field 'menuAction'", Button.class);
    target.containerScan = Utils.findRequiredViewAsType(source, R.id.containerScan, "field 'containerScan'", RelativeLayout.class);
    // The search bar has to be a MaterialSearchBar from that library in the layout, or the typed
    // lookup fails.
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", MaterialSearchBar.class);
    target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottomMenu, "field 'bottomMenu'", RelativeLayout.class);
    target.actionSelect = Utils.findRequiredViewAsType(source, R.id.actionSelect, "field 'actionSelect'", RelativeLayout.class);
    target.cancelSelect = Utils.findRequiredViewAsType(source, R.id.cancelSelect, "field 'cancelSelect'", Button.class);
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.selectAll, "field 'selectAll'", Button.class);
    target.bottomDelete = Utils.findRequiredViewAsType(source, R.id.bottomDelete, "field 'bottomDelete'", LinearLayout.class);
    target.bottomMerge = Utils.findRequiredViewAsType(source, R.id.bottomMerge, "field 'bottomMerge'", LinearLayout.class);
    target.bottomShare = Utils.findRequiredViewAsType(source, R.id.bottomShare, "field 'bottomShare'", LinearLayout.class);
    target.bottomDuplicate = Utils.findRequiredViewAsType(source, R.id.bottomDuplicate, "field 'bottomDuplicate'", LinearLayout.class);
    target.bottomMove = Utils.findRequiredViewAsType(source, R.id.bottomMove, "field 'bottomMove'", LinearLayout.class);
    target.addFolder = Utils.findRequiredViewAsType(source, R.id.addFolder, "field 'addFolder'", Button.class);
    target.homeFolder = Utils.findRequiredViewAsType(source, R.id.homeFolder, "field 'homeFolder'", Button.class);
    target.listFolderView = Utils.findRequiredViewAsType(source, R.id.listFolder, "field 'listFolderView'", RecyclerView.class);
    target.containerTree = Utils.findRequiredViewAsType(source, R.id.containerTree, "field 'containerTree'", RelativeLayout.class);
    target.moveMenu = Utils.findRequiredViewAsType(source, R.id.moveMenu, "field 'moveMenu'", RelativeLayout.class);
    target.cancelMove = Utils.findRequiredViewAsType(source, R.id.cancelMove, "field 'cancelMove'", Button.class);
    target.moveHere = Utils.findRequiredViewAsType(source, R.id.moveHere, "field 'moveHere'", Button.class);
    target.countFiles = Utils.findRequiredViewAsType(source, R.id.countFiles, "field 'countFiles'", TextView.class);
  }

  @Override
  public void unbind() {
    OriginalScansFr target = this.target;
    // Calling unbind twice throws, so the caller must release each binding only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so no view reference outlives the
    // fragment's view.
    target.ivCheck = null;
    target.rvListDocuments = null;
    target.menuAction = null;
    target.containerScan = null;
    target.searchBar = null;
    target.bottomMenu = null;
    target.actionSelect = null;
    target.cancelSelect = null;
    target.selectAll = null;
    target.bottomDelete = null;
    target.bottomMerge = null;
    target.bottomShare = null;
    target.bottomDuplicate = null;
    target.bottomMove = null;
    target.addFolder = null;
    target.homeFolder = null;
    target.listFolderView = null;
    target.containerTree = null;
    target.moveMenu = null;
    target.cancelMove = null;
    target.moveHere = null;
    target.countFiles = null;
  }
}
