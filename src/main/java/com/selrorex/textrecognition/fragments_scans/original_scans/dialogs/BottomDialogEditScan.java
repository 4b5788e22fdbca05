/*
 * Shows a bottom sheet of actions for one scan: cancel, delete, rename and share. show builds the
 * sheet on MainActivity's fragment manager and stores the scan and its position when the sheet's
 * view is set up. Delete opens a DeleteDialog that calls back onDeleteSelected, which removes the
 * scan on disk and in the database and then reports the removed position to the host. Rename opens
 * EditNameFr over the given fragment, and share sends the scan's file.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.callbacks_main.DeleteSelected;
import com.selrorex.textrecognition.dialogs.DeleteDialog;
import com.selrorex.textrecognition.fragments_scans.edit_name.EditNameFr;
import com.selrorex.textrecognition.fragments_scans.original_scans.callbacks.OnDialogItemChosen;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.premium.ConstantPremiumLogic;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;
import com.selrorex.textrecognition.utils_main.FragmentUtils;
import com.selrorex.textrecognition.utils_main.ShareFile;

import java.io.File;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

public class BottomDialogEditScan implements DeleteSelected {
    /**
     * Stays null until show runs, which is why dismissDialog checks it.
     */
    private BaseBottomDialog bottomDialog = null;
    private OnDialogItemChosen onDialogItemChosen;
    private Context context;
    private Fragment currentFragment;
    private ItemScan currentItem;
    private TextView tvCancel, tvDelete, tvEditName, tvShare;
    /**
     * The view listener sets this and currentItem. onDeleteSelected reads both, so a confirmed
     * delete acts on the scan last given to show.
     */
    private int currentPosition = 0;
    private ShareFile shareFile;

    public BottomDialogEditScan(Context context, OnDialogItemChosen onDialogItemChosen, Fragment currentFragment) {
        this.context = context;
        this.onDialogItemChosen = onDialogItemChosen;
        this.currentFragment = currentFragment;
    }

    public void show(int position, ItemScan scan) {
        shareFile = new ShareFile(context);
        // The context is cast to MainActivity, so it must be one; its support fragment manager
        // hosts the sheet.
        bottomDialog = BottomDialog.create(((MainActivity) context).getSupportFragmentManager())
                .setViewListener(v -> {
                    this.currentItem = scan;
                    this.currentPosition = position;

                    tvCancel = v.findViewById(R.id.tv_cancel);
                    tvDelete = v.findViewById(R.id.tv_delete);
                    tvEditName = v.findViewById(R.id.tv_edit_name);
                    tvShare = v.findViewById(R.id.tv_share);

                    tvCancel.setOnClickListener(cancel -> dismissDialog());

                    tvDelete.setOnClickListener(delete -> {
                        // The sheet closes before the confirmation opens. The DeleteDialog gets
                        // this object as its DeleteSelected listener.
                        dismissDialog();
                        new DeleteDialog(this, context).showDialog();
                    });

                    tvEditName.setOnClickListener(editName -> {
                        dismissDialog();
                        // EditNameFr gets the scan's idTimestamp, name and list position under
                        // these keys.
                        Bundle bundle = new Bundle();
                        bundle.putLong("idTimestamp", scan.getIdTimestamp());
                        bundle.putString("name", scan.getName());
                        bundle.putInt("position", position);
                        FragmentUtils.bundleAddFragment(new EditNameFr(), currentFragment, bundle);
                    });

                    tvShare.setOnClickListener(share -> {
                        // Sharing is limited only when the user is not premium and
                        // withoutFullAccess is set; every other combination shares with full
                        // access.
                        if(!ConstantPremiumLogic.premium && ConstantPremiumLogic.withoutFullAccess)
                            shareFile(scan, false);
                        else
                            shareFile(scan, true);
                        dismissDialog();
                    });
                })
                .setLayoutRes(R.layout.dialog_edit_scan_item)
                .show();
    }

    private void shareFile(ItemScan scan, boolean isFullPremium) {
        // Shares the file at the scan's stored path.
        File file = new File(scan.getPath());
        shareFile.shareImageFile(file, isFullPremium);
    }

    private void dismissDialog() {
        if (bottomDialog != null)
            bottomDialog.dismiss();
    }

    @Override
    public void onDeleteSelected() {
        // Order matters here: the scan's path goes to FolderUtils, its Realm record is deleted by
        // timestamp id, and only then is the host told to drop the row at currentPosition.
        FolderUtils.deleteEmptyDirectory(context, currentItem.getPath());
        new RealmUtils().deleteScan(currentItem.getIdTimestamp());
        onDialogItemChosen.onItemRemoved(currentPosition);
    }
}
