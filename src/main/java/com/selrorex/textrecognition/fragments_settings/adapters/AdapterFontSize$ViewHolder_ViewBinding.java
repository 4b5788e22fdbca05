/*
 * Fills AdapterFontSize.ViewHolder's two view fields from a row view and clears them on unbind; a
 * second unbind throws.
 */
package com.selrorex.textrecognition.fragments_settings.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class AdapterFontSize$ViewHolder_ViewBinding implements Unbinder {
    private AdapterFontSize.ViewHolder target;

    public AdapterFontSize$ViewHolder_ViewBinding(AdapterFontSize.ViewHolder target, View source) {
        this.target = target;

        // Throws if the row layout lacks the id or holds another view type.
        target.tvFontName = Utils.findRequiredViewAsType(source, R.id.tv_font_name, "field 'tvFontName'", TextView.class);
        target.rlSelection = Utils.findRequiredViewAsType(source, R.id.rl_selection, "field 'rlSelection'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AdapterFontSize.ViewHolder target = this. target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this. target = null;

        target.tvFontName = null;
        target.rlSelection = null;
    }
}
