/*
 * Shows the saved text documents from Realm as a grid or a list, with a spinner for the sort
 * order, a search field that filters the adapter, and entries to rename, preview or open a
 * selection screen. Each sort choice reloads listDocuments from RealmUtils, turns it into display
 * items through ListUtils.prepareListTexts and hands them to AdapterTexts, then reapplies any
 * search text. The spinner index, typeSorting and the LAST_OPENED to SIZE constants share one
 * numbering. Screens opened from here set flags, so resumeFragment, which EditTextNameFr calls
 * after a rename, rebuilds the list only when something may have changed.
 */
package com.selrorex.textrecognition.fragments_texts.original_texts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.translate.TranslateFr;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.fragments_scans.utils.ListUtils;
import com.selrorex.textrecognition.fragments_texts.original_texts.adapters.AdapterTexts;
import com.selrorex.textrecognition.fragments_texts.original_texts.callbacks.DialogItemChosen;
import com.selrorex.textrecognition.fragments_texts.original_texts.callbacks.OnTextItemClicked;
import com.selrorex.textrecognition.fragments_texts.original_texts.dialogs.BottomDialogEditText;
import com.selrorex.textrecognition.fragments_texts.texts_select.TextSelectFr;
import com.selrorex.textrecognition.realm.models.TextDocument;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

public class TextsFr extends Fragment implements AdapterView.OnItemSelectedListener, OnTextItemClicked, DialogItemChosen {

    @BindView(R.id.iv_listing_type)
    ImageView ivListingType;

    @BindView(R.id.et_search_name)
    EditText etSearchName;

    @BindView(R.id.rv_list_documents)
    RecyclerView rvListDocuments;

    @BindView(R.id.spinner)
    Spinner spinner;

    @BindView(R.id.ll_sort_by)
    LinearLayout llSortBy;

    @BindView(R.id.iv_check)
    ImageView ivCheck;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;

    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    // This layout manager used for grid layout type
    private GridLayoutManager layoutManager;

    /**
     * Replaced by a new instance when switching to list view, so code must read the field each
     * time rather than keep a reference.
     */
    private AdapterTexts adapterTexts;

    // Last Opened, Date Added, name, size
    private static final int LAST_OPENED = 0;
    /**
     * These values are the spinner positions, in the order the categories are added in
     * onCreateView, so a selected position can be stored in typeSorting and switched on directly.
     */
    private static final int DATE_ADDED = 1;
    private static final int NAME = 2;
    private static final int SIZE = 3;


    /*
    Span size returned by getSpanSize() of the grid layout manager, by default we are using grid layout, so defaultValue is 2
    2 --> item takes the full row (header items with empty name)
    1 --> item takes one column (regular grid items, or every item in list view)
    while search is active the last value is kept
     */
    private int spanSize = 2;
    /**
     * True while the search field holds any text; set in afterTextChanged and read by the span
     * lookup.
     */
    private boolean isSearchActive;
    /**
     * Spinner position drawn bold in the dropdown; -1 until the first selection, so no row
     * matches.
     */
    private int selectedItem = -1;

    // This boolean handles grid layout
    private boolean isGrid = true;

    // Set when the selection screen has been opened
    private boolean isSelectionOpened = false;

    private ListUtils listUtils;

    private RealmUtils realmUtils;

    /**
     * Display items that the adapter and the span lookup index by position; every rebuild replaces
     * it, so positions from the adapter refer to the current list.
     */
    private ArrayList<ItemText> list;
    private ArrayList<TextDocument> listDocuments;

    /**
     * Set when the rename dialog opens and cleared in onItemRemoved; together with
     * isSelectionOpened it decides whether resumeFragment reloads.
     */
    private boolean isEditNameClicked = false;

    // This is for dialog box appearing when edit name is clicked
    private BottomDialogEditText bottomDialogEditText;

