/*
 * Shows an upsell dialog whose title depends on isMultiSelect. True shows the
 * multiple-file-sharing message, and false shows the unlimited-saving message. In both modes,
 * tapping the premium view dismisses the dialog and then calls
 * LimitedPremiumClicked.onMultiSelectPremiumClicked, while the close icon only dismisses. A fresh
 * dialog is built on every call.
 */
package com.selrorex.textrecognition.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.callbacks_main.LimitedPremiumClicked;

public class LimitedMultiSelectDialog {

    private Context context;
    private LimitedPremiumClicked limitedPremiumClicked;

    public LimitedMultiSelectDialog(Context context, LimitedPremiumClicked limitedPremiumClicked) {
        this.context = context;
        this.limitedPremiumClicked = limitedPremiumClicked;
    }

    public void showDialog(boolean isMultiSelect) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        LayoutInflater factory = LayoutInflater.from(context);
        // Inflating with a null root is deliberate, and the lint warning is suppressed. The root's
        // layout params are ignored because AlertDialog hosts the view in its own container.
        @SuppressLint("InflateParams") View customDialogView = factory.inflate(R.layout.dialog_limited_multiselect, null);
        alert.setView(customDialogView);

        TextView tvPremium = customDialogView.findViewById(R.id.tv_premium);
        ImageView ivClose = customDialogView.findViewById(R.id.iv_close);
        TextView titleTv = customDialogView.findViewById(R.id.tv_title);

        // The flag only changes this title text; layout, buttons and callbacks are the same in
        // both modes.
        if (isMultiSelect) {
            titleTv.setText("For multiple file sharing please try the full version.");
        } else {
            titleTv.setText("For unlimited files saving, please try the full version.");
        }

        AlertDialog dialog = alert.create();

        // The same callback fires in either mode, so the receiver cannot tell from it which
        // message was shown.
        tvPremium.setOnClickListener(v -> {
            dialog.dismiss();
            limitedPremiumClicked.onMultiSelectPremiumClicked();
        });
        ivClose.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }
}
