/*
 * Drives the filters screen through MainActivity under Robolectric, with the CameraFlow helpers
 * opening it on a picture of one colour and ShadowJpegCamera supplying captures. The tests cover
 * filter thumbnails, saving as new, replacing, and the daily save limit. They also cover the
 * language sheet, the download of traineddata files into Downloads/Tessdata through the platform
 * DownloadManager, and DownloaderManager on its own. Each download ends when the test sets the
 * shadow request's status and broadcasts ACTION_DOWNLOAD_COMPLETE with the request id, then idles
 * so the receiver runs. The network and storage permissions are turned off through shadows to
 * reach the failure paths.
 */
package com.selrorex.textrecognition.fragments_camera.filters;

import static com.selrorex.textrecognition.AppTestSupport.idle;
import static com.selrorex.textrecognition.AppTestSupport.shownScreen;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.near;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.openCameraTab;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.openInFilters;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.sheet;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.shown;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.solid;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.takePicture;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.CameraFlow.ShadowJpegCamera;
import com.selrorex.textrecognition.fragments_camera.filters.downloader.DownloaderManager;
import com.selrorex.textrecognition.fragments_camera.filters.model.LanguageItem;
import com.selrorex.textrecognition.fragments_settings.utils.SettingsSharedPreferences;
import com.selrorex.textrecognition.realm.models.ScanDocument;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.ListAllLanguages;
import com.zomato.photofilters.FilterPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ShadowJpegCamera is installed for every test of the class, so takePicture gets a picture without
 * real camera hardware.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJpegCamera.class)
public class FiltersFrTest {

    /** Job 4: a thumbnail per filter, a tap shows it, save as new stores the scan; the sixth save of a day is refused. */
    @Test
    public void aChosenFilterIsSavedAsANewScanUntilTheDailyLimit() {
        MainActivity activity = openInFilters(solid(30, 60, Color.rgb(200, 100, 50)));
        String path = shownScreen(activity).getArguments().getString("path");
        RecyclerView thumbnails = activity.findViewById(R.id.rv_filters);
        // The adapter holds one row more than the filter pack. Position 0 is that extra row and
        // position 1 is the pack's first filter.
        assertEquals(FilterPack.getFilterPack(activity).size() + 1, thumbnails.getAdapter().getItemCount());

        thumbnails.findViewHolderForAdapterPosition(1).itemView.performClick(); // the first filter: grey
        // A grey pixel has three equal channels, so it is compared with a colour built from its
        // green channel alone. Green has 6 bits in RGB_565 against 5 for red and blue, and near
        // absorbs the small differences this leaves.
        int grey = shown(activity, R.id.iv_result).getPixel(15, 30);
        assertTrue(near(Color.rgb(Color.green(grey), Color.green(grey), Color.green(grey)), grey)); // RGB_565

        // Each of five saves succeeds and adds one scan, so after save n the list holds n scans;
        // the sixth attempt is refused below.
        for (int save = 1; save <= 5; save++) {
            tap(activity, R.id.tv_save);
            tap(activity, R.id.tv_save_new);
            assertEquals("Image was successfully saved!", ShadowToast.getTextOfLatestToast());
            assertEquals(save, new RealmUtils().getScanData(0).size());
        }
        // The first scan listed has the path the screen was opened with, and the file there
        // decodes to the filtered grey, so the filtered picture is what got written.
        assertEquals(path, new RealmUtils().getScanData(0).get(0).getPath());
        assertTrue(near(grey, BitmapFactory.decodeFile(path).getPixel(15, 30)));

        tap(activity, R.id.tv_save);
        // On the sixth tap no save sheet opens; instead an alert shows whose title mentions
        // saving.
        assertNull(sheet(activity));
        Dialog limited = ShadowAlertDialog.getLatestDialog();
        assertTrue(limited.isShowing() && ((TextView) limited.findViewById(R.id.tv_title)).getText().toString().contains("saving"));
    }

