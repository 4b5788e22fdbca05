/*
 * Connects SettingsFr's view fields to the views of its inflated layout and clears them again.
 * ButterKnife.bind(this, rootView) in SettingsFr.onCreateView reaches this constructor, and unbind
 * undoes it.
 */
package com.selrorex.textrecognition.fragments_settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class SettingsFr_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private SettingsFr target;

    public SettingsFr_ViewBinding(SettingsFr target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the quoted field in the message.
        target.tvOcrLanguage = Utils.findRequiredViewAsType(source, R.id.tv_ocr_language, "field 'tvOcrLanguage'", TextView.class);
        target.tvFontSize = Utils.findRequiredViewAsType(source, R.id.tv_font_size, "field 'tvFontSize'", TextView.class);
        target.tvTranslateLanguage = Utils.findRequiredViewAsType(source, R.id.tv_translate_language, "field 'tvTranslateLanguage'", TextView.class);
        target.llPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
        target.llTerms = Utils.findRequiredViewAsType(source, R.id.ll_terms, "field 'llTerms'", LinearLayout.class);
        target.llHelp = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
        target.sbVolume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'sbVolume'", SeekBar.class);
        target.switchImageAutoSave = Utils.findRequiredViewAsType(source, R.id.switch_image_autosave, "field 'switchImageAutoSave'", Switch.class);
        target.switchTextAutoSave = Utils.findRequiredViewAsType(source, R.id.switch_text_autosave, "field 'switchTextAutoSave'", Switch.class);
        target.closeSettings = Utils.findRequiredViewAsType(source, R.id.closeSettings, "field 'closeSettings'", ImageView.class);
    }

    @Override
    public void unbind() {
        SettingsFr target = this. target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this. target = null;

        // Nulling every field drops the fragment's references to the old view tree.
        target.tvOcrLanguage = null;
        target.tvFontSize = null;
        target.tvTranslateLanguage = null;
        target.llPrivacy = null;
        target.llTerms = null;
        target.llHelp = null;
        target.sbVolume = null;
        target.switchImageAutoSave = null;
        target.switchTextAutoSave = null;
        target.closeSettings = null;
    }
}
