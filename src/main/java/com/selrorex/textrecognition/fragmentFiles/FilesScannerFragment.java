/*
 * Lists scanned files in a two-column grid with a sort spinner. onCreate builds a
 * FilesScannerPresenter over RealmUtils and ListUtils and requests files with sort index 1.
 * onViewCreated binds the views, fills the spinner with four sort labels, selects index 1 and sets
 * up the grid. Each later spinner choice passes its position to presenter.getAllFiles, so the
 * label order defines the sort codes the presenter receives. The selectedItem field links the
 * spinner callback to the drop-down row styling.
 */
package com.selrorex.textrecognition.fragmentFiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragmentFiles.model.ItemFilesScan;
import com.selrorex.textrecognition.fragmentFiles.structure.FilesScannerPresenter;
import com.selrorex.textrecognition.fragmentFiles.structure.FilesScannerView;
import com.selrorex.textrecognition.fragments_scans.utils.ListUtils;
import com.selrorex.textrecognition.realm.utils.RealmUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class FilesScannerFragment extends Fragment implements FilesScannerView, AdapterView.OnItemSelectedListener {

    @BindView(R.id.iv_listing_type)
    ImageView ivListingType;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search_name)
    EditText etSearchName;
    @BindView(R.id.rv_list_documents)
    RecyclerView rvListDocuments;
    @BindView(R.id.ll_sort_by)
    LinearLayout llSortBy;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.spinner)
    Spinner spinner;
    private Context context;
    private boolean isSearchActive; //whether to show search view
    private GridLayoutManager layoutManager;
    FilesScannerPresenter presenter;

    //spinner
    private int selectedItem = -1;

    //listing type
    private boolean isGrid = true;
    /**
     * Last spinner position chosen, used as the sort code. It starts at 1 to match setSelection(1)
     * and getAllFiles(1).
     */
    private int typeSorting = 1;
    private int type = 2;


    public FilesScannerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        this.presenter = new FilesScannerPresenter(this, new RealmUtils(), new ListUtils());
        // Runs before any view exists, using index 1 ("Date Added") so the first load matches the
        // spinner's initial selection.
        presenter.getAllFiles(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_scans, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must come first, because every @BindView field stays null until binding.
        ButterKnife.bind(this, view);

        // The listener is set before the adapter and selection so that selecting index 1 is
        // reported to onItemSelected.
        spinner.setOnItemSelectedListener(this);
        spinner.setAdapter(getAdapterSpinner());
        spinner.setSelection(1);

        rvListDocuments.setHasFixedSize(true);
        // Two columns match the initial isGrid value of true.
        layoutManager = new GridLayoutManager(getContext(), 2);
        rvListDocuments.setLayoutManager(layoutManager);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The stored position is read by getDropDownView to bold the current row. Before the first
        // selection it stays -1, so no row is highlighted.
        this.selectedItem = position;
        String text = adapterView.getItemAtPosition(position).toString();
        // When the selected row view is null, the header text, typeSorting and the presenter are
        // all left untouched.
        if (view != null) {
            TextView tv = view.findViewById(R.id.tv_spinner_header);
            if (tv != null) {
                tv.setText(text);
            }

            // The position doubles as the sort code. For example, choosing "Name" gives position
            // 2, so typeSorting becomes 2 and getAllFiles(2) runs.
            typeSorting = position;
            presenter.getAllFiles(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    private ArrayAdapter<String> getAdapterSpinner() {
        //define sort
        List<String> listSort = new ArrayList<>();
        // Insertion order fixes the codes: 0 Last Opened, 1 Date Added, 2 Name, 3 Size.
        listSort.add("Last Opened");
        listSort.add("Date Added");
        listSort.add("Name");
        listSort.add("Size");

        //define adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_header, listSort) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Passing null instead of convertView makes every drop-down row a fresh view. The
                // cast to TextView requires spinner_item's root to be a TextView.
                View view = super.getDropDownView(position, null, parent);
                if (position == selectedItem) {
                    ((TextView) view).setTypeface(Typeface.DEFAULT_BOLD);
                    @SuppressLint("ResourceType") String selectedColor = "#F5F5F5";
                    view.setBackgroundColor(Color.parseColor(selectedColor));
                } else {
                    ((TextView) view).setTypeface(Typeface.DEFAULT);
                    view.setBackgroundColor(Color.TRANSPARENT);
                }
                return view;
            }
        };
        // Drop-down rows use spinner_item, while the closed spinner shows spinner_header, whose
        // tv_spinner_header onItemSelected updates.
        adapter.setDropDownViewResource(R.layout.spinner_item);

        return adapter;
    }

    private void hideKeyboard(View view) {
        // getContext() is null once the fragment is detached, and then nothing is done.
        if (getContext() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard however it was opened, for the window that owns the given
            // view.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void clearName() {
        etSearchName.setText("");
    }

    private void changeViewType() {
    }

    @Override
    public void listFiles(ArrayList<ItemFilesScan> listFiles) {
    }
}