    /** Job 4, replace, and the file-name id: the camera's IMG_<ms>.jpg and scan <ms> give way to <ms>.jpg. */
    @Test
    public void replaceTakesThePlaceOfTheCameraPhoto() {
        // The picture comes from the camera tab here, so the screen's arguments carry the camera
        // photo's id and uri, and replace has a file and a scan to remove.
        MainActivity activity = openCameraTab();
        takePicture(activity, solid(40, 20, Color.RED));
        long id = shownScreen(activity).getArguments().getLong("id");
        String original = shownScreen(activity).getArguments().getString("uri");
        tap(activity, R.id.iv_save);

        tap(activity, R.id.tv_save);
        tap(activity, R.id.tv_replace);
        assertEquals("Image was successfully replaced!", ShadowToast.getTextOfLatestToast());
        // After replace, the camera file and the scan stored under the camera's id are both gone,
        // and exactly one scan remains.
        assertFalse(new File(original).exists());
        assertNull(new RealmUtils().getScanFromRealm(id));
        List<ScanDocument> scans = new RealmUtils().getScanData(0);
        assertEquals(1, scans.size());
        assertEquals(original.replace("IMG_", ""), scans.get(0).getPath());
        // Decoding the new path checks that a real picture was written there, not only a record.
        assertEquals(20, BitmapFactory.decodeFile(scans.get(0).getPath()).getWidth());
    }
    /** Job 5: flags, missing data marked, the pick shown at once; Done asks DownloadManager; offline, a toast. */
    @Test
    public void thePickedLanguageShowsAndItsDataIsDownloadedIntoTessdata() throws Exception {
        MainActivity activity = openInFilters(solid(30, 60, Color.WHITE));
        List<LanguageItem> languages = ListAllLanguages.getList();
        // Creating the traineddata file of language 1 marks that language as present; language 2
        // has no file, so its row shows as missing.
        File tessdata = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Tessdata");
        assertTrue(tessdata.mkdirs() && new File(tessdata, languages.get(1).getCode() + ".traineddata").createNewFile());

        // ll_english opens the language sheet as a bottom dialog, which sheet(activity) returns.
        tap(activity, R.id.ll_english);
        RecyclerView rows = sheet(activity).findViewById(R.id.rv_languages);
        assertEquals(languages.size(), rows.getAdapter().getItemCount());
        View present = rows.findViewHolderForAdapterPosition(1).itemView;
        View missing = rows.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(languages.get(2).getFlag(), resourceOf(missing.findViewById(R.id.iv_flag)));
        // A present language's tick holds a drawable with no bitmap, while a missing one shows
        // ic_undownloaded_lang.
        assertNull(((BitmapDrawable) ((ImageView) present.findViewById(R.id.iv_tick)).getDrawable()).getBitmap());
        assertEquals(R.drawable.ic_undownloaded_lang, resourceOf(missing.findViewById(R.id.iv_tick)));
        // Tapping a row updates the filters screen at once, before any download; idle lets the
        // click's work finish.
        missing.performClick();
        idle();
        View filters = shownScreen(activity).getView();
        assertEquals(languages.get(2).getName(), ((TextView) filters.findViewById(R.id.tv_language_name)).getText().toString());
        assertEquals(languages.get(2).getFlag(), resourceOf(filters.findViewById(R.id.iv_flag)));

        // Done queues a download of the picked language's traineddata and shows a progress dialog
        // until the completion broadcast arrives.
        tap(activity, R.id.tv_done);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // getRequest(0) is the first request queued with the shadow DownloadManager. Its uri ends
        // in <code>.traineddata and its destination is the Tessdata folder.
        DownloadManager.Request request = shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(0);
        String name = languages.get(2).getCode() + ".traineddata";
        assertEquals("https://github.com/tesseract-ocr/tessdata/raw/master/" + name, shadowOf(request).getUri().toString());
        assertEquals(new File(tessdata, name).getPath(), shadowOf(request).getDestination().getPath());
        // Only a broadcast carrying this request's id, with the status set first, closes the
        // dialog; without idle the receiver would not have run yet.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(finished(shadowOf(request).getId()));
        idle();
        assertFalse(progress.isShowing());

        // With no active network, Done shows a toast instead of queueing a download.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(activity, R.id.ll_english);
        tap(activity, R.id.tv_done);
        assertEquals("Check Internet Connection !", ShadowToast.getTextOfLatestToast());
    }

