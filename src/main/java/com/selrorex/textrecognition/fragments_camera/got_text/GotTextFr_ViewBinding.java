/*
 * Connects GotTextFr's view fields to the views of an inflated layout, and clears them again. The
 * constructor looks up each view by id with findRequiredViewAsType, which fails with the quoted
 * field name if a view is missing or has the wrong type. unbind nulls the same fields so the
 * fragment no longer holds the views. The fields set here must stay in step with the @BindView
 * fields in GotTextFr and with the layout ids.
 */
package com.selrorex.textrecognition.fragments_camera.got_text;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class GotTextFr_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private GotTextFr target;

    public GotTextFr_ViewBinding(GotTextFr target, View source) {
        this.target = target;

        target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'",
                EditText.class);
        target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'",
                ImageView.class);
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.iv_go_back, "field 'ivGoBack'",
                ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'",
                ImageView.class);
        target.ivCopyText = Utils.findRequiredViewAsType(source, R.id.iv_copy_text,
                "field 'ivCopyText'", ImageView.class);
        target.ivDynamic = Utils.findRequiredViewAsType(source, R.id.iv_dynamic, "field 'ivDynamic'",
                ImageView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'",
                TextView.class);
        target.tvLanguageName = Utils.findRequiredViewAsType(source, R.id.tv_language_name,
                "field 'tvLanguageName'", TextView.class);
        target.llTranslate = Utils.findRequiredViewAsType(source, R.id.ll_translate,
                "field 'llTranslate'", LinearLayout.class);
        target.llCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'llCamera'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        GotTextFr target = this.target;
        // A second unbind throws instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etResult = null;
        target.ivFlag = null;
        target.ivGoBack = null;
        target.ivShare = null;
        target.ivCopyText = null;
        target.ivDynamic = null;
        target.tvSave = null;
        target.tvLanguageName = null;
        target.llTranslate = null;
        target.llCamera = null;
    }
}
