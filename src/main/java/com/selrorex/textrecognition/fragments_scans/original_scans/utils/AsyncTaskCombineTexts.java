/*
 * Merges the selected text files into the first one: the background step appends the text of every
 * other file to it. On success, onPostExecute renames it to combined_<id>.txt and records it
 * through RealmUtils with the first item's language and preview and the item count. It then
 * removes the other items unless they are themselves combined texts. The callback is called with
 * true on both paths, so a failure shows only as a toast.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.selrorex.textrecognition.fragments_scans.original_scans.callbacks.FinishedCombineFile;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class AsyncTaskCombineTexts extends AsyncTask<String, String, Boolean> {

    private Context context;
    private ProgressDialog dialog;
    private ArrayList<ItemText> listSelectedFinal;
    private RealmUtils realmUtils;

    private FinishedCombineFile finishedCombineFile;

    private long timestampCombined;

    public AsyncTaskCombineTexts(Context context, ArrayList<ItemText> listSelectedFinal, FinishedCombineFile finishedCombineFile) {
        this.context = context;
        // A copy, so changes to the caller's list do not alter which files are merged or removed.
        this.listSelectedFinal = new ArrayList<>(listSelectedFinal);
        this.finishedCombineFile = finishedCombineFile;
        this.realmUtils = new RealmUtils();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new ProgressDialog(context);
        dialog.setMessage("Texts are combining, please wait.");
        dialog.show();

        timestampCombined = 0;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        if(context != null) {
            // The list must not be empty, or get(0) throws; the combined record takes the first
            // item's id timestamp.
            timestampCombined = listSelectedFinal.get(0).getIdTimestamp();

            // append the other texts to the first selected file; the writer is closed on an
            // error too
            try (FileWriter filewriter = new FileWriter(listSelectedFinal.get(0).getPath(), true))
            {
                for (int z = 1; z < listSelectedFinal.size(); z++) {

                    // Each appended text is preceded by a line break, a space and another line
                    // break.
                    filewriter.write("\n" + " \n" + FolderUtils.getTextFromFile(listSelectedFinal.get(z).getPath()));
                }

                filewriter.flush();

                return true;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        dialog.dismiss();

        if(success) {
            // With a first id of 1234, the file becomes combined_1234.txt.
            FolderUtils.renameFile(listSelectedFinal.get(0).getPath(), "combined_" + timestampCombined + ".txt");

            if(timestampCombined != 0) {
                realmUtils.insertTextCombinedToRealm(context, timestampCombined, listSelectedFinal.get(0).getLanguage(), listSelectedFinal.get(0).getPreview(), listSelectedFinal.size());
            }

            // Starts at 1 because the first file now holds the merged text and is kept.
            for (int z = 1; z < listSelectedFinal.size(); z++) {

                // Items that are already combined keep their files and records.
                if (!listSelectedFinal.get(z).isTextCombined()) {

                    FolderUtils.deleteEmptyDirectory(context, listSelectedFinal.get(z).getPath());

                    realmUtils.deleteText(listSelectedFinal.get(z).getIdTimestamp());
                }
            }
        } else {
            Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
        }
        finishedCombineFile.successCombine(true);
    }
}
