// Stand-in for the barteksc android-pdf-viewer library (util.FitPolicy), which the registry does not serve.
// How PDFView sizes a page; the project uses WIDTH only (each page as wide as the view).
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    /**
     * The library's FitPolicy also has HEIGHT and BOTH.
     */
    WIDTH
}
