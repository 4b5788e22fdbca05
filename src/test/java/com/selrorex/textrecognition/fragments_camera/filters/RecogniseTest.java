/*
 * Runs real text recognition on a drawn page. page paints two bold words on a white bitmap, one
 * near the top and one near the bottom, and the tests read the recognised text. The first test
 * covers full-page and area OCR and the free OCR counter. The others cover the recognised-text
 * screen's autosave and its failed saves. recognised and waitUntil poll because recognition
 * finishes after the tap, and drag sends touch events to the crop view to move its corners.
 */
package com.selrorex.textrecognition.fragments_camera.filters;

import static com.selrorex.textrecognition.AppTestSupport.idle;
import static com.selrorex.textrecognition.AppTestSupport.shownScreen;
import static com.selrorex.textrecognition.AppTestSupport.startApp;
import static com.selrorex.textrecognition.AppTestSupport.waitUntil;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.openInFilters;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.sheet;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.tap;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.got_text.GotTextFr;
import com.selrorex.textrecognition.fragments_camera.select_area.SelectAreaFr;
import com.selrorex.textrecognition.fragments_camera.translate.TranslateFr;
import com.selrorex.textrecognition.fragments_premium.PremiumAccessFr;
import com.selrorex.textrecognition.fragments_settings.utils.SettingsSharedPreferences;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;
import com.selrorex.textrecognition.utils_main.FragmentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import me.pqpo.smartcropperlib.view.CropImageView;

@RunWith(RobolectricTestRunner.class)
public class RecogniseTest {

    /** Job 6: full page and a selected area are recognised on the translate screen; three free OCRs, then premium. */
    @Test
    public void theFullPageOrTheSelectedAreaIsRecognisedThreeTimesAndThenPremiumOpens() {
        MainActivity activity = openInFilters(page("HELLO", "WORLD"));
        // A free user starts at 3. Each recognition that reaches the translate screen lowers the
        // counter by one, and at 0 the OCR button opens the premium screen.
        assertEquals("3", text(activity, R.id.tv_ocr_counter));
        tap(activity, R.id.ll_english); // a language picked, then the sheet closed
        ((RecyclerView) sheet(activity).findViewById(R.id.rv_languages)).findViewHolderForAdapterPosition(2).itemView.performClick();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bottom_dialog")).dismiss();
        idle();

        tap(activity, R.id.ll_ocr);
        tap(activity, R.id.tv_full_page);
        // The picked row, 2, reaches the translate screen as positionLanguage.
        assertEquals(2, shownScreen(activity).getArguments().getInt("positionLanguage"));
        String full = recognised(activity);
        assertTrue(full, full.contains("HELLO") && full.contains("WORLD"));
        assertEquals("English", text(activity, R.id.tv_language_name));
        tap(activity, R.id.iv_go_back);
        assertEquals("2", text(activity, R.id.tv_ocr_counter));

        tap(activity, R.id.ll_ocr);
        tap(activity, R.id.tv_area);
        assertTrue(shownScreen(activity) instanceof SelectAreaFr);
        CropImageView area = shownScreen(activity).getView().findViewById(R.id.iv_result);
        // The bottom-left (0, 1) and bottom-right (1, 1) corners move up to half height. The frame
        // then keeps only the top half, which holds HELLO.
        drag(area, 0, 1, 0, 0.5f);
        drag(area, 1, 1, 1, 0.5f);
        tap(activity, R.id.tv_done);
        String top = recognised(activity);
        assertTrue(top, top.contains("HELLO") && !top.contains("WORLD"));
        tap(activity, R.id.iv_go_back);
        // Going back from the area result leaves a screen with tv_cancel, and cancelling returns
        // to the filters screen, where the counter is read.
        tap(activity, R.id.tv_cancel);
        assertEquals("1", text(activity, R.id.tv_ocr_counter));

        tap(activity, R.id.ll_ocr);
        tap(activity, R.id.tv_full_page);
        recognised(activity);
        tap(activity, R.id.iv_go_back);
        // After the third recognition the counter reads 0, so the next OCR tap opens
        // PremiumAccessFr.
        assertEquals("0", text(activity, R.id.tv_ocr_counter));
        tap(activity, R.id.ll_ocr);
        assertTrue(shownScreen(activity) instanceof PremiumAccessFr);
    }