    // Currently selected sorting, used when re-building the adapter
    private int typeSorting = DATE_ADDED;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listUtils = new ListUtils();
        realmUtils = new RealmUtils();
        // The first list is sorted by time with the date flag true, which matches the DATE_ADDED
        // selection set later in onCreateView.
        listDocuments = new ArrayList<>(realmUtils.getTextsDataSortedByTime(0L));
        list = listUtils.prepareListTexts(listDocuments, true);
        // This fragment is passed for both listener parameters, so the dialog's results come back
        // through this class's callback methods below.
        bottomDialogEditText = new BottomDialogEditText(getContext(), this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_texts, container, false);
        // Fills the @BindView fields through TextsFr_ViewBinding; none of the views can be used
        // before this.
        ButterKnife.bind(this, v);

        spinner.setOnItemSelectedListener(this);
        ivListingType.setImageResource(R.drawable.ic_list_view);

        List<String> categories = new ArrayList<>();
        categories.add("Last Opened");
        categories.add("Date Added");
        categories.add("Name");
        categories.add("Size");

        ArrayAdapter<String> dataAdapter = null;
        if (getContext() != null) {
            dataAdapter = new ArrayAdapter<String>(getContext(),
                    R.layout.spinner_header, categories) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    // Passing null instead of convertView makes every dropdown row a freshly
                    // inflated view, which is then styled for this position alone.
                    View view = super.getDropDownView(position, null, parent);

                    //Highlight the selected item
                    if (position == selectedItem) {
                        ((TextView) view).setTypeface(Typeface.DEFAULT_BOLD);
                        view.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    } else {
                        ((TextView) view).setTypeface(Typeface.DEFAULT);
                        view.setBackgroundColor(Color.TRANSPARENT);
                    }

                    return view;
                }
            };
            dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        }
        spinner.setAdapter(dataAdapter);
        // The spinner reports this selection through onItemSelected, which records typeSorting and
        // reloads the list by date.
        spinner.setSelection(DATE_ADDED);


        // This serves as initialization for adapter
        rvListDocuments.setHasFixedSize(true);
        adapterTexts = new AdapterTexts(list, getContext(), this);
        rvListDocuments.setAdapter(adapterTexts);



        // In grid layout header items (empty name) take the full row
        layoutManager = new GridLayoutManager(getContext(), 2);
        // For items with names "", "a.txt", "b.txt", "" the lookup returns 2, 1, 1, 2 in grid
        // view. A null item, a null name or an empty list also gives 2, and list view always gives
        // 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isGrid) {
                    if (!isSearchActive) {
                        if (list != null && !list.isEmpty()
                                && list.get(position) != null && list.get(position).getName() != null) {
                            if (list.get(position).getName().equals("")) {
                                spanSize = 2;
                            } else {
                                spanSize = 1;
                            }
                        } else spanSize = 2;
                    }
                } else spanSize = 1;
                return spanSize;
            }
        });
        rvListDocuments.setLayoutManager(layoutManager);

        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hides the keyboard as soon as the search field loses focus.
        etSearchName.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus){
                hideKeyboard(v);
            }
        });

        ivListingType.setOnClickListener(v -> changeViewType());

        // INVISIBLE keeps the toolbar's space, so the search bar appears in the same place.
        ivSearch.setOnClickListener(v -> {
            rlToolbar.setVisibility(View.INVISIBLE);
            rlSearch.setVisibility(View.VISIBLE);
        });

        tvCancel.setOnClickListener(v -> {
            // Clearing the text first runs the TextWatcher, which turns isSearchActive off and
            // removes the filter before the toolbar returns.
            clearName();
            rlToolbar.setVisibility(View.VISIBLE);
            rlSearch.setVisibility(View.INVISIBLE);
        });

        ivClose.setOnClickListener(v -> clearName());

        ivCheck.setOnClickListener(v -> {
            // Set before leaving, so resumeFragment reloads on return; the bundle passes the
            // current layout and sort order on to TextSelectFr.
            isSelectionOpened = true;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isGrid",isGrid);
            bundle.putInt("typeSorting",typeSorting);

            FragmentUtils.bundleChangeFragment(new TextSelectFr(), this, bundle);
        });

        etSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text counts as no search, for example after clearName, and filter("") is
                // still applied so the full list shows again.
                isSearchActive = !editable.toString().equals("");
                adapterTexts.filter(String.valueOf(editable));
            }
        });

    }

    private void hideKeyboard(View view) {
        if (getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The highlight index always follows the selection; sorting changes only when the spinner
        // passes a row view, and a null view changes nothing else.
        selectedItem = position;
        String item = parent.getItemAtPosition(position).toString();
        if (view != null) {
            TextView v = view.findViewById(R.id.tv_spinner_header);
            if (v != null) {
                v.setText(item);
            }
            // Storing the position works as a sort type only because the constants equal the
            // category positions.
            typeSorting = position;
            decideWhichSortingNeedToShow(position);
        }
    }

    private void decideWhichSortingNeedToShow(int position) {
        // Only the date order passes true to prepareListTexts; a position outside 0 to 3 leaves
        // the list unchanged.
        switch (position) {
            case LAST_OPENED:
                listDocuments = new ArrayList<>(realmUtils.getTextsDataSortedByLastOpened(0L));
                generateNewListForAdapter(false);
                break;
            case DATE_ADDED:
                listDocuments = new ArrayList<>(realmUtils.getTextsDataSortedByTime(0L));
                generateNewListForAdapter(true);
                break;
            case NAME:
                listDocuments = new ArrayList<>(realmUtils.getTextsDataSortedByName(0L));
                generateNewListForAdapter(false);
                break;
            case SIZE:
                listDocuments = new ArrayList<>(realmUtils.getTextsDataSortedBySize(0L));
                generateNewListForAdapter(false);
                break;
        }
    }

    /**
     * Rebuilds the display items, swaps them into the adapter and reapplies the current search
     * text, so an active filter survives a change of sort.
     */
    private void generateNewListForAdapter(boolean isSortingByDate) {
        this.list = listUtils.prepareListTexts(listDocuments, isSortingByDate);
        adapterTexts.setList(list);
        adapterTexts.notifyDataSetChanged();
        adapterTexts.filter(String.valueOf(etSearchName.getText()));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void clearName() { etSearchName.setText(""); }

    /**
     * Switching to list view builds a new adapter on the current list with type 1 and a
     * LinearLayoutManager. Switching back reuses that adapter with type 0 and the stored grid
     * manager, and notifyDataSetChanged redraws the rows. isGrid flips last, so the span lookup
     * sees the new value on the next layout.
     */
    private void changeViewType() {
        if (isGrid) {
            ivListingType.setImageResource(R.drawable.ic_grid);
            // We're using adapter with list view type
            adapterTexts = new AdapterTexts(list, getContext(), this);
            rvListDocuments.setAdapter(adapterTexts);
            adapterTexts.setType(1);
            rvListDocuments.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            ivListingType.setImageResource(R.drawable.ic_list_view);
            adapterTexts.setType(0);
            rvListDocuments.setLayoutManager(layoutManager);
            adapterTexts.notifyDataSetChanged();
        }
        isGrid = !isGrid;
    }


    @Override
    public void onEditClicked(int position) {
        isEditNameClicked = true;
        // The position indexes the current list, so the dialog gets the item that is shown at that
        // row.
        bottomDialogEditText.show(position, list.get(position));
    }

    @Override
    public void onTextPreviewClicked(int position) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("selectedSaved",true);
        // TranslateFr receives the selectedSaved flag plus the item's id, language and path.
        bundle.putLong("timestampId", list.get(position).getIdTimestamp());
        bundle.putString("language", list.get(position).getLanguage());
        bundle.putString("path",list.get(position).getPath());
        FragmentUtils.bundleChangeFragment(new TranslateFr(), this, bundle);
    }

    public void resumeFragment() {
        // isSelectionOpened is never cleared in this class, so once the selection screen has been
        // opened, every later call reloads the list.
        if (isEditNameClicked || isSelectionOpened) {
            list = null;
            decideWhichSortingNeedToShow(typeSorting);
        }
    }

    @Override
    public void onItemRemoved(int position) {
        // The reload already gives the adapter a new list. Clearing isEditNameClicked afterwards
        // stops later resumeFragment calls from reloading for this edit.
        decideWhichSortingNeedToShow(typeSorting);
        adapterTexts.setList(list);
        adapterTexts.notifyDataSetChanged();
        isEditNameClicked = false;
    }
}
