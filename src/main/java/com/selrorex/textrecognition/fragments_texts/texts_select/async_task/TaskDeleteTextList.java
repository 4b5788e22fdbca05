/*
 * Deletes a selected list of texts in two phases: on a background thread FolderUtils removes each
 * item's path, then on the UI thread each item's Realm record is deleted by idTimestamp. A
 * progress dialog covers the whole run. The TextListDeleted callback fires only after the records
 * are gone, the dialog is dismissed and Realm is closed.
 */
package com.selrorex.textrecognition.fragments_texts.texts_select.async_task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.fragments_texts.texts_select.callbacks.TextListDeleted;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;

import java.util.ArrayList;

public class TaskDeleteTextList {
    private Context context;
    private RealmUtils realmUtils;
    private ArrayList<ItemText> listSelectedFinal;
    private TextListDeleted textListDeleted;

    public TaskDeleteTextList(Context context, ArrayList<ItemText> listSelectedFinal, TextListDeleted textListDeleted) {
        this.context = context;
        this.listSelectedFinal = listSelectedFinal;
        this.textListDeleted = textListDeleted;
    }

    /**
     * This is the entry point because it creates the RealmUtils that onPostExecute later uses and
     * closes. Each call starts a new task, and doInBackground ignores the empty-string argument.
     */
    public void deleteList() {
        realmUtils = new RealmUtils();
        new AsyncTaskDelete().execute("");
    }

    public class AsyncTaskDelete extends AsyncTask<String, String, Boolean> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(context);
            dialog.setMessage("Files are deleting, please wait.");
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Only file-system work runs off the UI thread. Realm records are removed afterwards
            // in onPostExecute, which runs on the UI thread.
            for (int i = 0; i < listSelectedFinal.size(); i++)
                FolderUtils.deleteEmptyDirectory(context, listSelectedFinal.get(i).getPath());

            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                for (int i = 0; i < listSelectedFinal.size(); i++)
                    realmUtils.deleteText(listSelectedFinal.get(i).getIdTimestamp());
                dialog.dismiss();
                realmUtils.closeRealm();
                textListDeleted.onTextListDeleted();
            }
        }
    }
}
