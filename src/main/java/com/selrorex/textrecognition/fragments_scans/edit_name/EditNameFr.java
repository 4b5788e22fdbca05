/*
 * Shows a full-screen form that renames one stored scan, which is found in Realm by the
 * idTimestamp argument. onCreate reads the arguments, splits the extension off the old name, and
 * builds a RealmUtils and WorkWithFiles pair. onCreateView binds the views and fills the field.
 * The done listener set in onViewCreated builds the final name, moves the file on disk, then
 * updates the Realm record and goes back. The keyboard is shown on resume and hidden on pause, and
 * the Realm handle is closed in onDestroy.
 */
package com.selrorex.textrecognition.fragments_scans.edit_name;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_scans.original_scans.utils.WorkWithFiles;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.fragments_scans.utils.ListUtils;
import com.selrorex.textrecognition.realm.models.ScanDocument;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.FragmentUtils;

import java.io.File;

import static android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT;

public class EditNameFr extends Fragment {

    @BindView(R.id.tv_cancel) TextView tvCancel;
    @BindView(R.id.et_new_name) EditText etName;
    @BindView(R.id.iv_done) ImageView ivDone;
    @BindView(R.id.iv_clear_field) ImageView ivClear;

    /**
     * Key of the ScanDocument in Realm; the record is fetched again on each done tap rather than
     * kept.
     */
    private long idTimestamp;
    /**
     * Old name without its extension, filled in onCreate and written into the field in
     * onCreateView; it stays "" without arguments and becomes null when the bundle has no "name"
     * key.
     */
    private String nameOld = "";
    /**
     * ".pdf" or ".jpg" once a name is given, and appended to whatever the user types; ""
     * otherwise.
     */
    private String origExtension = "";
    private RealmUtils realmUtils;
    private int position;
    private WorkWithFiles workWithFiles;

    public EditNameFr() { }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must supply arguments: realmUtils and workWithFiles are created only inside
        // this branch, and onViewCreated and onDestroy use them.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
            idTimestamp = bundle.getLong("idTimestamp");
            nameOld = bundle.getString("name");

            if (nameOld != null) {
                // Only the trailing extension is stripped, and kept for the new name.
                if (nameOld.endsWith(".pdf")) {
                    // E.g. "Receipt.pdf" becomes "Receipt", while "a.pdf.pdf" becomes "a.pdf"
                    // because the $ anchor matches only the last one.
                    nameOld = nameOld.replaceAll("\\.pdf$", "");
                    origExtension = ".pdf";
                } else {
                    // E.g. "page.jpg" becomes "page"; a name with another extension or none is
                    // kept whole and still gets ".jpg" on done.
                    nameOld = nameOld.replaceAll("\\.jpg$", "");
                    origExtension = ".jpg";
                }
            }

            realmUtils = new RealmUtils();
            // Both helpers share one RealmUtils, so the duplicate-name checks and the rename read
            // the same Realm handle.
            workWithFiles = new WorkWithFiles(realmUtils, new ListUtils(), getContext());
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_name, container, false);

        // Binding must come before toggleKeyboard and setText, which both use etName.
        ButterKnife.bind(this, view);

        // Requested here as well as in onResume; the show call is posted, so it runs after this
        // method has returned the view.
        toggleKeyboard(true);

        // The field starts with the name minus its extension; the extension is added back on done.
        etName.setText(nameOld);
        return view;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cancel leaves both the file and the record untouched.
        tvCancel.setOnClickListener(v -> FragmentUtils.goBack(getFragmentManager()));

        ivClear.setOnClickListener(v -> etName.setText(""));

        ivDone.setOnClickListener(v -> {
            // Fetched at tap time, so the check below compares against the record's current name.
            ScanDocument scanDocument = realmUtils.getScanFromRealm(idTimestamp);

            // The new name keeps the old extension; an empty field gets a default name and a
            // name another scan has gets the next free number, as in EditNameScanDialog.
            String newName = etName.getText() + origExtension;
            if (etName.getText().length() == 0) {
                // E.g. origExtension ".pdf" gives "PDF_" followed by the current milliseconds and
                // ".pdf".
                newName = origExtension.toUpperCase().replace(".", "") + "_" + System.currentTimeMillis() + origExtension;
            } else if (!newName.equals(scanDocument.getName()) && workWithFiles.existInDbThisName(new ItemScan(), newName)) {
                newName = workWithFiles.getNewNameFile(newName, new ItemScan());
            }
            String path = scanDocument.getPath();
            // Only the file name is swapped; the folders of the path stay.
            String newPath = new File(new File(path).getParentFile(), newName).getPath();

            File currentFile = new File(scanDocument.getPath());
            File file = new File(newPath);
            // A missing file or a failed renameTo leaves the Realm name unchanged, so the record
            // still names the file really on disk; the fragment goes back in every case.
            if (currentFile.exists()) {
                boolean renamed = currentFile.renameTo(file);
                if (renamed) {
                    realmUtils.renameFile(idTimestamp, newName);
                }
            }

            FragmentUtils.goBack(getFragmentManager());
        });
    }

    /**
     * true focuses the field and asks for the soft keyboard; false hides it through the field's
     * window token. Nothing happens while the fragment has no activity.
     */
    private void toggleKeyboard(boolean option) {
        if (getActivity() != null) {
            InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (option) {
                etName.requestFocus();
                // Posted to the field's queue, so the show request runs after the current
                // lifecycle step, once focus has been taken.
                etName.post(() -> keyboard.showSoftInput(etName, SHOW_IMPLICIT));
            } else {
                keyboard.hideSoftInputFromWindow(etName.getWindowToken(), 0);
            }
        }
    }

    @Override public void onPause() {
        super.onPause();

        // Paired with onResume, so the keyboard follows the form's visibility.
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
