/*
 * Fills and clears the view fields of a FilesScannerFragment. The constructor looks up eleven
 * views by id in source and assigns each directly to the fragment's package-private field. unbind
 * nulls those same eleven fields and may run only once per binding. The fragment's fields can be
 * used only between construction and unbind.
 */
package com.selrorex.textrecognition.fragmentFiles;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;

public class FilesScannerFragment_ViewBinding implements Unbinder {
    /**
     * A null value marks this binding as already cleared.
     */
    private FilesScannerFragment target;

    @UiThread
    public FilesScannerFragment_ViewBinding(FilesScannerFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the quoted
        // field description appears in that error.
        target.ivListingType = Utils.findRequiredViewAsType(source, R.id.iv_listing_type, "field 'ivListingType'", ImageView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'etSearchName'", EditText.class);
        target.rvListDocuments = Utils.findRequiredViewAsType(source, R.id.rv_list_documents, "field 'rvListDocuments'", RecyclerView.class);
        target.llSortBy = Utils.findRequiredViewAsType(source, R.id.ll_sort_by, "field 'llSortBy'", LinearLayout.class);
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    }

    @Override
    public void unbind() {
        FilesScannerFragment target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding counts as released even while
        // its views are being nulled.
        this.target = null;

        target.ivListingType = null;
        target.ivSearch = null;
        target.ivClose = null;
        target.ivCheck = null;
        target.tvCancel = null;
        target.etSearchName = null;
        target.rvListDocuments = null;
        target.llSortBy = null;
        target.rlToolbar = null;
        target.rlSearch = null;
        target.spinner = null;
    }
}
