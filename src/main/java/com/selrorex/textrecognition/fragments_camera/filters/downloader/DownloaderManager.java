/*
 * Makes sure a file named by a URI is present in a Tessdata folder under the public Downloads
 * directory, and reports the outcome through a Downloaded listener. The constructor stores the URI
 * as a string. startDownload takes the file name from the URI's last path segment. It then either
 * answers at once from disk or, when online and the file is missing, queues it with the system
 * DownloadManager. In that case the answer comes later, from a broadcast receiver registered for
 * the queued download's id, so the listener may be called inside startDownload or after it has
 * returned.
 */
package com.selrorex.textrecognition.fragments_camera.filters.downloader;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.selrorex.textrecognition.utils_main.CheckInternetConnection;

import java.io.File;

public class DownloaderManager {

    private Context context;
    private Downloaded downloadedIntfListener;
    private String fileName;
    private String URL;
    private String URL_MAIN = "";
    /**
     * Set only when a download is queued; the receiver unregisters itself through this field once
     * its download finishes.
     */
    private BroadcastReceiver receiver = null;
    private CheckInternetConnection connectionCheck;
    private String urlToDownload;


    public DownloaderManager(Context context, Downloaded listener, Uri uriSelected) {
        this.context = context;
        this.downloadedIntfListener = listener;
        // String.valueOf gives the text "null" for a null Uri instead of throwing, so the string
        // handling below always has a non-null value to work on.
        this.urlToDownload = String.valueOf(uriSelected);
        this.connectionCheck = new CheckInternetConnection(context);
    }


    public void startDownload() {
        // The file name must be set before either branch, because both the disk check and the
        // download destination use it.
        createFileName();
        // With no connection the listener is told whether the file is already on disk; the toast
        // shows only when it is not.
        if (connectionCheck.isConnectingToInternet()) {
            initToDownload();
        } else {
            if (!fileExists(fileName)) {
                Toast.makeText(context, "Check Internet Connection !", Toast.LENGTH_LONG).show();
            }
            downloadedIntfListener.fileWasDownloaded(fileExists(fileName));
        }
    }

    private void createFileName() {
        // lastIndexOf returns -1 when there is no slash, so adding 1 gives 0 and the whole string
        // is kept; for "a/b/eng.traineddata" the result is "eng.traineddata".
        int indexItem = urlToDownload.lastIndexOf("/") + 1;
        fileName = urlToDownload.substring(indexItem);
    }

    private void initToDownload() {
        // Online but already on disk: reported as success without downloading again.
        if (fileExists(fileName)) {
            downloadedIntfListener.fileWasDownloaded(true);
        } else {
            create(urlToDownload);
        }
    }

    private void create(String url) {
        // A null or empty URL returns here without calling the listener.
        if (url == null || url.isEmpty()) {
            return;
        }

        URL = URL_MAIN + url;

        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + "Tessdata" + "/");
        // The download is only queued if the folder exists or can be made; otherwise the listener
        // gets false.
        if (folder.exists() || folder.mkdirs()) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlToDownload));
            // Allows both Wi-Fi and mobile data, and saves under Downloads/Tessdata with the
            // derived file name, the same path that fileExists checks.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Tessdata" + "/" + fileName);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // enqueue returns the id that the receiver below compares against each completion
            // broadcast.
            long downloadId = manager.enqueue(request);

            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // ACTION_DOWNLOAD_COMPLETE is broadcast for any finished download, so only this one's id
            // is heard; the listener gets whether it succeeded, and the receiver then unregisters.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action != null) {
                        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                                && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                            Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
                            // Success needs both a row found by the id query and a status equal to
                            // STATUS_SUCCESSFUL; an empty cursor counts as failure.
                            downloadedIntfListener.fileWasDownloaded(cursor.moveToFirst() && cursor.getInt(
                                    cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL);
                            cursor.close();
                            if (context != null && receiver != null) {
                                context.unregisterReceiver(receiver);
                            }
                        }
                    }
                }
            };
            if (context != null) {
                // The receiver is registered after enqueue; because events are matched by id,
                // other downloads finishing in the meantime are ignored.
                context.registerReceiver(receiver, intentFilter);
            }
        } else {
            downloadedIntfListener.fileWasDownloaded(false);
        }

    }

    /**
     * Checks the same Downloads/Tessdata path that create writes into; only existence is tested,
     * not size or content.
     */
    private boolean fileExists(String fileName) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + "/" + "Tessdata" + "/";
        return new File(path + fileName).exists();
    }


}
