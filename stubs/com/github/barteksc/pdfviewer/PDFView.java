// Stand-in for the barteksc android-pdf-viewer library (PDFView), which the registry does not serve.
// Written from this project's call (PdfReaderFr):
//   pdfView.fromUri(uri).spacing(15).autoSpacing(false).pageFitPolicy(FitPolicy.WIDTH).load();
// A vertical ScrollView with one ImageView per page. The pages are rendered by Apache PDFBox (served;
// it draws with java.awt, so this works on the JVM host the project runs on, not on a device). load()
// renders all pages at once, on the calling thread, each page as wide as the view (or the screen before
// layout). spacing is in dp between pages; autoSpacing(true) gives each page at least one screen height.
// A file that cannot be read shows a message instead of pages. Inflatable from XML (android: attrs only).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends ScrollView {

    private static final String TAG = "PDFView";
    /** Upper bound of a rendered page's width in pixels, to keep the bitmaps' memory in check. */
    private static final int MAX_PAGE_WIDTH = 1600;

    private final LinearLayout pages;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PDFView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    /** Collects the display options; load() opens the document and shows its pages. */
    public class Configurator {
        private final Uri uri;
        private int spacingDp = 0;
        private boolean autoSpacing = false;
        private FitPolicy fitPolicy = FitPolicy.WIDTH;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator spacing(int spacing) {
            this.spacingDp = spacing;
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            this.autoSpacing = autoSpacing;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            this.fitPolicy = pageFitPolicy;
            return this;
        }

        /**
         * The library decodes and renders pages in the background as they come into view; here all
         * of it happens before load returns.
         */
        public void load() {
            show(this);
        }
    }

    private void show(Configurator config) {
        pages.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int gap = Math.round(config.spacingDp * density);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) width = getResources().getDisplayMetrics().widthPixels;
        width = Math.min(Math.max(width, 1), MAX_PAGE_WIDTH);
        int minPageHeight = config.autoSpacing
                ? (getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels) : 0;

        try (InputStream in = open(config.uri); PDDocument document = PDDocument.load(in)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                PDPage page = document.getPage(i);
                PDRectangle box = page.getCropBox();
                boolean sideways = page.getRotation() % 180 != 0;
                float pageWidthPt = sideways ? box.getHeight() : box.getWidth();
                // FitPolicy.WIDTH: the page's width becomes the view's width.
                float scale = width / pageWidthPt;
                BufferedImage image = renderer.renderImage(i, scale, ImageType.RGB);
                addPage(toBitmap(image), i > 0 ? gap : 0, minPageHeight);
            }
        } catch (IOException | RuntimeException e) {
            // The library reports such errors to the listener set with onError; here the pages
            // give way to a message.
            Log.e(TAG, "cannot show " + config.uri, e);
            pages.removeAllViews();
            TextView message = new TextView(getContext());
            message.setText("Cannot open this PDF.");
            message.setGravity(Gravity.CENTER);
            pages.addView(message, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private InputStream open(Uri uri) throws IOException {
        if (uri == null) throw new IOException("no uri");
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot open " + uri);
        return in;
    }

    private void addPage(Bitmap bitmap, int topMargin, int minHeight) {
        ImageView view = new ImageView(getContext());
        view.setAdjustViewBounds(true);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageBitmap(bitmap);
        view.setContentDescription("page " + (pages.getChildCount() + 1));
        if (minHeight > 0) view.setMinimumHeight(minHeight);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        pages.addView(view, params);
    }

    private static Bitmap toBitmap(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] argb = image.getRGB(0, 0, w, h, null, 0, w);
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }
}
