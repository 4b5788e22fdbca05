package com.selrorex.textrecognition.fragments_camera.filters;

import static com.selrorex.textrecognition.AppTestSupport.idle;
import static com.selrorex.textrecognition.AppTestSupport.shownScreen;
import static com.selrorex.textrecognition.AppTestSupport.waitUntil;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.openInFilters;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.sheet;
import static com.selrorex.textrecognition.fragments_camera.CameraFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.select_area.SelectAreaFr;
import com.selrorex.textrecognition.fragments_camera.translate.TranslateFr;
import com.selrorex.textrecognition.fragments_premium.PremiumAccessFr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.pqpo.smartcropperlib.view.CropImageView;

@RunWith(RobolectricTestRunner.class)
public class RecogniseTest {

    /** Job 6: full page and a selected area are recognised on the translate screen; three free OCRs, then premium. */
    @Test
    public void theFullPageOrTheSelectedAreaIsRecognisedThreeTimesAndThenPremiumOpens() {
        MainActivity activity = openInFilters(page("HELLO", "WORLD"));
        assertEquals("3", text(activity, R.id.tv_ocr_counter));
        tap(activity, R.id.ll_english); // a language picked, then the sheet closed
        ((RecyclerView) sheet(activity).findViewById(R.id.rv_languages)).findViewHolderForAdapterPosition(2).itemView.performClick();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bottom_dialog")).dismiss();
        idle();

        tap(activity, R.id.ll_ocr);
        tap(activity, R.id.tv_full_page);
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
        drag(area, 0, 1, 0, 0.5f);
        drag(area, 1, 1, 1, 0.5f);
        tap(activity, R.id.tv_done);
        String top = recognised(activity);
        assertTrue(top, top.contains("HELLO") && !top.contains("WORLD"));
        tap(activity, R.id.iv_go_back);
        tap(activity, R.id.tv_cancel);
        assertEquals("1", text(activity, R.id.tv_ocr_counter));

        tap(activity, R.id.ll_ocr);
        tap(activity, R.id.tv_full_page);
        recognised(activity);
        tap(activity, R.id.iv_go_back);
        assertEquals("0", text(activity, R.id.tv_ocr_counter));
        tap(activity, R.id.ll_ocr);
        assertTrue(shownScreen(activity) instanceof PremiumAccessFr);
    }

    /** A white portrait page with one word at the top and one at the bottom. */
    private static Bitmap page(String top, String bottom) {
        Bitmap page = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(100);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        new Canvas(page).drawText(top, 60, 220, paint);
        new Canvas(page).drawText(bottom, 60, 640, paint);
        return page;
    }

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
        float[] from = onScreen(view, fromX, fromY), to = onScreen(view, toX, toY);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to[0], to[1], 0));
        idle();
    }

    private static float[] onScreen(CropImageView view, float x, float y) {
        Rect bounds = view.getDrawable().getBounds();
        float[] point = {bounds.left + x * bounds.width(), bounds.top + y * bounds.height()};
        view.getImageMatrix().mapPoints(point);
        point[0] += view.getPaddingLeft();
        point[1] += view.getPaddingTop();
        return point;
    }
}
