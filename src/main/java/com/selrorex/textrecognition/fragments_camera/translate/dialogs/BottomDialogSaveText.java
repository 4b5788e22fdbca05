/*
 * Builds a bottom sheet on MainActivity's fragment manager from dialog_save_text and sets up its
 * three options each time show runs. Replace and Save as new call the TextSaveTypeChosen callback
 * and then close the sheet; Cancel only closes it. The sheet is kept in a field so these listeners
 * can dismiss it.
 */
package com.selrorex.textrecognition.fragments_camera.translate.dialogs;

import android.content.Context;
import android.widget.TextView;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.translate.callbacks.TextSaveTypeChosen;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

/**
 * Sheet for saving a text as a new file or replacing the saved text it was opened from.
 */
public class BottomDialogSaveText {

    /**
     * Set by show; dismissDialog closes the sheet shown most recently.
     */
    private BaseBottomDialog bottomDialog = null;
    private Context context;
    /**
     * Looked up in the view listener each time the sheet's view is created.
     */
    private TextView tvReplace, tvSaveAsNew, tvCancel;
    private TextSaveTypeChosen textSaveTypeChosen;

    public BottomDialogSaveText(Context context, TextSaveTypeChosen textSaveTypeChosen) {
        this.context = context;
        this.textSaveTypeChosen = textSaveTypeChosen;
    }

    /**
     * canReplace offers Replace, which only means something for a text that is already saved;
     * otherwise the option is dimmed and does nothing.
     */
    public void show(boolean canReplace) {
        // The context must be a MainActivity, because the cast needs its support fragment manager.
        bottomDialog = BottomDialog.create(((MainActivity) context).getSupportFragmentManager())
                .setViewListener(v -> {
                    tvReplace = v.findViewById(R.id.tv_replace);
                    tvSaveAsNew = v.findViewById(R.id.tv_save_new);
                    tvCancel = v.findViewById(R.id.tv_cancel);

                    if (canReplace) {
                        tvReplace.setOnClickListener(view -> {
                            // The callback runs before the sheet closes.
                            textSaveTypeChosen.onReplaceChosen();
                            dismissDialog();
                        });
                    } else {
                        // Without a listener a tap on the dimmed Replace does nothing.
                        tvReplace.setAlpha(0.5f);
                    }

                    tvSaveAsNew.setOnClickListener(view -> {
                        textSaveTypeChosen.onSaveAsNewChosen();
                        dismissDialog();
                    });

                    // Cancel closes the sheet without calling back.
                    tvCancel.setOnClickListener(view -> dismissDialog());
                })
                .setLayoutRes(R.layout.dialog_save_text)
                .show();
    }

    private void dismissDialog() {
        // Null before the first show.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }
}
