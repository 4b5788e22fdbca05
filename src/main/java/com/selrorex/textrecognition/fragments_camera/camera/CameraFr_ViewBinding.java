/*
 * Binds the camera screen's views into a CameraFr's fields and clears them again. The constructor
 * looks up each view by id in the source view and casts it to the field's type. unbind nulls those
 * same fields and drops the target, so the two must list the same fields.
 */
package com.selrorex.textrecognition.fragments_camera.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class CameraFr_ViewBinding implements Unbinder {
  private CameraFr target;

  /**
   * Each lookup throws, naming the field, if the id is missing or the view is of another type, so
   * the layout must hold all eight views.
   */
  public CameraFr_ViewBinding(CameraFr target, View source) {
    this.target = target;

    target.preview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'preview'", FrameLayout.class);
    target.ivTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
    target.ivGrid = Utils.findRequiredViewAsType(source, R.id.iv_grids, "field 'ivGrid'", ImageView.class);
    target.ivGallery = Utils.findRequiredViewAsType(source, R.id.iv_gallery, "field 'ivGallery'", ImageView.class);
    target.ivFiles = Utils.findRequiredViewAsType(source, R.id.iv_files, "field 'ivFiles'", ImageView.class);
    target.ivFlash = Utils.findRequiredViewAsType(source, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    target.closeCamera = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeCamera'", ImageView.class);
    target.rlTakingPhoto = Utils.findRequiredViewAsType(source, R.id.rl_take_photo, "field 'rlTakingPhoto'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CameraFr target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preview = null;
    target.ivTakePhoto = null;
    target.ivGrid = null;
    target.ivGallery = null;
    target.ivFiles = null;
    target.ivFlash = null;
    target.closeCamera = null;
    target.rlTakingPhoto = null;
  }
}
