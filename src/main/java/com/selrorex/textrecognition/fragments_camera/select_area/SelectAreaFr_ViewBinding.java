/*
 * Binds SelectAreaFr's three view fields to their layout views by id and clears them on unbind.
 * Each view is required and cast to its type, and the description string names the field in the
 * error raised when the view is missing.
 */
package com.selrorex.textrecognition.fragments_camera.select_area;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

import me.pqpo.smartcropperlib.view.CropImageView;

public class SelectAreaFr_ViewBinding implements Unbinder {
  private SelectAreaFr target;

  @UiThread
  public SelectAreaFr_ViewBinding(SelectAreaFr target, View source) {
    this.target = target;

    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", CropImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectAreaFr target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.ivResult = null;
    target.tvDone = null;
    target.tvCancel = null;
  }
}
