/*
 * Shows a support dialog where the user types a message, then hands that message to an email app
 * with device and app details appended. The OK button starts disabled and is enabled by a text
 * watcher only while the field holds text, so an empty report cannot be sent. The dialog
 * background is set twice: once on the decor view if it already exists, and again from the show
 * listener once the window is built. Cancel only dismisses the dialog.
 */
package com.selrorex.textrecognition.fragments_settings.dialogs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.selrorex.textrecognition.R;

public class AlertDialogInfo {

    private Context context;

    public AlertDialogInfo(Context context) {
        this.context = context;
    }

    /**
     * The content argument becomes the dialog's message and the action argument becomes its title;
     * the single EditText is both the input field and the dialog's whole custom view.
     */
    public void createDialog(String content, String action) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        EditText editText = new EditText(context);
        alert.setMessage(content);
        alert.setTitle(action);
        alert.setView(editText);
        alert.setPositiveButton("OK", (dialog, whichButton) -> {

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 MIME type limits the chooser to apps that handle email.
            emailIntent.setType("message/rfc822");
            String message = editText.getText().toString();
            String version = "";
            // If the package lookup fails, the stack trace is printed and the report is still
            // sent, only without a usable app version.
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The typed text comes first, followed by a block of build and OS fields between
            // separator lines, so support receives device details without asking for them.
            emailIntent.putExtra(Intent.EXTRA_TEXT, message + "\n______________________________________" +
                    "\nNecessary info for helping you:" +
                    "\nAPP VERSION: " + version +
                    "\nBRAND: " + android.os.Build.BRAND +
                    "\nMODEL: " + android.os.Build.MODEL +
                    "\nDEVICE: " + Build.DEVICE + "\n" +
                    "SDK: " + Build.VERSION.SDK_INT + "\n" +
                    "PROPERTY:" + System.getProperty("os.version") + "\n" +
                    "PRODUCT: " + Build.PRODUCT + "\n" +"______________________________________\n");

            String[] TO = {"support@helpdesk.example"};

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Scan, Extract Text & Translate Android Customer Support");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

            // A chooser is shown instead of a default app; if no activity can handle the intent, a
            // short toast is shown instead of crashing.
            try {
                context.startActivity(Intent.createChooser(emailIntent, "Send email using..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "No email clients installed.", Toast.LENGTH_SHORT).show();
            }

        });
        alert.setNegativeButton("Cancel",
                (dialog, id) -> dialog.dismiss());

        final AlertDialog dialog = alert.create();

        // peekDecorView returns null until the window's decor view has been created, so before
        // show this may do nothing; the show listener below covers that case.
        if (dialog.getWindow() != null && dialog.getWindow().peekDecorView() != null) {
            dialog.getWindow().peekDecorView().setBackgroundResource(R.color.colorBackground);
        }

        dialog.setOnShowListener(dialogInterface -> {
            Window window = ((AlertDialog) dialogInterface).getWindow();
            if (window != null) {
                window.getDecorView().setBackgroundResource(R.color.colorBackground);
            }
        });

        dialog.show();
        // This must follow show, because AlertDialog creates its buttons only when the dialog is
        // shown and getButton would return null before that.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit, so clearing the field disables OK again.
                if (TextUtils.isEmpty(s)) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });

    }
}
