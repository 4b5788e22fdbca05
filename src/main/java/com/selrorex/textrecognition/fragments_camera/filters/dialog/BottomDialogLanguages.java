/*
 * Runs the language picker sheet and downloads the chosen language's data file. The constructor
 * loads the language list and sets a default download URL. show() opens the sheet, and once
 * storage permission is granted it creates the Tessdata folder and fills the list. Each row tap
 * rewrites urlToDownload and forwards the index at once. Done closes the sheet, asks for
 * permission again, shows a progress dialog and starts DownloaderManager, which calls
 * fileWasDownloaded back to close the dialog. urlToDownload and the progress dialog are shared
 * between these callbacks.
 */
package com.selrorex.textrecognition.fragments_camera.filters.dialog;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.filters.adapters.AdapterLanguages;
import com.selrorex.textrecognition.fragments_camera.filters.callbacks.OnClickLanguage;
import com.selrorex.textrecognition.fragments_camera.filters.callbacks.OnDownloadedLanguage;
import com.selrorex.textrecognition.fragments_camera.filters.downloader.Downloaded;
import com.selrorex.textrecognition.fragments_camera.filters.downloader.DownloaderManager;
import com.selrorex.textrecognition.fragments_camera.filters.model.LanguageItem;
import com.selrorex.textrecognition.utils_main.ListAllLanguages;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.File;
import java.util.ArrayList;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

public class BottomDialogLanguages implements OnClickLanguage, Downloaded {
    private BaseBottomDialog bottomDialog = null;
    private Context context;
    private RecyclerView recyclerView;
    private ArrayList<LanguageItem> listLanguages;
    private TextView tvDone;
    private AdapterLanguages adapter;
    private OnDownloadedLanguage onDownloadedLanguage;
    /**
     * The only URL Done downloads; the constructor, show() and languageChosen each overwrite it,
     * and the last write wins.
     */
    private Uri urlToDownload;
    /**
     * Created inside show()'s view callback; fileWasDownloaded relies on it, which holds because
     * downloads only start from the Done button in that same view.
     */
    private ProgressDialog dialog;
    private final String pathTessdata = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/Tessdata/";
    File tessdataDirectory;
    /**
     * Reading and writing external storage are both needed, since the folder is listed and created
     * and the file is saved there.
     */
    private final String[] permissions;

    public BottomDialogLanguages(Context context, OnDownloadedLanguage onDownloadedLanguage) {
        this.context = context;
        this.onDownloadedLanguage = onDownloadedLanguage;

        permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        prepareList();

        final String URL_BEGINNING = "https://github.com/tesseract-ocr/tessdata/raw/master/";
        final String URL_ENDING = ".traineddata";

        // The first language is the download target until show() sets the selected one.
        urlToDownload = Uri.parse(URL_BEGINNING + listLanguages.get(0).getCode() + URL_ENDING);

        // Only a File handle; the directory itself is created in show() after permission is
        // granted.
        tessdataDirectory = new File(pathTessdata);
    }

    private void prepareList() {
        listLanguages = ListAllLanguages.getList();
    }

    /**
     * indexOfSelectedLanguage must lie within listLanguages, because it is used below for the URL
     * and then as the adapter's highlighted row.
     */
    public void show(int indexOfSelectedLanguage) {
        // Done with no row tapped downloads the language shown as selected.
        urlToDownload = Uri.parse("https://github.com/tesseract-ocr/tessdata/raw/master/"
                + listLanguages.get(indexOfSelectedLanguage).getCode() + ".traineddata");
        // The context must be a MainActivity, or this cast throws before any sheet appears.
        bottomDialog = BottomDialog.create(((MainActivity) context).getSupportFragmentManager())
                .setViewListener(v -> {
                    recyclerView = v.findViewById(R.id.rv_languages);
                    tvDone = v.findViewById(R.id.tv_done);

                    // Without permission, or if the folder cannot be created, the recycler gets no
                    // adapter and the sheet opens with an empty list.
                    Permissions.check(context, permissions, null, null, new PermissionHandler() {
                        @Override
                        public void onGranted() {
                            // The short-circuit skips mkdirs when the folder already exists;
                            // mkdirs returning false blocks the list.
                            if (tessdataDirectory.exists() || tessdataDirectory.mkdirs()) {
                                initRecyclerView(indexOfSelectedLanguage);
                            }
                        }
                    });
                    // A fresh progress dialog is made each time the sheet's view is built,
                    // replacing any earlier one.
                    dialog = new ProgressDialog(context);

                    tvDone.setOnClickListener(view -> {

                        // The sheet closes; the progress dialog opens only once the permission
                        // is granted, so a denial leaves no dialog open.
                        dismissDialog();

                        Permissions.check(context, permissions, null, null, new PermissionHandler() {
                            @Override
                            public void onGranted() {
                                dialog.setMessage("Downloading, please wait.");
                                dialog.show();
                                startDownloading();
                            }
                        });
                    });
                })
                .setLayoutRes(R.layout.dialog_select_language)
                .show();
    }

    /**
     * Passes this object as the Downloaded listener, so completion ends in fileWasDownloaded.
     */
    final void startDownloading() {
        new DownloaderManager(context, this, urlToDownload).startDownload();
    }

    /**
     * Must run after the view callback has assigned recyclerView, which it does because it is only
     * called from inside that callback.
     */
    final void initRecyclerView(int indexOfSelectedLanguage) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // This vertical manager is set last, so it replaces the one set above.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        adapter = new AdapterLanguages(context, listLanguages, this, indexOfSelectedLanguage);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The null check covers calls made before show() has created the sheet.
     */
    private void dismissDialog() {
        if (this.bottomDialog != null) {
            this.bottomDialog.dismiss();
        }
    }

    /**
     * Invoked by AdapterLanguages on every row tap.
     */
    @Override
    public void languageChosen(int position) {
        final String URL_BEGINNING = "https://github.com/tesseract-ocr/tessdata/raw/master/";
        final String URL_ENDING = ".traineddata";

        urlToDownload = Uri.parse(URL_BEGINNING + listLanguages.get(position).getCode() + URL_ENDING);

        // The host hears of the choice right away, before any download, and even if Done is never
        // tapped.
        onDownloadedLanguage.onLanguageChosen(position);
    }

    /**
     * The downloaded flag is not read here.
     */
    @Override
    public void fileWasDownloaded(boolean downloaded) {
        // The progress dialog closes whether or not the download succeeded.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
