/*
 * Shows a confirmation dialog from the dialog_delete_file layout. Only a tap on the yes view calls
 * DeleteSelected.onDeleteSelected; the no view just dismisses. Each showDialog call builds and
 * shows a new dialog, and nothing is kept between calls.
 */
package com.selrorex.textrecognition.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.callbacks_main.DeleteSelected;

public class DeleteDialog {

    private Context context;
    private DeleteSelected deleteSelected;

    public DeleteDialog(DeleteSelected deleteSelected, Context context) {
        this.deleteSelected = deleteSelected;
        this.context = context;
    }

    public void showDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        LayoutInflater factory = LayoutInflater.from(context);
        View customDialogView = factory.inflate(R.layout.dialog_delete_file, null);
        alert.setView(customDialogView);

        // The layout must contain tv_exit_no and tv_exit_yes; if either is absent, findViewById
        // returns null and setting its listener throws.
        TextView tvNo = customDialogView.findViewById(R.id.tv_exit_no);
        TextView tvYes = customDialogView.findViewById(R.id.tv_exit_yes);

        // The dialog is created before the listeners are attached because both click handlers
        // capture it in order to dismiss it.
        AlertDialog dialog = alert.create();

        tvNo.setOnClickListener(v -> dialog.dismiss());
        tvYes.setOnClickListener(v -> {
            // Dismissing first means the callback runs with the dialog already closed.
            dialog.dismiss();
            deleteSelected.onDeleteSelected();
        });

        dialog.show();
    }
}