    /** Done with no row tapped fetches the saved language; a failed download, no network or a refused permission leave no progress dialog up. */
    @Test
    public void doneFetchesTheShownLanguageAndAFailureLeavesNoProgressDialog() {
        // Storing OCR language 2 before the screen opens makes Done fetch language 2 even though
        // no row is tapped.
        new SettingsSharedPreferences(RuntimeEnvironment.getApplication()).setOcrLanguage(2);
        MainActivity activity = openInFilters(solid(30, 60, Color.WHITE));
        tap(activity, R.id.ll_english);
        tap(activity, R.id.tv_done);
        DownloadManager.Request request = shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(0);
        String name = ListAllLanguages.getItem(2).getCode() + ".traineddata";
        assertEquals("https://github.com/tesseract-ocr/tessdata/raw/master/" + name, shadowOf(request).getUri().toString());
        // A failed status must dismiss the progress dialog too.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        activity.sendBroadcast(finished(shadowOf(request).getId()));
        idle();
        assertFalse(aDialogShows());

        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(activity, R.id.ll_english);
        tap(activity, R.id.tv_done);
        assertEquals("Check Internet Connection !", ShadowToast.getTextOfLatestToast());
        assertFalse(aDialogShows());

        // With storage permissions denied, Done requests them. The result is fed back by hand with
        // the request code the shadow recorded, so the activity matches its own request, and both
        // permissions are denied.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(activity, R.id.ll_english);
        tap(activity, R.id.tv_done);
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("Permission denied.", ShadowToast.getTextOfLatestToast());
        assertFalse(aDialogShows());
    }

    /** The downloader says ready only on its own download's success, and, offline, when the file is already in Tessdata. */
    @Test
    public void theDownloaderReportsItsOwnDownloadAndAFileAlreadyThere() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Boolean> told = new ArrayList<>();
        Uri english = Uri.parse("https://github.com/tesseract-ocr/tessdata/raw/master/eng.traineddata");
        // DownloaderManager reports through the callback, here told::add, so each report is
        // appended to told in order.
        new DownloaderManager(context, told::add, english).startDownload();
        DownloadManager.Request request = shadowOf(context.getSystemService(DownloadManager.class)).getRequest(0);
        // A completion for another id must be ignored: nothing is reported.
        context.sendBroadcast(finished(shadowOf(request).getId() + 1)); // another app's download
        idle();
        assertTrue(told.isEmpty());
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        context.sendBroadcast(finished(shadowOf(request).getId()));
        idle();
        // Its own id with a failed status reports false exactly once.
        assertEquals(Arrays.asList(false), told);

        File tessdata = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Tessdata");
        assertTrue(new File(tessdata, "eng.traineddata").createNewFile());
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With the file already present and no network, startDownload reports true at once,
        // without any broadcast or idle.
        new DownloaderManager(context, told::add, english).startDownload();
        assertEquals(Arrays.asList(false, true), told);
    }

    /**
     * Builds the broadcast sent when a download ends, carrying the id that the receiver compares
     * with its own request.
     */
    private static Intent finished(long id) {
        return new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
    }

    /**
     * True if any dialog shown so far is still showing; used to prove no progress dialog is left
     * up.
     */
    private static boolean aDialogShows() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing);
    }

    /**
     * Returns the resource id the view's drawable was created from, read through the shadow
     * drawable, so images can be compared by resource.
     */
    private static int resourceOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
