/*
 * Opens a bottom sheet with replace, save-as-new and cancel options for the current photo. Replace
 * only gets a click handler when the photo came from the camera and image autosave is on;
 * otherwise it is dimmed and does nothing. Each active option calls OnSavePhotoChosen first and
 * then dismisses the sheet.
 */
package com.selrorex.textrecognition.fragments_camera.filters.dialog;

import android.content.Context;
import android.widget.TextView;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.constants.PathConstants;
import com.selrorex.textrecognition.fragments_camera.filters.callbacks.OnSavePhotoChosen;
import com.selrorex.textrecognition.fragments_settings.utils.SettingsSharedPreferences;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

public class BottomDialogSave {

    private BaseBottomDialog bottomDialog = null;
    private Context context;
    private TextView tvReplace, tvSaveAsNew, tvCancel;
    private OnSavePhotoChosen onSavePhotoChosen;
    private SettingsSharedPreferences preferences;

    public BottomDialogSave(Context context, OnSavePhotoChosen onSavePhotoChosen) {
        this.context = context;
        this.onSavePhotoChosen = onSavePhotoChosen;
        // Built once here, but the autosave value is read again each time the sheet's view is
        // created.
        this.preferences = new SettingsSharedPreferences(context);
    }

    public void show() {
        // The context must be a MainActivity, or this cast throws.
        bottomDialog = BottomDialog.create(((MainActivity) context).getSupportFragmentManager())
                .setViewListener(v -> {
                    tvReplace = v.findViewById(R.id.tv_replace);
                    tvSaveAsNew = v.findViewById(R.id.tv_save_new);
                    tvCancel = v.findViewById(R.id.tv_cancel);

                    // replacing is only offered for camera photos that were autosaved
                    if (PathConstants.isPhotoWasTakenFromCamera() && preferences.getImageAutosave()) {
                        // Here the callback runs before dismissal, the reverse of the OCR sheet's
                        // order.
                        tvReplace.setOnClickListener(view -> {
                            onSavePhotoChosen.onReplaceChosen();
                            dismissDialog();
                        });
                    } else {
                        // The dimmed button gets no listener, so tapping it neither saves nor
                        // closes the sheet.
                        tvReplace.setAlpha(0.5f);
                    }

                    tvSaveAsNew.setOnClickListener(view -> {
                        onSavePhotoChosen.onSaveAsNewChosen();
                        dismissDialog();
                    });

                    tvCancel.setOnClickListener(view -> dismissDialog());
                })
                .setLayoutRes(R.layout.dialog_save)
                .show();
    }

    /**
     * bottomDialog is null until show() has run, so the guard makes an early dismiss a no-op.
     */
    private void dismissDialog() {
        if (this.bottomDialog != null) {
            this.bottomDialog.dismiss();
        }
    }
}
