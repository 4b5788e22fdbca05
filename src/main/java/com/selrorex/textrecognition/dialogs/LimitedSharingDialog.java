/*
 * Offers three choices in one dialog. The premium view reports onPremiumSharingSelected, the email
 * view reports onFreeSharingSelected, and the close icon dismisses without any callback. Every
 * choice closes the dialog before reporting. Each showDialog call inflates dialog_limited_sharing
 * and builds a new dialog.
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
import com.selrorex.textrecognition.callbacks_main.LimitedSharingSelected;

public class LimitedSharingDialog {

    private Context context;
    private LimitedSharingSelected limitedSharingSelected;

    public LimitedSharingDialog(Context context, LimitedSharingSelected limitedSharingSelected) {
        this.context = context;
        this.limitedSharingSelected = limitedSharingSelected;
    }

    public void showDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        LayoutInflater factory = LayoutInflater.from(context);
        // A null root is passed since AlertDialog provides the parent, and the lint warning is
        // suppressed for that reason.
        @SuppressLint("InflateParams")View customDialogView = factory.inflate(R.layout.dialog_limited_sharing, null);
        alert.setView(customDialogView);

        TextView tvPremium = customDialogView.findViewById(R.id.tv_premium);
        TextView tvEmail = customDialogView.findViewById(R.id.tv_email);
        ImageView ivClose = customDialogView.findViewById(R.id.iv_close);

        // The dialog is created before the listeners so that each lambda can capture it and
        // dismiss it.
        AlertDialog dialog = alert.create();

        tvPremium.setOnClickListener(v -> {
            dialog.dismiss();
            limitedSharingSelected.onPremiumSharingSelected();
        });
        tvEmail.setOnClickListener(v -> {
            dialog.dismiss();
            limitedSharingSelected.onFreeSharingSelected();
        });
        ivClose.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }
}
