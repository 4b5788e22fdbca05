/*
 * Fills the three row views of an AdapterTranslateLanguages.ViewHolder from an item layout and can
 * null them again. As in the fragment binding, each lookup is required by id and type, and unbind
 * works only once, throwing if the target was already cleared.
 */
package com.selrorex.textrecognition.fragments_camera.translate.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class AdapterTranslateLanguages$ViewHolder_ViewBinding implements Unbinder {
  private AdapterTranslateLanguages.ViewHolder target;

  public AdapterTranslateLanguages$ViewHolder_ViewBinding(AdapterTranslateLanguages.ViewHolder target, View source) {
    this.target = target;

    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvLanguageName = Utils.findRequiredViewAsType(source, R.id.tv_language_name, "field 'tvLanguageName'", TextView.class);
    target.ivTick = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'ivTick'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdapterTranslateLanguages.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a repeat call fail the check above.
    this.target = null;

    target.ivFlag = null;
    target.tvLanguageName = null;
    target.ivTick = null;
  }
}
