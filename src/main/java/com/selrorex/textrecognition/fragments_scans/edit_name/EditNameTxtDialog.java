/*
 * Renames one stored text file from a dialog that cannot be cancelled by back or an outside tap,
 * then reports the change through EventBus. newInstance packs position, idTimestamp, the current
 * name and the ItemText into arguments; onCreate unpacks them, strips ".txt" and creates the
 * helpers the done button uses. onCreateDialog and onStart set up an untitled, transparent,
 * full-screen window, and onViewCreated binds the views, wires the buttons and fills the field. On
 * done the file is moved on disk first and the TextDocument is renamed only when that succeeds;
 * the dialog then closes and a RenameFileFinished event carries the position.
 */
package com.selrorex.textrecognition.fragments_scans.edit_name;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_scans.models.RenameFileFinished;
import com.selrorex.textrecognition.fragments_scans.original_scans.utils.WorkWithFiles;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.fragments_scans.utils.ListUtils;
import com.selrorex.textrecognition.realm.models.TextDocument;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import static android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT;

public class EditNameTxtDialog extends DialogFragment {

    @BindView(R.id.cancelButton) Button cancelButton;
    @BindView(R.id.doneButton) Button doneButton;
    @BindView(R.id.editName) TextInputEditText editName;

    /**
     * The dialog built in onCreateDialog; both button listeners dismiss through this field.
     */
    private Dialog dialog;
    private RealmUtils realmUtils;
    private long idTimestamp;
    private String nameOld = "";
    private String origExtension = "";
    /**
     * Not used for the rename itself; it is sent back in RenameFileFinished.
     */
    private int position;
    private ListUtils listUtils;
    private WorkWithFiles workWithFiles;
    /**
     * List item from newInstance, handed to WorkWithFiles for the duplicate-name check and the
     * new-name lookup.
     */
    private ItemText itemText;

    public EditNameTxtDialog() {
    }

    /**
     * Use this instead of the constructor: everything is read from arguments, which the framework
     * keeps when it recreates the fragment, and the keys must match those read in onCreate.
     */
    public static EditNameTxtDialog newInstance(int position, long idTimestamp, String origName, ItemText itemText) {

        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putLong("idTimestamp", idTimestamp);
        args.putString("name", origName);
        args.putParcelable("itemText", itemText);
        EditNameTxtDialog fragment = new EditNameTxtDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before onCreateDialog builds the dialog, so it is set here for the
        // theme to take effect.
        setStyle(STYLE_NORMAL, R.style.DialogTheme);

        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
            idTimestamp = bundle.getLong("idTimestamp");

            nameOld = bundle.getString("name");

            if (nameOld != null) {
                // Only a trailing ".txt" is removed.
                nameOld = nameOld.replaceAll("\\.txt$", "");
                // Every text gets ".txt" on done, whether or not the old name had it; e.g.
                // "notes.txt" and "notes" both show as "notes".
                origExtension = ".txt";
            }

            itemText = bundle.getParcelable("itemText");
            realmUtils = new RealmUtils();
            listUtils = new ListUtils();
            // One RealmUtils is shared by the lookups below and by renameTextFile on done.
            workWithFiles = new WorkWithFiles(realmUtils, listUtils, getContext());
        }
    }

    @Override public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Applied on every start, once the window exists, so the dialog covers the status bar.
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);

        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimationTranslate;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Window features must be requested before content is set, which DialogFragment does after
        // this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With both off, neither the back key nor an outside tap closes the dialog, so it ends
        // only through cancel or done.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        return dialog;
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_edit_name_file, container, false);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // ADJUST_RESIZE shrinks the window above the keyboard, so the buttons stay reachable while
        // typing.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Cancel closes without renaming and without posting an event.
        cancelButton.setOnClickListener(v -> dialog.dismiss());

        doneButton.setOnClickListener(v -> {
            // Fetched at tap time, so the comparison below uses the record's current name.
            TextDocument textDocument = realmUtils.getTextFromRealm(idTimestamp);

            String newName;
            // Used only for an empty field: ".txt" gives "TXT_" followed by the current
            // milliseconds, and ".txt" is appended below.
            String defaultName = origExtension.toUpperCase().replace(".", "") + "_" + System.currentTimeMillis();

            if (editName.getText().toString().length() > 0) {
                newName = editName.getText() + origExtension;
                // A name another text has is replaced by one from getNewNameFile before the file
                // is moved; the text's own name stays as it is.
                boolean existInDb = !newName.equals(textDocument.getName()) && workWithFiles.existInDbThisName(itemText, newName);
                if (existInDb) {
                    newName = workWithFiles.getNewNameFile(newName, itemText);
                }
            } else {
                newName = defaultName + origExtension;
            }

            String path = textDocument.getPath();
            // Only the file name is replaced; the folders of the path stay.
            String newPath = new File(new File(path).getParentFile(), newName).getPath();

            // The file is moved first and Realm is updated only when renameTo returns true, so a
            // missing file or a failed move leaves the record on the old name.
            File currentFile = new File(textDocument.getPath());
            File file = new File(newPath);
            if (currentFile.exists()) {
                boolean renamed = currentFile.renameTo(file);
                if (renamed) {
                    realmUtils.renameTextFile(idTimestamp, newName);
                }
            }

            dialog.dismiss();
            // Posted even when the file was missing or the move failed, so subscribers hear about
            // every done tap.
            EventBus.getDefault().post(new RenameFileFinished(position));
        });

        // Called after binding because it uses editName.
        toggleKeyboard(true);

        editName.setText(nameOld);
    }

    /**
     * true focuses the field and asks for the soft keyboard; false hides it through the field's
     * window token. Nothing happens while the dialog has no activity.
     */
    private void toggleKeyboard(boolean option) {
        if (getActivity() != null) {
            InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (option) {
                editName.requestFocus();
                editName.post(() -> keyboard.showSoftInput(editName, SHOW_IMPLICIT));
            } else {
                keyboard.hideSoftInputFromWindow(editName.getWindowToken(), 0);
            }
        }
    }

    @Override public void onPause() {
        super.onPause();

        // Paired with onResume, so the keyboard follows the dialog's visibility.
        toggleKeyboard(false);
    }

    @Override public void onResume() {
        super.onResume();

        toggleKeyboard(true);
    }

    @Override public void onDestroy() {
        super.onDestroy();

        // Releases the Realm handle opened in onCreate; the helpers must not be used after this.
        realmUtils.closeRealm();
    }

}