    /** The recognised-text screen of a new capture: with text autosave on, the cloud-recognised text is stored. */
    @Test
    public void aCloudRecognisedTextIsAutosaved() {
        MainActivity activity = startApp();
        // Autosave is switched on before GotTextFr opens, so the text is stored as soon as it is
        // recognised, with no tap.
        new SettingsSharedPreferences(activity).setTextAutosave(true);
        Bundle args = new Bundle();
        // The page is written to a JPEG in the cache dir, and its path is passed as uri.
        args.putString("uri", write(page("HELLO", "WORLD"), new File(activity.getCacheDir(), "page.jpg")).getPath());
        openGotText(activity, args);
        waitUntil(() -> text(activity, R.id.et_result).contains("HELLO"));
        // Only files whose content contains HELLO are counted, so other texts in the folder cannot
        // change the expected count of one.
        File[] saved = texts(activity).listFiles((d, n) -> FolderUtils.getTextFromFile(new File(d, n).getPath()).contains("HELLO"));
        assertEquals(1, saved.length);
        String name = saved[0].getName();
        // The record id is the digits of the file name with all non-digits stripped, and the Realm
        // record with that id must carry the same name.
        assertEquals(name, new RealmUtils().getTextFromRealm(Long.parseLong(name.replaceAll("\\D", ""))).getName());
    }

    /** A saved text reopened: a save as new or a replace that cannot write its file is not reported as saved. */
    @Test
    public void aSaveOrReplaceThatCannotWriteItsFileIsNotReportedAsSaved() throws Exception {
        MainActivity activity = startApp();
        long id = System.currentTimeMillis();
        // A text saved earlier is recreated by writing its file and inserting its Realm record
        // under the same id. GotTextFr then opens it with selectedSaved set.
        FolderUtils.saveTranslatedTextToFile(activity, "Old text", "en", id);
        new RealmUtils().insertTextToRealm(activity, id, false, false, "en", "Old text");
        Bundle args = new Bundle();
        args.putBoolean("selectedSaved", true);
        args.putLong("timestampId", id);
        args.putString("language", "en");
        args.putString("path", new File(texts(activity), "en_" + id + ".txt").getPath());
        openGotText(activity, args);
        ((TextView) shownScreen(activity).getView().findViewById(R.id.et_result)).setText("New text");
        File folder = texts(activity); // the texts folder cannot be written: a file stands in its place
        // The folder is emptied first because File.delete fails on a non-empty directory; a plain
        // file of the same name then makes every write into it fail.
        for (File file : folder.listFiles()) file.delete();
        assertTrue(folder.delete() && folder.createNewFile());

        tap(activity, R.id.tv_save);
        tap(activity, R.id.tv_save_new);
        assertEquals("Sorry, something went wrong", ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.tv_save);
        tap(activity, R.id.tv_replace);
        assertEquals("Sorry, something went wrong", ShadowToast.getTextOfLatestToast());
        // The record's preview is still Old text, so the failed replace did not update Realm
        // either.
        assertEquals("Old text", new RealmUtils().getTextFromRealm(id).getPreview());
    }

    /**
     * Replaces the shown screen with GotTextFr carrying the given arguments, then runs pending
     * work so it is on screen.
     */
    private static void openGotText(MainActivity activity, Bundle args) {
        FragmentUtils.bundleChangeFragment(new GotTextFr(), shownScreen(activity), args);
        idle();
    }

    /**
     * The folder under the app's files dir where the recognised-text screen writes its texts.
     */
    private static File texts(MainActivity activity) {
        return new File(activity.getFilesDir(), "Original texts");
    }

    /** A white portrait page with one word at the top and one at the bottom. */
    private static Bitmap page(String top, String bottom) {
        // 600 by 800 with 100-pixel text: baselines at 220 and 640 put the words in the top and
        // bottom halves, so a crop at half height (400) separates them.
        Bitmap page = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(100);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        new Canvas(page).drawText(top, 60, 220, paint);
        new Canvas(page).drawText(bottom, 60, 640, paint);
        return page;
    }

    /**
     * The original field fills only after recognition ends, so this waits until it is non-empty
     * before reading it.
     */
    private static String recognised(MainActivity activity) {
        assertTrue(shownScreen(activity) instanceof TranslateFr);
        waitUntil(() -> text(activity, R.id.et_original).length() > 0);
        return text(activity, R.id.et_original);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) shownScreen(activity).getView().findViewById(id)).getText().toString();
    }

    /** A finger moves a corner of the frame from one point of the picture (fractions of its size) to another. */
    private static void drag(CropImageView view, float fromX, float fromY, float toX, float toY) {
        // All three events share one timestamp, and idle afterwards lets the view's updates run
        // before the next step.
        float[] from = onScreen(view, fromX, fromY), to = onScreen(view, toX, toY);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to[0], to[1], 0));
        idle();
    }

    /**
     * Converts fractions of the drawable's size to view coordinates. The point in drawable space
     * is mapped through the image matrix, then shifted by the padding, because touches are
     * relative to the view's own edge. For example, (0, 1) is the drawable's bottom-left corner.
     */
    private static float[] onScreen(CropImageView view, float x, float y) {
        Rect bounds = view.getDrawable().getBounds();
        float[] point = {bounds.left + x * bounds.width(), bounds.top + y * bounds.height()};
        view.getImageMatrix().mapPoints(point);
        point[0] += view.getPaddingLeft();
        point[1] += view.getPaddingTop();
        return point;
    }
}
