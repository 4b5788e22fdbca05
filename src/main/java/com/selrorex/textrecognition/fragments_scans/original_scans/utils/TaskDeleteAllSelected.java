/*
 * Deletes a mixed selection of scans, texts and folders. deleteList creates the RealmUtils field
 * and starts the inner AsyncTaskDelete. Its background step removes scan and text files through
 * FolderUtils and hands folders to WorkWithFiles.deleteTreeFolder. Its onPostExecute then deletes
 * the scan and text records, closes the realm and calls back. The list is the caller's own object,
 * not a copy, so changes made to it before the task finishes are seen.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.selrorex.textrecognition.fragments_scans.scans_select.callback.ScanListDeleted;
import com.selrorex.textrecognition.fragments_scans.utils.ItemFolder;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.fragments_scans.utils.ListUtils;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;

import java.util.ArrayList;

public class TaskDeleteAllSelected {
    private Context context;
    private ArrayList<Object> listSelectedFinal;
    private ScanListDeleted scanListDeleted;
    /**
     * Null until deleteList runs; onPostExecute needs it, so the task must be started only through
     * deleteList.
     */
    private RealmUtils realmUtils;

    public TaskDeleteAllSelected(Context context, ArrayList<Object> listSelectedFinal, ScanListDeleted scanListDeleted) {
        this.context = context;
        this.listSelectedFinal = listSelectedFinal;
        this.scanListDeleted = scanListDeleted;
    }

    public void deleteList(){
        realmUtils = new RealmUtils();

        new AsyncTaskDelete().execute("");
    }

    /**
     * An inner class, so it reads the outer context, list, callback and realmUtils.
     */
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
        protected Boolean doInBackground(String... strings) {
            String path;
            // Folders are gathered here instead of being deleted one by one.
            ArrayList<ItemFolder> listWithFoldersToDelete = new ArrayList<>();
            for(int i = 0; i < listSelectedFinal.size(); i++){
                if(listSelectedFinal.get(i) instanceof ItemScan) {

                    path = ((ItemScan) listSelectedFinal.get(i)).getPath();

                    FolderUtils.deleteEmptyDirectory(context, path);

                } else if(listSelectedFinal.get(i) instanceof ItemText) {
                    path = ((ItemText) listSelectedFinal.get(i)).getPath();

                    FolderUtils.deleteEmptyDirectory(context, path);

                } else if(listSelectedFinal.get(i) instanceof ItemFolder) {
                    listWithFoldersToDelete.add((ItemFolder) listSelectedFinal.get(i));
                }

                // This check is inside the loop. Once a folder is collected, the whole gathered
                // list is passed to deleteTreeFolder again on every later iteration.
                if(listWithFoldersToDelete.size() > 0){
                    // A new WorkWithFiles and RealmUtils are built on this worker thread on each
                    // call; the realmUtils field is used only in onPostExecute.
                    new WorkWithFiles(new RealmUtils(), new ListUtils(), context)
                            .deleteTreeFolder(listWithFoldersToDelete);
                }
            }
            // Always true, so onPostExecute always deletes the records and calls back.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            if (success) {
                // Folder entries are skipped here; only scan and text records are deleted, by id
                // timestamp.
                for (int i = 0; i < listSelectedFinal.size(); i++) {
                    if (listSelectedFinal.get(i) instanceof ItemScan) {
                        ItemScan obj = (ItemScan) listSelectedFinal.get(i);

                        realmUtils.deleteScan(obj.getIdTimestamp());
                    } else if (listSelectedFinal.get(i) instanceof ItemText) {
                        ItemText obj = (ItemText) listSelectedFinal.get(i);

                        realmUtils.deleteText(obj.getIdTimestamp());
                    }
                }
                dialog.dismiss();
                // Closed after the last delete and before the callback; a later deleteList creates
                // a fresh RealmUtils.
                realmUtils.closeRealm();
                scanListDeleted.onScanListDeleted();
            }
        }
    }
}
