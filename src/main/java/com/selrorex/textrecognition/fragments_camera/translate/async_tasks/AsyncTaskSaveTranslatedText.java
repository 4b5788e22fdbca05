/*
 * Writes text to a file off the main thread, then records it in Realm and reports the result with
 * a toast. Callers set the data with setDataBeforeSaving and then call saveTranslateText, which
 * starts a new task that reads those outer fields. The file step runs in doInBackground and the
 * Realm step in onPostExecute, which runs it only after the write succeeded.
 */
package com.selrorex.textrecognition.fragments_camera.translate.async_tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;

import java.io.IOException;

public class AsyncTaskSaveTranslatedText {

    private Context context;
    /**
     * Kept on the outer object across runs: a create run sets it, and a later replace run on the
     * same instance writes to that name.
     */
    private String fileName = null;
    private boolean createNewFile, isTranslated;
    private long timestamp;
    private String textToWrite;
    private String codeLanguage;

    public AsyncTaskSaveTranslatedText(Context context) {
        this.context = context;
    }

    /**
     * Must be called before saveTranslateText. textToWrite must not be null, because both task
     * steps call isEmpty on it.
     */
    public void setDataBeforeSaving(long timestamp, String textToWrite, String codeLanguage, boolean createNewFile, boolean isTranslated) {
        this.timestamp = timestamp;
        this.textToWrite = textToWrite;
        this.codeLanguage = codeLanguage;
        this.createNewFile = createNewFile;
        this.isTranslated = isTranslated;
    }

    public void saveTranslateText() {
        new AsyncTaskSaveTranslated().execute();
    }

    private class AsyncTaskSaveTranslated extends AsyncTask<Void, Void, Boolean> {
        // Each run opens its own Realm (on the main thread, where it is used), as it closes it.
        private final RealmUtils realmUtils = new RealmUtils();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Empty text skips the file step and still returns true, so onPostExecute shows the
            // nothing-to-save message.
            if (!textToWrite.isEmpty()) {
                try {
                    if (createNewFile) {
                        // Example: codeLanguage "en" and timestamp 42 store the name "en_42.txt".
                        fileName = codeLanguage + "_" + timestamp + ".txt";
                        FolderUtils.saveTranslatedTextToFile(context, textToWrite, codeLanguage, timestamp);
                    } else {
                        FolderUtils.replaceTextFile(context, textToWrite, fileName);
                    }
                } catch (IOException e) {
                    // A failed write is reported by onPostExecute, which then leaves Realm alone.
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean written) {
            super.onPostExecute(written);
            if (!written) {
                Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
            } else if (!textToWrite.isEmpty()) {
                // The same flag picks insert or update here as it picked create or replace for the
                // file, so the Realm record follows the file step.
                if (createNewFile) {
                    realmUtils.insertTextToRealm(context, timestamp, isTranslated, false, codeLanguage, textToWrite);
                } else {
                    realmUtils.updateTextToRealm(context, timestamp, codeLanguage, textToWrite);
                }
                Toast.makeText(context, "Text was successfully saved!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "There is nothing to save!", Toast.LENGTH_SHORT).show();
            }
            // Closes the Realm on every outcome, including a failed write.
            realmUtils.closeRealm();
        }
    }
}
