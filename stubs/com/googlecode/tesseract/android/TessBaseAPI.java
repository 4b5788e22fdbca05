// Stand-in for the Android Tesseract binding (tess-two): com.googlecode.tesseract.android.TessBaseAPI.
// Its native library cannot load here, so recognition is done by Debian's `tesseract` command,
// with the language data the app downloaded: <dataPath>/tessdata/<language>.traineddata.
// Android's shared storage ignores letter case in folder names (the app downloads into
// "Tessdata"), so the tessdata folder is found whatever its case.
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class TessBaseAPI {

    private File tessdataDir;
    private String language;
    private File image;

    public TessBaseAPI() {
    }

    /**
     * Uses the folder "tessdata" (any letter case) in dataPath, which must hold
     * <language>.traineddata for each language ("eng", or several joined by '+').
     *
     * @return false when that data is missing
     */
    public boolean init(String dataPath, String language) {
        tessdataDir = null;
        this.language = null;
        // A null or missing path, or missing data, gives false here; tess-two throws
        // IllegalArgumentException for these instead.
        if (dataPath == null || language == null || language.isEmpty()) {
            return false;
        }
        File[] children = new File(dataPath).listFiles();
        if (children == null) {
            return false;
        }
        File found = null;
        // If several folders match, one named exactly "tessdata" wins; otherwise the last match
        // listed is used.
        for (File child : children) {
            if (child.isDirectory() && child.getName().equalsIgnoreCase("tessdata") && hasData(child, language)
                    && (found == null || child.getName().equals("tessdata"))) {
                found = child;
            }
        }
        if (found == null) {
            return false;
        }
        tessdataDir = found;
        this.language = language;
        return true;
    }

    private static boolean hasData(File dir, String language) {
        for (String code : language.split("\\+")) {
            if (!new File(dir, code + ".traineddata").isFile()) {
                return false;
            }
        }
        return true;
    }

    /** Takes a copy of the bitmap's pixels (as a temporary PNG) for recognition. */
    public void setImage(Bitmap bitmap) {
        deleteImage();
        try {
            File png = File.createTempFile("tess", ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            image = png;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot keep the image for recognition", e);
        }
    }

    /** The text Tesseract recognizes in the image. */
    public String getUTF8Text() {
        if (tessdataDir == null || image == null) {
            throw new IllegalStateException("init and setImage must succeed first");
        }
        try {
            Process process = new ProcessBuilder("tesseract", image.getPath(), "stdout",
                    "--tessdata-dir", tessdataDir.getPath(), "-l", language, "-c", "page_separator=").start();
            process.getOutputStream().close();
            String out = readAll(process.getInputStream());
            String err = readAll(process.getErrorStream());
            int exit = process.waitFor();
            if (exit != 0) {
                throw new IllegalStateException("tesseract failed (exit " + exit + "): " + err.trim());
            }
            return out.trim();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot run tesseract", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while recognizing", e);
        }
    }

    /** Frees the image and the language data; init is needed again before further use. */
    public void end() {
        deleteImage();
        tessdataDir = null;
        language = null;
    }

    private void deleteImage() {
        if (image != null) {
            image.delete();
            image = null;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
