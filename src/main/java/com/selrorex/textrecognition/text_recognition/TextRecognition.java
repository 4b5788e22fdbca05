package com.selrorex.textrecognition.text_recognition;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.googlecode.tesseract.android.TessBaseAPI;

import java.io.File;

/**
 * On-device recognition with Tesseract, on the language data that the OCR-language download
 * (DownloaderManager) stores as {@code <public Downloads>/Tessdata/<code>.traineddata}.
 */
public class TextRecognition {

    private String dataPath;

    public TextRecognition(Context context) {
        // The data lives in public storage, so no context is needed.
    }

    /**
     * Makes sure the data folder exists; TessBaseAPI is given its parent, the Downloads folder.
     */
    public void prepareTesseract() {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The result is ignored: mkdirs also gives false when the folder already exists.
        new File(downloads, "Tessdata").mkdirs();
        // init takes the folder that holds the data folder, so the Downloads path is kept rather
        // than Tessdata's.
        dataPath = downloads.getAbsolutePath();
    }

    /**
     * Blocking; tessCode is the Tesseract language code (LanguageItem.getCode(), e.g. "eng").
     * Returns "" when that language's data is not there.
     */
    public String startOCR(Bitmap bitmap, String tessCode) {
        // Lazy setup lets startOCR run without an earlier prepareTesseract call.
        if (dataPath == null) {
            prepareTesseract();
        }
        // There is a new engine per call.
        TessBaseAPI tessBaseAPI = new TessBaseAPI();
        try {
            if (!tessBaseAPI.init(dataPath, tessCode)) {
                return "";
            }
            tessBaseAPI.setImage(bitmap);
            return tessBaseAPI.getUTF8Text();
        } finally {
            // Reached also after a failed init, so every engine is ended.
            tessBaseAPI.end();
        }
    }
}
