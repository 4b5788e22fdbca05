// Stand-in for the SmartCropper library (me.pqpo.smartcropperlib.view.CropImageView), which the registry
// does not serve. Written from this project's calls (EditImageFr, SelectAreaFr): an ImageView showing a
// bitmap with a four-corner frame over it; the user drags the corners, and crop() returns the part of the
// current bitmap inside the frame, perspective-corrected to a rectangle.
// NOT DONE: the real library's automatic document-edge detection is native code that no served package
// offers, so setImageToCrop() starts the frame at the full image, exactly like setFullImgCrop().
// Inflatable from XML with android: attributes only; works with any scaleType.
package me.pqpo.smartcropperlib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private static final int COLOR_FRAME = 0xFF00E676;
    private static final int COLOR_HANDLE = 0xFFFFFFFF;
    private static final int COLOR_MASK = 0x88000000;

    /** Corners top-left, top-right, bottom-right, bottom-left as x,y fractions of the bitmap size. */
    private float[] corners;
    private int dragged = -1;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(COLOR_FRAME);
        handlePaint.setColor(COLOR_HANDLE);
        maskPaint.setColor(COLOR_MASK);
    }

    /** Shows bitmap and puts the frame around all of it (no edge detection here, see the top). */
    public void setImageToCrop(Bitmap bitmap) {
        setImageBitmap(bitmap);
        setFullImgCrop();
    }

    /** Puts the frame's corners on the image's corners. */
    public void setFullImgCrop() {
        corners = new float[]{0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f};
        invalidate();
    }

    /** True when there is a bitmap and the frame is a convex four-sided shape of some size. */
    public boolean canRightCrop() {
        Bitmap bitmap = currentBitmap();
        if (bitmap == null || corners == null) return false;
        float[] p = pixelCorners(bitmap);
        float sign = 0;
        for (int i = 0; i < 4; i++) {
            int a = i * 2, b = ((i + 1) % 4) * 2, c = ((i + 2) % 4) * 2;
            float cross = (p[b] - p[a]) * (p[c + 1] - p[b + 1]) - (p[b + 1] - p[a + 1]) * (p[c] - p[b]);
            if (cross == 0 || (sign != 0 && Math.signum(cross) != sign)) return false;
            sign = Math.signum(cross);
        }
        return true;
    }

    /** The part of the current bitmap inside the frame, mapped onto an upright rectangle; null if none. */
    public Bitmap crop() {
        Bitmap bitmap = currentBitmap();
        if (bitmap == null || corners == null) return null;
        float[] p = pixelCorners(bitmap);
        int width = Math.max(1, Math.round(Math.max(distance(p, 0, 1), distance(p, 3, 2))));
        int height = Math.max(1, Math.round(Math.max(distance(p, 0, 3), distance(p, 1, 2))));
        float[] target = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        if (!matrix.setPolyToPoly(p, 0, target, 0, 4)) return null;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the mask, the frame and the four corner handles are drawn and draggable. The
        // library's guide lines, edge-midpoint handles and drag magnifier are left out.
        super.onDraw(canvas);
        Bitmap bitmap = currentBitmap();
        if (bitmap == null || corners == null) return;
        float[] v = viewCorners(bitmap);
        Path frame = new Path();
        frame.moveTo(v[0], v[1]);
        for (int i = 1; i < 4; i++) frame.lineTo(v[i * 2], v[i * 2 + 1]);
        frame.close();
        Path mask = new Path(frame);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(mask, maskPaint);
        canvas.drawPath(frame, framePaint);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(v[i * 2], v[i * 2 + 1], 8 * density, handlePaint);
            canvas.drawCircle(v[i * 2], v[i * 2 + 1], 8 * density, framePaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap bitmap = currentBitmap();
        if (bitmap == null || corners == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] v = viewCorners(bitmap);
                float best = 32 * density;
                dragged = -1;
                for (int i = 0; i < 4; i++) {
                    float d = (float) Math.hypot(v[i * 2] - event.getX(), v[i * 2 + 1] - event.getY());
                    if (d <= best) {
                        best = d;
                        dragged = i;
                    }
                }
                if (dragged < 0) return super.onTouchEvent(event);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragged < 0) return super.onTouchEvent(event);
                Matrix inverse = new Matrix();
                if (!bitmapToView(bitmap).invert(inverse)) return true;
                float[] pt = {event.getX(), event.getY()};
                inverse.mapPoints(pt);
                corners[dragged * 2] = clamp(pt[0] / bitmap.getWidth());
                corners[dragged * 2 + 1] = clamp(pt[1] / bitmap.getHeight());
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged < 0) return super.onTouchEvent(event);
                dragged = -1;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return dragged >= 0 || super.onTouchEvent(event);
        }
    }

    private Bitmap currentBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private float[] pixelCorners(Bitmap bitmap) {
        float[] p = new float[8];
        for (int i = 0; i < 4; i++) {
            p[i * 2] = corners[i * 2] * bitmap.getWidth();
            p[i * 2 + 1] = corners[i * 2 + 1] * bitmap.getHeight();
        }
        return p;
    }

    private float[] viewCorners(Bitmap bitmap) {
        float[] v = pixelCorners(bitmap);
        bitmapToView(bitmap).mapPoints(v);
        return v;
    }

    /** Bitmap pixels -> drawable bounds -> ImageView's draw matrix -> view (padding included). */
    private Matrix bitmapToView(Bitmap bitmap) {
        Rect bounds = getDrawable().getBounds();
        Matrix m = new Matrix();
        m.setScale(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        m.postTranslate(bounds.left, bounds.top);
        m.postConcat(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    private static float distance(float[] p, int a, int b) {
        return (float) Math.hypot(p[a * 2] - p[b * 2], p[a * 2 + 1] - p[b * 2 + 1]);
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
