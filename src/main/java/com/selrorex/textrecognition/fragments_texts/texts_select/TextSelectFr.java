/*
 * Shows saved text documents in a selectable grid or list and lets the user share, combine or
 * delete the selection. onCreate reads the sort type and layout flag from the arguments, loads the
 * documents from Realm in that order and turns them into adapter items, which onCreateView then
 * hands to the adapter. The adapter reports selection changes through onTextSelected, which sets
 * the counter and the alpha of the three menu buttons; the share and delete handlers treat alpha 1
 * as enabled. Combining appends the later selected files to the first on a background thread, then
 * renames that file, records it in Realm and removes the merged items before going back.
 */
package com.selrorex.textrecognition.fragments_texts.texts_select;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.callbacks_main.DeleteSelected;
import com.selrorex.textrecognition.callbacks_main.LimitedPremiumClicked;
import com.selrorex.textrecognition.dialogs.DeleteDialog;
import com.selrorex.textrecognition.dialogs.LimitedMultiSelectDialog;
import com.selrorex.textrecognition.fragments_premium.PremiumAccessFr;
import com.selrorex.textrecognition.fragments_scans.scans_select.utils.ItemOrderedSelection;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.fragments_scans.utils.ListUtils;
import com.selrorex.textrecognition.fragments_texts.texts_select.adapter.AdapterTextsSelect;
import com.selrorex.textrecognition.fragments_texts.texts_select.async_task.TaskDeleteTextList;
import com.selrorex.textrecognition.fragments_texts.texts_select.callbacks.OnTextSelected;
import com.selrorex.textrecognition.fragments_texts.texts_select.callbacks.TextListDeleted;
import com.selrorex.textrecognition.premium.ConstantPremiumLogic;
import com.selrorex.textrecognition.realm.models.TextDocument;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;
import com.selrorex.textrecognition.utils_main.FragmentUtils;
import com.selrorex.textrecognition.utils_main.ShareFileList;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class TextSelectFr extends Fragment implements DeleteSelected, OnTextSelected, TextListDeleted, LimitedPremiumClicked {

    /**
     * Sort types matched against the "typeSorting" argument in decideWhichSortingNeedToShow.
     */
    private final static int LAST_OPENED = 0;
    private final static int DATE_ADDED = 1;
    private final static int NAME = 2;
    private final static int SIZE = 3;

    @BindView(R.id.rv_list_documents)
    RecyclerView rvListDocuments;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_selected_counter)
    TextView tvSelectedCounter;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.ll_combine)
    LinearLayout llCombine;
    @BindView(R.id.ll_share)
    LinearLayout llShare;

    private ListUtils listUtils;
    private ArrayList<ItemText> list;
    private ArrayList<TextDocument> listDocuments;
    private RealmUtils realmUtils;
    private AdapterTextsSelect adapter;
    /**
     * Scratch value overwritten on every span lookup; NAME only supplies a starting value of 2.
     */
    private int spanSize = NAME;
    /**
     * Stays true when the fragment has no arguments.
     */
    private boolean isGrid = true;
    private LimitedMultiSelectDialog limitedMultiselectDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            int selectedType = args.getInt("typeSorting");
            isGrid = args.getBoolean("isGrid");
            // The helpers must exist before decideWhichSortingNeedToShow, which uses both.
            listUtils = new ListUtils();
            realmUtils = new RealmUtils();
            //depending on which sorting was chosen we react in following way
            decideWhichSortingNeedToShow(selectedType);
        }
        // The fragment is passed as the LimitedPremiumClicked callback, which leads to
        // onMultiSelectPremiumClicked.
        limitedMultiselectDialog = new LimitedMultiSelectDialog(getContext(), this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_select, container, false);
        ButterKnife.bind(this, view);
        // The fragment is passed as the OnTextSelected listener, so selection changes reach
        // onTextSelected.
        adapter = new AdapterTextsSelect(list, getContext(), this);
        rvListDocuments.setAdapter(adapter);
        if (isGrid) {
            // Two columns: items with an empty name take both, the rest take one; for items ["",
            // "a", "b"] the spans are 2, 1, 1, so "a" and "b" share a row.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            adapter.setType(0);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isGrid) {
                        // A missing list, item or name falls back to full width rather than a
                        // single column.
                        if (list != null && !list.isEmpty() && list.get(position) != null && list.get(position).getName() != null) {
                            if (list.get(position).getName().equals("")) {
                                spanSize = 2;
                            } else {
                                spanSize = 1;
                            }
                        } else {
                            spanSize = 2;
                        }
                    } else {
                        spanSize = 1;
                    }
                    return spanSize;
                }
            });
            rvListDocuments.setLayoutManager(layoutManager);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setType(1);
            rvListDocuments.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter.notifyDataSetChanged();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvCancel.setOnClickListener(v -> {
            FragmentUtils.goBack(getFragmentManager());
        });

        tvSelectAll.setOnClickListener(v -> {
            // Toggles between selecting everything and nothing; the menu is only enabled when
            // there is at least one item to select.
            if (adapter.isSelectedAll()) {
                adapter.setSelectedAll(false);
                makeMenuInactive();
            } else {
                adapter.setSelectedAll(true);
                if (list.size() > 0)
                    makeMenuActive();
            }
            adapter.notifyDataSetChanged();
        });

        llShare.setOnClickListener(v -> {
            // Alpha 1 marks the button as enabled; the alpha is set only by the makeMenu methods.
            if (llShare.getAlpha() == 1f) {
                // Users without premium and with limited access get the dialog instead of the
                // share.
                if(ConstantPremiumLogic.premium == false && ConstantPremiumLogic.withoutFullAccess){
                    limitedMultiselectDialog.showDialog(true);
                }else {
                    ShareFileList shareFileList = new ShareFileList(getContext(), null);
                    shareFileList.shareListOfTexts(getSelectedInOrder(), ( ConstantPremiumLogic.premium == false && ConstantPremiumLogic.withoutFullAccess) ? false : true);
                }
            }
        });

        llCombine.setOnClickListener(v -> {
            // Combine is gated by the adapter's own check, not by the button alpha.
            if (adapter.checkIfCanCombine()) {
                new AsyncTaskCombineTexts().execute("");
            }
        });

        llDelete.setOnClickListener(v -> {
            if (llDelete.getAlpha() == 1f) {
                // The fragment is passed as the DeleteSelected callback, which is where
                // onDeleteSelected is declared.
                new DeleteDialog(this, getContext()).showDialog();
            }
        });
    }

    /**
     * Each sort type maps to its own Realm query; only DATE_ADDED asks prepareListTexts for
     * date-added handling. A value outside 0..3 matches no case and leaves both lists unset.
     */
    private void decideWhichSortingNeedToShow(int selectedType){
        switch (selectedType) {
            case LAST_OPENED:
                listDocuments = new ArrayList<>(realmUtils.getTextsDataSortedByLastOpened(0));
                generateNewListForAdapter(false);
                break;
            case DATE_ADDED:
                listDocuments = new ArrayList<>(realmUtils.getTextsDataSortedByTime(0));
                generateNewListForAdapter(true);
                break;
            case NAME:
                listDocuments = new ArrayList<>(realmUtils.getTextsDataSortedByName(0));
                generateNewListForAdapter(false);
                break;
            case SIZE:
                listDocuments = new ArrayList<>(realmUtils.getTextsDataSortedBySize(0));
                generateNewListForAdapter(false);
                break;
        }
    }
    private void generateNewListForAdapter(boolean documentDateAdded) {
        list = listUtils.prepareListTexts(listDocuments, documentDateAdded);
    }

    /**
     * Everything enabled: used for select-all and whenever the adapter says the selection can be
     * combined.
     */
    private void makeMenuActive() {
        llCombine.setAlpha(1f);
        llDelete.setAlpha(1f);
        llShare.setAlpha(1f);
    }

    /**
     * One item selected: share and delete stay usable, combine is dimmed.
     */
    private void makeMenuHalfActive() {
        llDelete.setAlpha(1f);
        llCombine.setAlpha(0.5f);
        llShare.setAlpha(1f);
    }

    /**
     * Nothing selected: all three actions are dimmed, which the alpha checks treat as disabled.
     */
    private void makeMenuInactive() {
        llCombine.setAlpha(0.5f);
        llDelete.setAlpha(0.5f);
        llShare.setAlpha(0.5f);
    }

    /**
     * Merges the selected texts into the first one selected. onPreExecute and onPostExecute run on
     * the UI thread around the file writing in doInBackground.
     */
    public class AsyncTaskCombineTexts extends AsyncTask<String, String, Boolean> {
        private ArrayList<ItemText> listSelectedFinal;
        private ProgressDialog dialog;
        private long timestampCombined;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getContext());
            dialog.setMessage("Texts are combining, please wait.");
            dialog.show();
            // Snapshots the selection on the UI thread, so the background step works on a fixed
            // ordered list.
            listSelectedFinal = new ArrayList<>(getSelectedInOrder());
            timestampCombined = 0l;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            if (getContext() != null) {
                // The first selected item supplies both the target file and the id; with selection
                // order B, A, C, the contents of A and then C are appended to B's file.
                timestampCombined = listSelectedFinal.get(0).getIdTimestamp();
                // Opening in append mode keeps the first text's content; each following text is
                // preceded by a blank-line separator. The writer is closed on an error too.
                try (FileWriter fileWriter = new FileWriter(listSelectedFinal.get(0).getPath(), true)) {
                    for (int i = 1; i < listSelectedFinal.size(); i++)
                        fileWriter.write("\n \n" + FolderUtils.getTextFromFile(listSelectedFinal.get(i).getPath()));
                    fileWriter.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            } else {
                // Reports failure when the fragment is no longer attached to a context.
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // The menu and selection are reset whatever the result, before the result is checked.
            makeMenuInactive();

            adapter.setSelectedAll(false);
            adapter.notifyDataSetChanged();
            dialog.dismiss();

            if (result) {
                // The merged file is renamed from its id, e.g. id 1234 gives "combined_1234.txt".
                FolderUtils.renameFile(listSelectedFinal.get(0).getPath(), "combined_" + timestampCombined + ".txt");
                // Zero is the value set in onPreExecute, so the Realm record is only added once a
                // real id was taken.
                if (timestampCombined != 0l) {
                    realmUtils.insertTextCombinedToRealm(getContext(),
                                                                timestampCombined, listSelectedFinal.get(0).getLanguage(),
                                                                listSelectedFinal.get(0).getPreview(), listSelectedFinal.size());
                }
                // Index 0 is kept as the merged document; the others lose their folder and record
                // unless they are themselves combined texts.
                for (int i = 1; i < listSelectedFinal.size(); i++) {
                    if(!listSelectedFinal.get(i).isTextCombined()) {
                        FolderUtils.deleteEmptyDirectory(getContext(), listSelectedFinal.get(i).getPath());
                        realmUtils.deleteText(listSelectedFinal.get(i).getIdTimestamp());
                    }
                }
            } else {
                Toast.makeText(getContext(), "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
            }
            // Returns to the previous screen after success and failure alike.
            FragmentUtils.goBack(getFragmentManager());
        }
    }

    /**
     * Matches list items against the adapter's selection map by name, stamps each match with its
     * selection order and sorts by that order. For a selection {a: 2, c: 1} over items [a, b, c]
     * the result is [c, a]. The items in list are changed in place.
     */
    private ArrayList<ItemText> getSelectedInOrder(){
        HashMap<String, ItemOrderedSelection> selectedTexts = new HashMap<>(adapter.getSelectedItem());
        ArrayList<ItemText> listSelectedFinal = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (selectedTexts.get(list.get(i).getName()) != null) {
                ItemText currentObject = list.get(i);
                currentObject.setOrderSelected(selectedTexts.get(list.get(i).getName()).getOrderToCombine());
                listSelectedFinal.add(currentObject);
            }
        }
        // Orders by the number given at selection time, not by the list position.
        Collections.sort(listSelectedFinal, (o1, o2) -> Integer.compare(o1.getOrderSelected(), o2.getOrderSelected()));
        return listSelectedFinal;
    }

    //DELETE SELECTED
    @Override
    public void onDeleteSelected() {
        // Deletes in selection order; the fragment is passed as the TextListDeleted callback,
        // which is where onTextListDeleted is declared.
        ArrayList<ItemText> listSelectedFinal = new ArrayList<>(getSelectedInOrder());
        new TaskDeleteTextList(getContext(), listSelectedFinal, this).deleteList();
    }


    @Override
    public void onTextSelected(int numberSelected, boolean canCombine) {
        // canCombine takes precedence; a count above one without it leaves the menu unchanged.
        tvSelectedCounter.setText(String.valueOf(numberSelected));
        if (canCombine)
            makeMenuActive();
        else if (numberSelected == 0)
            makeMenuInactive();
        else if (numberSelected == 1)
            makeMenuHalfActive();
    }


    @Override
    public void onTextListDeleted() {
        // Once the selected texts are deleted, the selection screen is closed.
        FragmentUtils.goBack(getFragmentManager());
    }

    @Override
    public void onMultiSelectPremiumClicked() {
        // Skips the switch when the fragment is detached and has no context.
        if(getContext() != null) {
            PremiumAccessFr fragment = new PremiumAccessFr();
            FragmentUtils.simpleChangeFragment(fragment, TextSelectFr.this);
        }
    }


}
