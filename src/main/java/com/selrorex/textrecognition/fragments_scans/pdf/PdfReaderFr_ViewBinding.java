/*
 * Fills PdfReaderFr's PDF view, close icon and title fields from the inflated layout, and sets
 * them back to null on unbind. Each lookup is required and typed, so a missing id or a view of
 * another type fails at bind time with a message naming the field.
 */
package com.selrorex.textrecognition.fragments_scans.pdf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrorex.textrecognition.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfReaderFr_ViewBinding implements Unbinder {
  private PdfReaderFr target;

  @UiThread
  public PdfReaderFr_ViewBinding(PdfReaderFr target, View source) {
    this.target = target;

    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfReaderFr target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.ivClose = null;
    target.tvTitle = null;
  }
}
