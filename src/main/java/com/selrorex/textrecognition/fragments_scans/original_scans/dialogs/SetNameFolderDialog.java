/*
 * A full-screen dialog that asks for a folder name and saves it. newInstance packs the root folder
 * id, a timestamp id and the current name. An empty name means create mode with "New Folder"
 * prefilled; any other name means rename mode with that name prefilled. Done saves the typed name,
 * or "New Folder" if the field is empty, through RealmUtils.createFolderDocument. It then closes
 * the dialog and posts RenameFolderFinished with the root id on the default EventBus. The keyboard
 * shows when the view is created and on resume, and hides on pause.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_scans.models.RenameFolderFinished;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SetNameFolderDialog extends DialogFragment  {
    @BindView(R.id.cancelButton)
    Button cancelButton;
    @BindView(R.id.doneButton)
    Button doneButton;
    @BindView(R.id.tv_exit_title)
    TextView nameDialogView;
    @BindView(R.id.editName)
    TextInputEditText editName;
    /**
     * onCreateDialog sets this; both button handlers dismiss through it.
     */
    private Dialog dialog;
    private String nameDialog = "";
    /**
     * Used as the prefilled text in create mode and as the saved name when Done is pressed with an
     * empty field.
     */
    private String origName = "New Folder";
    private String nameOld = "";
    private long idTimestamp;
    private boolean isEditNameFolder;
    private long idRootMap;
    private RealmUtils realmUtils;

    public static SetNameFolderDialog newInstance(long idRootMap, long idTimestamp, String name) {
        Bundle bundle = new Bundle();
        bundle.putLong("idRootMap", idRootMap);
        bundle.putLong("idTimestamp", idTimestamp);
        bundle.putString("name", name);
        SetNameFolderDialog dialog = new SetNameFolderDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
        Bundle bundle = getArguments();
        if(bundle != null) {
            this.idRootMap = bundle.getLong("idRootMap");
            this.idTimestamp = bundle.getLong("idTimestamp");
            nameOld = bundle.getString("name");

            // Needs a non-null name. For example, newInstance(root, ts, "") gives the title
            // "Create folder" and prefills "New Folder"; any non-empty name gives "Rename folder"
            // and sets isEditNameFolder.
            if(nameOld.length() == 0) {
                nameOld = origName;
                nameDialog = "Create folder";
            } else {
                nameDialog = "Rename folder";
                isEditNameFolder = true;
            }
            // Created only when arguments are present; the Done handler and onDestroy both use it.
            realmUtils = new RealmUtils();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            // onStart runs when the dialog's window is about to show, so the fullscreen flag and
            // transparent background apply to that window.
            d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);

        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimationTranslate;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature must run before the window's content is set, and the fragment sets that
        // content after onCreateDialog returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(false);
        // Neither back nor a touch outside closes the dialog, so only Cancel and Done end it.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_edit_name_file, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // With adjust-resize the window shrinks when the keyboard opens, so the keyboard does not
        // cover it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.nameDialogView.setText(nameDialog);

        cancelButton.setOnClickListener(v -> dialog.dismiss());
        doneButton.setOnClickListener(v -> {
            // An empty field falls back to origName, so the saved name is never empty.
            String name = editName.getText().toString().length() > 0 ? editName.getText().toString() : origName;
            // Create and rename mode make the same call, with idTimestamp and idRootMap from the
            // arguments.
            realmUtils.createFolderDocument(idTimestamp, name, idRootMap);

            dialog.dismiss();
            // Posted after dismiss, carrying idRootMap to any subscribers.
            EventBus.getDefault().post(new RenameFolderFinished(idRootMap));
        });

        // Shows the keyboard, then prefills the field with nameOld, which is the old name or "New
        // Folder".
        toggleKeyboard(true);
        editName.setText(nameOld);
    }

    private void toggleKeyboard(boolean state) {
        if(getActivity() != null) {
            InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
            if(state) {
                editName.requestFocus();
                // The post defers showSoftInput until after the focus request has been handled,
                // because an immediate call can be ignored.
                editName.post(() -> imm.showSoftInput(editName, InputMethodManager.SHOW_IMPLICIT));
            }  else {
                // Hiding uses the field's window token, so it does not depend on which view has
                // focus.
                imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard hides on pause and shows again in onResume.
        toggleKeyboard(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        toggleKeyboard(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realmUtils.closeRealm();
    }
}
