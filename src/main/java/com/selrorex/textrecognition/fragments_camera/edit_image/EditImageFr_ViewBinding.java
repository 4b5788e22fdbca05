/*
 * Binds every view field of EditImageFr to the view with the matching id in the inflated layout,
 * and sets them all back to null on unbind.
 */
package com.selrorex.textrecognition.fragments_camera.edit_image;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

import me.pqpo.smartcropperlib.view.CropImageView;

public class EditImageFr_ViewBinding implements Unbinder {
  private EditImageFr target;

  @UiThread
  public EditImageFr_ViewBinding(EditImageFr target, View source) {
    this.target = target;

    target.llAdjust = Utils.findRequiredViewAsType(source, R.id.ll_select_area, "field 'llAdjust'", LinearLayout.class);
    target.llRotate = Utils.findRequiredViewAsType(source, R.id.ll_rotate, "field 'llRotate'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.ivWithText = Utils.findRequiredViewAsType(source, R.id.iv_image_with_text, "field 'ivWithText'", CropImageView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
    target.ivAdjust = Utils.findRequiredViewAsType(source, R.id.iv_adjust, "field 'ivAdjust'", ImageView.class);
    target.ivReset = Utils.findRequiredViewAsType(source, R.id.iv_reset, "field 'ivReset'", ImageView.class);
    target.rlIncludedLayout = Utils.findRequiredViewAsType(source, R.id.rl_included_layout_adjust, "field 'rlIncludedLayout'", RelativeLayout.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'sbBrightness'", SeekBar.class);
    target.sbContrast = Utils.findRequiredViewAsType(source, R.id.sb_contrast, "field 'sbContrast'", SeekBar.class);
    target.sbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'sbSaturation'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditImageFr target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAdjust = null;
    target.llRotate = null;
    target.llEdit = null;
    target.ivWithText = null;
    target.ivSave = null;
    target.ivGoBack = null;
    target.ivAdjust = null;
    target.ivReset = null;
    target.rlIncludedLayout = null;
    target.sbBrightness = null;
    target.sbContrast = null;
    target.sbSaturation = null;
  }
}
