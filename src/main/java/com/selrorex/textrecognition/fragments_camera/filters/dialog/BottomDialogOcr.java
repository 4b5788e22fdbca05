/*
 * Opens a bottom sheet that lets the user choose between recognising the full page and selecting
 * an area, or cancelling. The chosen option closes the sheet and then calls the matching
 * OnOcrTypeChosen method; cancel only closes it. The context must be a MainActivity so the sheet
 * can use its support FragmentManager.
 */
package com.selrorex.textrecognition.fragments_camera.filters.dialog;

import android.content.Context;
import android.widget.TextView;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.filters.callbacks.OnOcrTypeChosen;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

public class BottomDialogOcr {

    private BaseBottomDialog bottomDialog = null;
    private Context context;
    /**
     * Filled in each time the sheet's view is built, and not valid before show().
     */
    private TextView tvCancel, tvFullPage, tvArea;
    private OnOcrTypeChosen onOcrTypeChosen;

    public BottomDialogOcr(Context context, OnOcrTypeChosen onOcrTypeChosen) {
        this.context = context;
        this.onOcrTypeChosen = onOcrTypeChosen;
    }

    public void show() {
        bottomDialog = BottomDialog.create(((MainActivity) context).getSupportFragmentManager())
                .setViewListener(v -> {
                    tvCancel = v.findViewById(R.id.tv_cancel);
                    tvFullPage = v.findViewById(R.id.tv_full_page);
                    tvArea = v.findViewById(R.id.tv_area);

                    // The sheet is dismissed before the callback runs, so the host acts with the
                    // sheet already closing.
                    tvArea.setOnClickListener(view -> {
                        dismissDialog();
                        onOcrTypeChosen.onSelectAnAreaChosen();
                    });

                    tvFullPage.setOnClickListener(view -> {
                        dismissDialog();
                        onOcrTypeChosen.onRecognizeFullPageChosen();
                    });

                    tvCancel.setOnClickListener(view -> dismissDialog());
                })
                .setLayoutRes(R.layout.dialog_ocr)
                .show();
    }

    /**
     * bottomDialog stays null until show() runs, and the guard makes dismissing before then a
     * no-op.
     */
    private void dismissDialog() {
        if (this.bottomDialog != null) {
            this.bottomDialog.dismiss();
        }
    }
}
