/*
 * Connects the fields of a TranslateFr to the views of its inflated layout, and later clears them
 * again. The constructor looks up nineteen views by resource id inside the given root view and
 * stores each one in the matching target field. unbind must come after that and may run only once,
 * because it drops its target reference before nulling the fields.
 */
package com.selrorex.textrecognition.fragments_camera.translate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class TranslateFr_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private TranslateFr target;

  public TranslateFr_ViewBinding(TranslateFr target, View source) {
    this.target = target;

    // Each lookup is required and typed: if the source holds no view with this id, or holds one of
    // another class, binding fails here instead of leaving a null field. The quoted string names
    // the field in that failure message.
    target.etOriginal = Utils.findRequiredViewAsType(source, R.id.et_original, "field 'etOriginal'", EditText.class);
    target.etTranslated = Utils.findRequiredViewAsType(source, R.id.et_translated, "field 'etTranslated'", EditText.class);
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
    target.ivShareOriginal = Utils.findRequiredViewAsType(source, R.id.iv_share_original, "field 'ivShareOriginal'", ImageView.class);
    target.ivShareTranslated = Utils.findRequiredViewAsType(source, R.id.iv_share_translated, "field 'ivShareTranslated'", ImageView.class);
    // Field names and ids need not match: ivCopyOriginal comes from iv_copy_text, ivCopyTranslated
    // from iv_copy_text_2, and cbTranslate, a CircleButton, from iv_translate.
    target.ivCopyOriginal = Utils.findRequiredViewAsType(source, R.id.iv_copy_text, "field 'ivCopyOriginal'", ImageView.class);
    target.ivCopyTranslated = Utils.findRequiredViewAsType(source, R.id.iv_copy_text_2, "field 'ivCopyTranslated'", ImageView.class);
    target.ivDynamicTranslated = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_translated, "field 'ivDynamicTranslated'", ImageView.class);
    target.ivDynamicOriginal = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_original, "field 'ivDynamicOriginal'", ImageView.class);
    target.cbTranslate = Utils.findRequiredViewAsType(source, R.id.iv_translate, "field 'cbTranslate'", CircleButton.class);
    target.llCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
    target.llTranslateLanguage = Utils.findRequiredViewAsType(source, R.id.ll_translate_language, "field 'llTranslateLanguage'", LinearLayout.class);
    target.llOriginalLanguage = Utils.findRequiredViewAsType(source, R.id.ll_original_language, "field 'llOriginalLanguage'", LinearLayout.class);
    target.llHistoryTexts = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistoryTexts'", LinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvLanguageName = Utils.findRequiredViewAsType(source, R.id.tv_language_name, "field 'tvLanguageName'", TextView.class);
    target.ivFlagTranslation = Utils.findRequiredViewAsType(source, R.id.iv_flag_2, "field 'ivFlagTranslation'", ImageView.class);
    target.tvLanguageNameTranslation = Utils.findRequiredViewAsType(source, R.id.tv_language_name_2, "field 'tvLanguageNameTranslation'", TextView.class);
  }

  @Override
  public void unbind() {
    TranslateFr target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields below stops the fragment from holding the views of a layout it no longer
    // uses, and any code that reads them after unbind sees null.
    this.target = null;

    target.etOriginal = null;
    target.etTranslated = null;
    target.ivGoBack = null;
    target.ivShareOriginal = null;
    target.ivShareTranslated = null;
    target.ivCopyOriginal = null;
    target.ivCopyTranslated = null;
    target.ivDynamicTranslated = null;
    target.ivDynamicOriginal = null;
    target.cbTranslate = null;
    target.llCamera = null;
    target.llTranslateLanguage = null;
    target.llOriginalLanguage = null;
    target.llHistoryTexts = null;
    target.tvSave = null;
    target.ivFlag = null;
    target.tvLanguageName = null;
    target.ivFlagTranslation = null;
    target.tvLanguageNameTranslation = null;
  }
}
