package com.selrorex.textrecognition.utils_main;

import android.content.Context;

import com.selrorex.textrecognition.fragments_scans.original_scans.utils.WorkWithFiles;
import com.selrorex.textrecognition.fragments_scans.utils.ItemFolder;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;

import java.io.File;
import java.util.ArrayList;

/**
 * Shares several stored files at once (ACTION_SEND_MULTIPLE, one file as ACTION_SEND), in the
 * order of the given list. The access flag means what it means for {@link ShareFile}. Folders
 * are shared as every scan and text in their tree, which needs the WorkWithFiles given here;
 * the lists of only scans or only texts work without one.
 */
public class ShareFileList {

    private final Context context;
    private final WorkWithFiles workWithFiles;

    public ShareFileList(Context context, WorkWithFiles workWithFiles) {
        this.context = context;
        this.workWithFiles = workWithFiles;
    }

    public void shareListOfImage(ArrayList<ItemScan> scans, boolean fullAccess) {
        // Copied into an Object list; the caller's list is not changed.
        shareAllFiles(new ArrayList<Object>(scans), fullAccess);
    }

    public void shareListOfTexts(ArrayList<ItemText> texts, boolean fullAccess) {
        shareAllFiles(new ArrayList<Object>(texts), fullAccess);
    }

    /** Items are ItemScan, ItemText and ItemFolder; a folder's files follow the other items. */
    public void shareAllFiles(ArrayList<Object> items, boolean fullAccess) {
        ArrayList<File> files = new ArrayList<>();
        ArrayList<ItemFolder> folders = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof ItemFolder) {
                folders.add((ItemFolder) item);
            } else {
                // Items of other types add no file.
                addFile(files, item);
            }
        }
        // workWithFiles is used only when folders are present, so scan or text lists work without
        // one.
        if (!folders.isEmpty()) {
            // Folder files come after the loose items. A file both picked and inside a picked
            // folder is shared twice.
            for (Object item : workWithFiles.getFilesFolder(folders)) {
                addFile(files, item);
            }
        }
        // An empty result shares nothing.
        ShareFile.share(context, files, fullAccess);
    }

    private static void addFile(ArrayList<File> files, Object item) {
        if (item instanceof ItemScan) {
            files.add(new File(((ItemScan) item).getPath()));
        } else if (item instanceof ItemText) {
            files.add(new File(((ItemText) item).getPath()));
        }
    }
}
