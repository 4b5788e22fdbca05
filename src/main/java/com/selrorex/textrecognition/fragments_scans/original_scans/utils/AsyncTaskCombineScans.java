/*
 * Builds one PDF from the selected scans off the UI thread, with one A4 page per non-PDF item. It
 * also saves a 400 by 400 thumbnail of the first image item under the cache Thumbs folder, using
 * the same timestamp as the PDF. onPreExecute shows a progress dialog and resets the timestamp and
 * path, and doInBackground writes the file and sets the flags and page count. onPostExecute reads
 * that shared state to record the PDF through RealmUtils, remove the source scans and report to
 * the callback. PDF items are never merged; they only raise a warning toast.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.selrorex.textrecognition.fragments_scans.original_scans.callbacks.FinishedCombineFile;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.BitmapUtils;
import com.selrorex.textrecognition.utils_main.CacheUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.security.AccessController;
import java.util.ArrayList;

public class AsyncTaskCombineScans extends AsyncTask<String, String, Boolean> {

    private Context context;
    private ProgressDialog dialog;
    private Bitmap thumbBitmap = null;
    private ArrayList<ItemScan> listSelectedFinal;
    private Document document;
    /**
     * Both flags are set while looping; wasAtLeastOneImage decides whether the document is closed
     * and whether onPostExecute records and deletes anything.
     */
    private boolean wasPdfThere = false, wasAtLeastOneImage = false;
    private FinishedCombineFile finishedCombineFile;
    private RealmUtils realmUtils;
    /**
     * Counts image items, one page each, and is stored with the combined record.
     */
    private int pageCounter = 0;
    private long timestampPdf;
    private String newPath;

    public AsyncTaskCombineScans(Context context, ArrayList<ItemScan> listSelectedFinal, FinishedCombineFile finishedCombineFile) {
        this.context = context;
        // A copy of the list, so later changes to the caller's list do not alter what is combined.
        this.listSelectedFinal = new ArrayList<>(listSelectedFinal);
        this.finishedCombineFile = finishedCombineFile;
        this.realmUtils = new RealmUtils();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new ProgressDialog(context);
        dialog.setMessage("Images are combining, please wait.");
        dialog.show();
        // A timestamp of 0 and an empty path mean no file was started; onPostExecute checks both
        // before inserting the record.
        timestampPdf = 0;
        newPath = "";
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // When this returns null, nothing is written and the task reports false.
        if(AccessController.getContext() != null){

            // One timestamp names both files: with 1234 the PDF is <cache>/Scans/combined_1234.pdf
            // and the thumbnail is <cache>/Thumbs/thumb_1234.jpg.
            timestampPdf = System.currentTimeMillis();

            File dir = new File(CacheUtils.getCacheDir(context)
                    + File.separator + "Scans");
            String newFile = "combined_" + timestampPdf + ".pdf";

            newPath = new File(dir, newFile).getAbsolutePath();

            Bitmap bitmap;
            FileOutputStream out = null;
            try {
                document = new Document();

                // The Scans folder must already exist, otherwise FileOutputStream throws
                // FileNotFoundException and the task returns false; the writer must be attached
                // before open().
                out = new FileOutputStream(newPath);
                PdfWriter.getInstance(document, out);

                //open
                document.open();

                for(int i = 0; i < listSelectedFinal.size(); i++){
                    if(listSelectedFinal.get(i).isPdf()){
                        wasPdfThere = true;
                    } else {
                        wasAtLeastOneImage = true;
                        pageCounter++;

                        // This bitmap only feeds the thumbnail; addImage reads the page image from
                        // the path again.
                        bitmap = BitmapUtils.getBitmapFromUri(context, Uri.parse("file://" + listSelectedFinal.get(i).getPath()));

                        // thumbBitmap stays null until the first image item, so with [pdf, image,
                        // image] the thumbnail comes from index 1.
                        if (i == 0 || thumbBitmap == null) {
                            //extracting 400*400 pixel thumbnail from bitmap
                            thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, 400, 400);
                            BitmapUtils.saveBitmap(CacheUtils.getCacheDir(context) + File.separator + "Thumbs" + File.separator + "thumb_" + timestampPdf + ".jpg", thumbBitmap);
                        }

                        // An unreadable image throws here, which ends the loop and makes the whole
                        // task fail.
                        addImage(document, listSelectedFinal.get(i).getPath());
                    }
                }

                // The document is only closed when a page was added (closing it empty fails); an
                // all-PDF selection still returns true.
                if(wasAtLeastOneImage) {
                    //closing PDFdocument
                    document.close();
                }
                return true;
            } catch (DocumentException e) {
                // The task then returns false, and onPostExecute reports the failure.
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // A document left open (no image, or an error) has its stream closed here and
                // its unfinished file removed.
                if (document != null && document.isOpen()) {
                    try {
                        // out is not null here, because open() is only reached after the stream
                        // was created.
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    new File(newPath).delete();
                }
            }
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        dialog.dismiss();

        if(success) {
            if (wasAtLeastOneImage) {
                if(timestampPdf != 0 && !newPath.isEmpty()){
                    realmUtils.insertScanCombinedToRealm(timestampPdf, newPath, pageCounter);
                }

                // The source file of each image is removed from disk through FolderUtils, and its
                // Realm record is deleted by id timestamp; PDF items are kept.
                for (int i = 0; i < listSelectedFinal.size(); i++) {
                    if (listSelectedFinal.get(i).isPdf()) {
                        wasPdfThere = true;
                    } else {
                        FolderUtils.deleteEmptyDirectory(context, listSelectedFinal.get(i).getPath());

                        realmUtils.deleteScan(listSelectedFinal.get(i).getIdTimestamp());
                    }
                }
            }
            // Shown alongside any success, including an all-PDF selection where nothing was
            // combined.
            if(wasPdfThere && AccessController.getContext() != null){
                Toast.makeText(context, "You cannot combine PDF files.", Toast.LENGTH_SHORT).show();
            }

            finishedCombineFile.successCombine(true);
        } else {
            finishedCombineFile.successCombine(false);
        }
    }

    /**
     * Loads the image from the file path, fits it to A4 and adds it on a new page; a load failure
     * is rethrown as DocumentException, while a failed add is only printed.
     */
    private void addImage(Document document, String path) throws DocumentException {

        // If loading fails, image stays null and the combining fails with a DocumentException.
        Image image = null;
        try {
            image = Image.getInstance(path);

            // scaleToFit keeps the aspect ratio within the A4 size of 595 by 842 points, so a 1000
            // by 1000 image ends up 595 by 595.
            image.scaleAbsolute(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            image.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            image.setAlignment(Element.ALIGN_CENTER);

        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (image == null) throw new DocumentException("Cannot read the image " + path);

        try {
            document.newPage(); // one page per image, as pageCounter counts (no-op on an empty page)
            document.add(image);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }
}
