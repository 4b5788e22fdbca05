/*
 * Lets the user rename one saved text. onCreate reads the record id and current name from the
 * fragment arguments and drops a trailing ".txt" for editing. The done button then picks a free
 * name, renames the file on disk and, only if that worked, the Realm record, then reloads any
 * TextsFr beneath before going back. The keyboard is shown when the view is created or resumed and
 * hidden on pause. The Realm opened in onCreate is closed in onDestroy.
 */
package com.selrorex.textrecognition.fragments_texts.edit_name;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_scans.original_scans.utils.WorkWithFiles;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.fragments_scans.utils.ListUtils;
import com.selrorex.textrecognition.fragments_texts.original_texts.TextsFr;
import com.selrorex.textrecognition.realm.models.TextDocument;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.FragmentUtils;

import java.io.File;

public class EditTextNameFr extends Fragment {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.et_new_name)
    EditText etName;

    @BindView(R.id.iv_done)
    ImageView ivDone;

    @BindView(R.id.iv_clear_field)
    ImageView ivClear;

    private int position;
    /**
     * Realm key of the text being renamed; the done handler looks the record up by it.
     */
    private long idTimestamp;

    private String nameOld;
    private RealmUtils realmUtils;
    private WorkWithFiles workWithFiles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
            idTimestamp = bundle.getLong("idTimestamp");
            nameOld = bundle.getString("name");
            if (nameOld != null) {
                // The pattern removes ".txt" only at the very end, so "notes.txt" becomes "notes"
                // while "a.txt.bak" stays as it is.
                nameOld = nameOld.replaceAll("\\.txt$","");
            }
            realmUtils = new RealmUtils();
            // WorkWithFiles is given this same RealmUtils, so its name checks read through the
            // Realm that onDestroy closes.
            workWithFiles = new WorkWithFiles(realmUtils, new ListUtils(), getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_edit_name, container, false);
        // ButterKnife.bind fills the @BindView fields through EditTextNameFr_ViewBinding; the
        // views are null before this line.
        ButterKnife.bind(this, v);

        etName.setText(nameOld);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvCancel.setOnClickListener(v -> FragmentUtils.goBack(getFragmentManager()));

        ivClear.setOnClickListener(v -> etName.setText(""));

        ivDone.setOnClickListener(v -> {

            // The record is fetched at click time, so its current name and path are used.
            TextDocument textDocument = realmUtils.getTextFromRealm(idTimestamp);
            // An empty field gets a default name and a name another text has gets the next free
            // number, as in the Files tab's EditNameTxtDialog.
            String newName = etName.getText() + ".txt";
            if (etName.getText().length() == 0) {
                // For example, this gives "TXT_" followed by the current time in milliseconds,
                // then ".txt".
                newName = "TXT_" + System.currentTimeMillis() + ".txt";
            } else if (!newName.equals(textDocument.getName()) && workWithFiles.existInDbThisName(new ItemText(), newName)) {
                newName = workWithFiles.getNewNameFile(newName, new ItemText());
            }
            // Builds the new path in the old file's folder, e.g. "/d/a.txt" to "b.txt" gives
            // "/d/b.txt".
            String pathNew = new File(new File(textDocument.getPath()).getParentFile(), newName).getPath();

            File from = new File(textDocument.getPath());
            File to = new File(pathNew);

            if (from.exists()) {
                // renameTo returns false when the move fails; the Realm name and the list are then
                // left as they were.
                if (from.renameTo(to)) {
                    realmUtils.renameTextFile(idTimestamp,newName);
                    // The list below stays resumed under this screen, so it reloads here.
                    for (Fragment f : getFragmentManager().getFragments()) if (f instanceof TextsFr) ((TextsFr) f).resumeFragment();
                }
            }

            // Runs whether or not the rename happened, so the screen always closes after done.
            FragmentUtils.goBack(getFragmentManager());
        });

        toggleKeyboard(true);
    }

    private void toggleKeyboard(boolean forceShow) {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (forceShow) {

                etName.requestFocus();
                // Focus is taken now, but showing the keyboard is posted to the view's queue, so
                // it runs after pending view work instead of inside this lifecycle call.
                etName.post(() -> imm.showSoftInput(etName, InputMethodManager.SHOW_IMPLICIT));
            } else {
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the screen is left, so it does not stay up over the next one;
        // onResume shows it again.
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
        // Closes the Realm that RealmUtils opened in onCreate, which WorkWithFiles also read
        // through.
        realmUtils.closeRealm();
    }
}
