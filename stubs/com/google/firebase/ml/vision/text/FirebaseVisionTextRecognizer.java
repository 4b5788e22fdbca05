// Stand-in for Firebase ML Kit Vision: com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer
// (the cloud text recognizer). Recognition is done by Debian's `tesseract` command (English data)
// on the image written to a temporary PNG; each paragraph of its output (lines separated by a
// blank line) is a text block, whose language comes from FirebaseLanguageIdentification.
// The work runs on a worker thread; listeners of the returned Task run on the main thread.
package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage;
import com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseVisionTextRecognizer {

    /** Tesseract language data used for recognition. */
    private static final String TESSERACT_LANGUAGE = "eng";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "text-recognition");
        thread.setDaemon(true);
        return thread;
    });

    /** Made by FirebaseVision.getCloudTextRecognizer(). */
    public FirebaseVisionTextRecognizer() {
    }

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        final Bitmap bitmap = image.getBitmap();
        return Tasks.call(EXECUTOR, () -> recognize(bitmap));
    }

    private static FirebaseVisionText recognize(Bitmap bitmap) throws Exception {
        File png = File.createTempFile("vision", ".png");
        try {
            try (OutputStream out = new FileOutputStream(png)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Cannot write the image for recognition");
                }
            }
            String output = runTesseract(png);
            List<FirebaseVisionText.TextBlock> blocks = new ArrayList<>();
            StringBuilder all = new StringBuilder();
            for (String paragraph : paragraphs(output)) {
                String languageCode = Tasks.await(languageIdentification().identifyLanguage(paragraph));
                blocks.add(new FirebaseVisionText.TextBlock(paragraph,
                        Collections.singletonList(new RecognizedLanguage(languageCode))));
                if (all.length() > 0) {
                    all.append('\n');
                }
                all.append(paragraph);
            }
            return new FirebaseVisionText(all.toString(), blocks);
        } finally {
            png.delete();
        }
    }

    private static FirebaseLanguageIdentification languageIdentification() {
        return FirebaseNaturalLanguage.getInstance().getLanguageIdentification();
    }

    /** Groups of non-blank lines, each trimmed; blank lines separate them. */
    private static List<String> paragraphs(String output) {
        List<String> paragraphs = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (String line : output.split("\r?\n", -1)) {
            if (line.trim().isEmpty()) {
                if (current.length() > 0) {
                    paragraphs.add(current.toString());
                    current.setLength(0);
                }
            } else {
                if (current.length() > 0) {
                    current.append('\n');
                }
                current.append(line.trim());
            }
        }
        if (current.length() > 0) {
            paragraphs.add(current.toString());
        }
        return paragraphs;
    }

    /** `tesseract IMAGE stdout -l eng`, without the form feed it ends a page with. */
    private static String runTesseract(File image) throws IOException, InterruptedException {
        Process process = new ProcessBuilder("tesseract", image.getPath(), "stdout",
                "-l", TESSERACT_LANGUAGE, "-c", "page_separator=").start();
        process.getOutputStream().close();
        String out = readAll(process.getInputStream());
        String err = readAll(process.getErrorStream());
        int exit = process.waitFor();
        if (exit != 0) {
            throw new IOException("tesseract failed (exit " + exit + "): " + err.trim());
        }
        return out;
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
