/*
 * Asks for confirmation before leaving without saving, using the dialog_exit layout. The yes view
 * dismisses and then calls ExitWithoutSaving.onExitWithoutSaving; the no view only dismisses. Each
 * showDialog call builds a new dialog with the context and callback stored by the constructor.
 */
package com.selrorex.textrecognition.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.callbacks_main.ExitWithoutSaving;

public class ExitDialog {

    private Context context;
    private ExitWithoutSaving exitWithoutSaving;

    public ExitDialog(Context context, ExitWithoutSaving exitWithoutSaving) {
        this.context = context;
        this.exitWithoutSaving = exitWithoutSaving;
    }

    public void showDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        LayoutInflater factory = LayoutInflater.from(context);

        // The view is inflated with no parent because the AlertDialog supplies its own container
        // once setView is called.
        View customDialogView = factory.inflate(R.layout.dialog_exit, null);

        alert.setView(customDialogView);

        TextView tvNo = customDialogView.findViewById(R.id.tv_exit_no);
        TextView tvYes = customDialogView.findViewById(R.id.tv_exit_yes);

        // The dialog must exist before the listeners are set, since each lambda captures it to
        // dismiss it.
        AlertDialog dialog = alert.create();

        tvNo.setOnClickListener(v -> dialog.dismiss());
        tvYes.setOnClickListener(v -> {
            dialog.dismiss();
            exitWithoutSaving.onExitWithoutSaving();
        });

        dialog.show();
    }
}
