/*
 * Deletes a batch of selected scans in two phases: a background pass hands each item's path to
 * FolderUtils.deleteEmptyDirectory. The completion step then runs on the main thread, removes each
 * item's database record by its timestamp id through RealmUtils, closes that RealmUtils and
 * notifies the ScanListDeleted listener. A progress dialog is shown before the background work and
 * dismissed at completion. deleteList is the entry point and must be used, because it creates the
 * RealmUtils that the completion step relies on.
 */
package com.selrorex.textrecognition.fragments_scans.scans_select.async_task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.selrorex.textrecognition.fragments_scans.scans_select.callback.ScanListDeleted;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;

import java.util.ArrayList;

public class TaskDeleteList {

    private ArrayList<ItemScan> listSelectedFinal;
    private Context context;
    private ScanListDeleted scanListDeleted;
    private RealmUtils realmUtils;

    public TaskDeleteList(Context context, ArrayList<ItemScan> listSelectedFinal, ScanListDeleted scanListDeleted)
    {
        this.context = context;
        this.listSelectedFinal = listSelectedFinal;
        this.scanListDeleted = scanListDeleted;
    }

    /**
     * Creates the RealmUtils before starting the task, so it exists by the time onPostExecute,
     * which AsyncTask runs on the main thread, calls deleteScan and closeRealm on it.
     */
    public void deleteList()
    {
        realmUtils = new RealmUtils();
        new AsyncTaskDelete().execute("");
    }

    public class AsyncTaskDelete extends AsyncTask<String, String, Boolean> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before doInBackground, so the dialog is visible for the
            // whole background pass.
            dialog = new ProgressDialog(context);
            dialog.setMessage("Files are deleting, please wait.");
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean status = false;

            for(int i = 0; i < listSelectedFinal.size(); i++) {
                FolderUtils.deleteEmptyDirectory(context, listSelectedFinal.get(i).getPath());
            }
            // status becomes true once the loop has finished, whatever each delete call did.
            status = true;

            return status;
        }

        @Override
        protected void onPostExecute(Boolean codeStatus) {
            super.onPostExecute(codeStatus);

            if(codeStatus)
            {
                // Records are removed only after every folder call in doInBackground has returned,
                // and all deleteScan calls must come before closeRealm.
                for(int i = 0; i < listSelectedFinal.size(); i++) {
                    realmUtils.deleteScan(listSelectedFinal.get(i).getIdTimestamp());
                }

                dialog.dismiss();
                realmUtils.closeRealm();
                scanListDeleted.onScanListDeleted();
            }
        }
    }

}
