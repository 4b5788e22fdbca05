/*
 * Shows a bottom sheet of actions for one text item: cancel, delete, rename and share. show builds
 * the sheet, and when its view is created, stores the item and position in fields and attaches the
 * button handlers. Delete goes through a DeleteDialog, which calls onDeleteSelected back on this
 * object. That method relies on the stored fields, so it must follow a show whose view has been
 * built.
 */
package com.selrorex.textrecognition.fragments_texts.original_texts.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.callbacks_main.DeleteSelected;
import com.selrorex.textrecognition.dialogs.DeleteDialog;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.fragments_texts.edit_name.EditTextNameFr;
import com.selrorex.textrecognition.fragments_texts.original_texts.callbacks.DialogItemChosen;
import com.selrorex.textrecognition.premium.ConstantPremiumLogic;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;
import com.selrorex.textrecognition.utils_main.FragmentUtils;
import com.selrorex.textrecognition.utils_main.ShareFile;

import java.io.File;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

public class BottomDialogEditText implements DeleteSelected {
    private Context context;
    private BaseBottomDialog bottomDialog = null;
    private DialogItemChosen onDialogItemChosen;
    private TextView tvCancel, tvDelete, tvEditName, tvShare;
    /**
     * Set in the view listener of show and read by onDeleteSelected; each new show overwrites
     * them.
     */
    private int currentPosition = 0;
    private ItemText currentItem;
    private ShareFile shareFile;
    private Fragment currentFragment;

    public BottomDialogEditText(Context context, DialogItemChosen onDialogItemChosen, Fragment currentFragment) {
        this.context = context;
        this.onDialogItemChosen = onDialogItemChosen;
        this.currentFragment = currentFragment;
    }

    public void show(final int position, final ItemText itemText) {
        shareFile = new ShareFile(context);

        // The context must be a MainActivity, whose support FragmentManager hosts the sheet; any
        // other context fails with ClassCastException.
        bottomDialog = BottomDialog.create(((MainActivity) context).getSupportFragmentManager())
                .setViewListener(view -> {
                    currentItem = itemText;
                    currentPosition = position;
                    tvCancel = view.findViewById(R.id.tv_cancel);
                    tvDelete = view.findViewById(R.id.tv_delete);
                    tvEditName = view.findViewById(R.id.tv_edit_name);
                    tvShare = view.findViewById(R.id.tv_share);

                    tvCancel.setOnClickListener(v -> dismissDialog());

                    tvDelete.setOnClickListener(v -> {
                        // The sheet closes first, then the confirmation dialog opens. Deletion
                        // happens only when that dialog reports a choice through onDeleteSelected.
                        dismissDialog();
                        new DeleteDialog(this, context).showDialog();
                    });
                    tvEditName.setOnClickListener(v -> {
                        dismissDialog();
                        // The rename screen receives the item's idTimestamp, its list position and
                        // its current name, and is added over currentFragment.
                        Bundle bundle = new Bundle();
                        bundle.putLong("idTimestamp", itemText.getIdTimestamp());
                        bundle.putInt("position", position);
                        bundle.putString("name", itemText.getName());
                        FragmentUtils.bundleAddFragment(new EditTextNameFr(), currentFragment, bundle);
                    });
                    tvShare.setOnClickListener(v -> {
                        // Full access goes to premium users, and to all users when
                        // withoutFullAccess is false.
                        if (ConstantPremiumLogic.premium || !ConstantPremiumLogic.withoutFullAccess) {
                            shareFile(itemText, true);
                        } else {
                            shareFile(itemText, false);
                        }
                        dismissDialog();
                    });
                })
                .setLayoutRes(R.layout.dialog_edit_scan_item)
                .show();
    }

    private void shareFile(ItemText itemText, boolean fullAccess) {
        File file = new File(itemText.getPath());
        shareFile.shareTextFile(file, fullAccess);
    }

    private void dismissDialog() {
        // Guards against calls made before show has created the sheet.
        if(bottomDialog !=null) {
            bottomDialog.dismiss();
        }
    }

    @Override
    public void onDeleteSelected() {
        // The item's path goes to FolderUtils, then its Realm record is deleted by idTimestamp,
        // and only then does the callback get the stored position, so the list updates after
        // storage.
        FolderUtils.deleteEmptyDirectory(context, currentItem.getPath());
        new RealmUtils().deleteText(currentItem.getIdTimestamp());
        onDialogItemChosen.onItemRemoved(currentPosition);
    }
}
