/*
 * Shows the user's stored scans, texts and folders in a RecyclerView and runs the actions on them:
 * open, rename, share, delete, merge, move, duplicate, search and folder navigation. Reloads go
 * through decideWhichSortingNeedToShow, which rebuilds `list` from RealmUtils through
 * SortingFilesScanner for the current sort type and folder id (idRootMap), hands it to
 * AdapterScans and reapplies the search text. Selection mode and move/duplicate mode are opened
 * and closed by animationSelect and animationMove, which keep isVisibleBottom and
 * isVisibleMoveView in step with the bottom bars. Actions from long-press sheets and dialogs
 * arrive as EventBus events, received on the main thread only between onStart and onStop. The
 * folder breadcrumb lives in AdapterTreeFolder, and toBack and the home button move idRootMap back
 * through it.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.advertising.PublishedBanner;
import com.selrorex.textrecognition.callbacks_main.DeleteSelected;
import com.selrorex.textrecognition.callbacks_main.LimitedPremiumClicked;
import com.selrorex.textrecognition.constants.PathConstants;
import com.selrorex.textrecognition.dialogs.DeleteDialog;
import com.selrorex.textrecognition.dialogs.LimitedMultiSelectDialog;
import com.selrorex.textrecognition.fragments_camera.edit_image.EditImageFr;
import com.selrorex.textrecognition.fragments_camera.translate.TranslateFr;
import com.selrorex.textrecognition.fragments_premium.PremiumAccessFr;
import com.selrorex.textrecognition.fragments_scans.MenuActionScanner;
import com.selrorex.textrecognition.fragments_scans.edit_name.EditNameScanDialog;
import com.selrorex.textrecognition.fragments_scans.edit_name.EditNameTxtDialog;
import com.selrorex.textrecognition.fragments_scans.models.AddFromFiles;
import com.selrorex.textrecognition.fragments_scans.models.AddFromGallery;
import com.selrorex.textrecognition.fragments_scans.models.ArrangeFile;
import com.selrorex.textrecognition.fragments_scans.models.DeleteFileQuick;
import com.selrorex.textrecognition.fragments_scans.models.DuplicateFileQuick;
import com.selrorex.textrecognition.fragments_scans.models.ItemLongTouch;
import com.selrorex.textrecognition.fragments_scans.models.MoveFileQuick;
import com.selrorex.textrecognition.fragments_scans.models.RenameFileFinished;
import com.selrorex.textrecognition.fragments_scans.models.RenameFileQuick;
import com.selrorex.textrecognition.fragments_scans.models.RenameFolderFinished;
import com.selrorex.textrecognition.fragments_scans.models.SelectFileQuick;
import com.selrorex.textrecognition.fragments_scans.models.SettingsStart;
import com.selrorex.textrecognition.fragments_scans.models.ShareFileQuick;
import com.selrorex.textrecognition.fragments_scans.models.SortTypeFile;
import com.selrorex.textrecognition.fragments_scans.original_scans.adapter.AdapterScans;
import com.selrorex.textrecognition.fragments_scans.original_scans.adapter.AdapterTreeFolder;
import com.selrorex.textrecognition.fragments_scans.original_scans.callbacks.FinishedCombineFile;
import com.selrorex.textrecognition.fragments_scans.original_scans.callbacks.OnDialogItemChosen;
import com.selrorex.textrecognition.fragments_scans.original_scans.callbacks.OnScanItemClicked;
import com.selrorex.textrecognition.fragments_scans.original_scans.dialogs.BottomDialogEditScan;
import com.selrorex.textrecognition.fragments_scans.original_scans.dialogs.SetNameFolderDialog;
import com.selrorex.textrecognition.fragments_scans.original_scans.models.TreeObject;
import com.selrorex.textrecognition.fragments_scans.original_scans.utils.AsyncTaskCombineScans;
import com.selrorex.textrecognition.fragments_scans.original_scans.utils.AsyncTaskCombineTexts;
import com.selrorex.textrecognition.fragments_scans.original_scans.utils.SortingFilesScanner;
import com.selrorex.textrecognition.fragments_scans.original_scans.utils.TaskDeleteAllSelected;
import com.selrorex.textrecognition.fragments_scans.original_scans.utils.WorkWithFiles;
import com.selrorex.textrecognition.fragments_scans.pdf.PdfReaderFr;
import com.selrorex.textrecognition.fragments_scans.scans_select.callback.OnScanSelected;
import com.selrorex.textrecognition.fragments_scans.scans_select.callback.ScanListDeleted;
import com.selrorex.textrecognition.fragments_scans.utils.ItemFolder;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.fragments_scans.utils.ListUtils;
import com.selrorex.textrecognition.fragments_settings.SettingsFr;
import com.selrorex.textrecognition.premium.ConstantPremiumLogic;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.text_recognition.get_image.GetImageFromGallery;
import com.selrorex.textrecognition.utils_main.FolderUtils;
import com.selrorex.textrecognition.utils_main.FragmentUtils;
import com.selrorex.textrecognition.utils_main.PrefsUtilsWtContext;
import com.selrorex.textrecognition.utils_main.ShareFile;
import com.selrorex.textrecognition.utils_main.ShareFileList;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback target for the adapters, the edit and delete dialogs, the search bar and
 * the combine and delete tasks. Most of those callbacks end in a reload of the current folder
 * rather than a change to a single item.
 */
public class OriginalScansFr extends Fragment implements OnScanItemClicked,
        OnDialogItemChosen, MaterialSearchBar.OnSearchActionListener,
        OnScanSelected, LimitedPremiumClicked, FinishedCombineFile,
        DeleteSelected, ScanListDeleted {

    /**
     * Compared with adapterScans.getTypeFiles() when merging, to choose between the scan combine
     * task and the text combine task.
     */
    private static final int SCAN_FILES = 1;
    private static final int TXT_FILES = 2;
    /**
     * Last value computed by the span lookup. It is kept between calls, so while a search is
     * active the lookup returns whatever value it computed last.
     */
    private int spanSize = TXT_FILES;
    /**
     * Both request codes are handled the same way in onActivityResult: the picked URI is opened in
     * the editor.
     */
    private final int REQUEST_GET_IMAGE_FROM_GALLERY = 500;
    private final int REQUEST_GET_IMAGE_FROM_MANAGER = 200;
    private GridLayoutManager layoutManager;
    private WorkWithFiles workWithFiles;
    /**
     * isSearchActive is true while the search text is non-empty. isVisibleTree records whether
     * containerTree is expanded to its 100 px height or collapsed to 0.
     */
    private boolean isSearchActive, isVisibleTree = true;
    private AdapterTreeFolder adapterTreeFolder;

    @BindView(R.id.rv_list_documents)
    RecyclerView rvListDocuments;

    @BindView(R.id.searchBar)
    MaterialSearchBar searchBar;

    @BindView(R.id.actionSelect)
    RelativeLayout actionSelect;

    @BindView(R.id.selectAll)
    Button selectAll;

    @BindView(R.id.cancelSelect)
    Button cancelSelect;

    @BindView(R.id.menuAction)
    Button menuAction;

    @BindView(R.id.bottomDelete)
    LinearLayout bottomDelete;

    @BindView(R.id.bottomMerge)
    LinearLayout bottomMerge;

    @BindView(R.id.bottomDuplicate)
    LinearLayout bottomDuplicate;

    @BindView(R.id.bottomShare)
    LinearLayout bottomShare;

    @BindView(R.id.bottomMove)
    LinearLayout bottomMove;

    @BindView(R.id.bottomMenu)
    RelativeLayout bottomMenu;

    @BindView(R.id.moveMenu)
    RelativeLayout moveMenu;

    @BindView(R.id.cancelMove)
    Button cancelMove;

    @BindView(R.id.moveHere)
    Button moveHere;

    @BindView(R.id.countFiles)
    TextView countFiles;

    @BindView(R.id.addFolder)
    Button addFolder;

    @BindView(R.id.containerScan)
    RelativeLayout containerScan;

    @BindView(R.id.containerTree)
    RelativeLayout containerTree;

    @BindView(R.id.iv_check)
    ImageView ivCheck;

    @BindView(R.id.homeFolder)
    Button homeFolder;

    @BindView(R.id.listFolder)
    RecyclerView listFolderView;

    /**
     * isVisibleBottom is true while the selection bars are shown, and isVisibleMoveView is true
     * while the move bar is shown. Both are passed back into the animation methods, which flip
     * them.
     */
    private boolean isVisibleBottom, isVisibleMoveView;
    /**
     * These flags gate the delete, merge and share buttons. They are set together with each
     * button's alpha by the makeMenu methods.
     */
    private boolean isValidDelete, isValidMerge, isValidShare;
    private AdapterScans adapterScans;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    private BottomDialogEditScan bottomDialogEditScan;
    private GetImageFromGallery getImageFromGallery;
    private Uri sourceUri;
    private String[] permissions;
    private ListUtils listUtils;
    /**
     * Unfiltered contents of the folder being shown. Each reload replaces it with a new ArrayList,
     * so the adapter has to be given the new reference through setList.
     */
    private ArrayList<Object> list;
    private RealmUtils realmUtils;
    private LimitedMultiSelectDialog limitedMultiselectDialog;
    private PublishedBanner bannerAdmob;
    /**
     * Current sort type. It starts from the stored preference and changes on SortTypeFile events.
     * Every reload passes it to SortingFilesScanner.
     */
    private int typeSorting = 1;
    private boolean isGrid = true, isEditNameClicked = false,
            selectedItems = false, isSelectedAll = false;
    /**
     * Read from preferences under KEY_SORT_FILE, with 2 used when nothing is stored.
     */
    private int sortTypeDefault = 0;
    private String KEY_SORT_FILE = "KEY_SORT_FILE";
    private String KEY_ARRANGE_FILE = "KEY_ARRANGE_FILE";
    /**
     * idRootMap is the id of the folder being shown, where 0 is the top level. previousIdRootMap
     * holds that folder's parent id. toBack reloads previousIdRootMap.
     */
    private long idRootMap = 0, previousIdRootMap = 0;

    public OriginalScansFr() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // realmUtils and listUtils must exist before WorkWithFiles is built, because they are
        // passed to its constructor.
        this.listUtils = new ListUtils();
        this.realmUtils = new RealmUtils();
        this.workWithFiles = new WorkWithFiles(realmUtils, listUtils, getContext());
        bottomDialogEditScan = new BottomDialogEditScan(getContext(), this, this);
        prefsUtilsWtContext = new PrefsUtilsWtContext(getContext());
        // Both the sort type and the layout choice are restored from preferences before the first
        // load, so the first list already uses them.
        sortTypeDefault = prefsUtilsWtContext.getIntegerPreferenceProfile(KEY_SORT_FILE, 2);
        isGrid = prefsUtilsWtContext.getBooleanPreferenceProfile(KEY_ARRANGE_FILE, false);
        this.typeSorting = sortTypeDefault;
        // First load of the top level. The view is not built yet and adapterScans is still null,
        // so this call only fills `list`.
        decideWhichSortingNeedToShow(typeSorting, idRootMap);

        permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        getImageFromGallery = new GetImageFromGallery(getContext());
        limitedMultiselectDialog = new LimitedMultiSelectDialog(getContext(), this);
        Log.e("TestBanner", "Banner onCreate");
        this.bannerAdmob = new PublishedBanner(getContext());

        // An empty top level is seeded with one folder and one demo text, then reloaded. Any
        // exception during seeding is ignored, which leaves the list empty.
        if (list.size() == 0) {
            try {
                // Parent id 0L puts the new folder at the top level.
                realmUtils.createFolderDocument(System.currentTimeMillis(), "New Folder", 0L);
                // The same timestamp is the id of the saved text file and of its Realm record,
                // which links the two.
                long idTextDemo = System.currentTimeMillis();
                FolderUtils.saveTranslatedTextToFile(getContext(), "Text Demo", "en", idTextDemo);
                realmUtils.insertTextToRealm(getContext(),
                        idTextDemo,
                        true,
                        false,
                        "en",
                        "Text Demo");
                decideWhichSortingNeedToShow(sortTypeDefault, this.idRootMap);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scans, container, false);
        ButterKnife.bind(this, view);

        rvListDocuments.setHasFixedSize(true);
        // The adapter starts on the list loaded in onCreate. Later reloads replace that list
        // through setList.
        adapterScans = new AdapterScans(list, getContext(), this, this);
        rvListDocuments.setAdapter(adapterScans);
        // Three columns. The span lookup below decides how many of them each item takes.
        layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                String name = "";
                if (isGrid) {
                    if (!isSearchActive) {
                        if (list.get(position) instanceof ItemScan) {
                            name = ((ItemScan) list.get(position)).getName();
                        } else {
                            name = ((ItemText) list.get(position)).getName();

                        }
                        if (list != null && !list.isEmpty() && list.get(position) != null && name != null) {
                            if (name.equals("")) {
                                spanSize = 2;
                            } else {
                                spanSize = 1;
                            }
                        } else {
                            spanSize = 2;
                        }
                    }
                } else {
                    spanSize = 1;
                }
                return spanSize;
            }
        });
        rvListDocuments.setLayoutManager(layoutManager);
        // Holders of view type 0 are not pooled, so each one that scrolls into view is created
        // fresh.
        rvListDocuments.getRecycledViewPool().setMaxRecycledViews(0, 0);
        // The breadcrumb adapter is created only once, so the folder path survives when the view
        // is rebuilt.
        if (adapterTreeFolder == null) {
            adapterTreeFolder = new AdapterTreeFolder(getContext(), new ArrayList<>(), this);
        }
        listFolderView.setAdapter(adapterTreeFolder);
        listFolderView.setLayoutManager(new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false));
        treeSetting();
        return view;
    }

    /**
     * Returns navigation to the top level and clears the parent id.
     */
    private void resetRootId() {
        this.idRootMap = 0;
        this.previousIdRootMap = 0;
    }

    /**
     * Expands the breadcrumb strip from 0 to 100 px when the tree has entries. When the tree is
     * empty, nothing is changed.
     */
    private void treeSetting() {
        boolean isList = adapterTreeFolder.isExistTree();
        if (isList) {
            resizeView(containerTree, isList ? 0 : 100, isList ? 100 : 0);
            this.isVisibleTree = isList;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("TestonViewCreated", "onViewCreated Original Scans Fragment");
        searchBar.setOnSearchActionListener(this);
        searchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("LOG_TAG", getClass().getSimpleName() + " text changed "
                        + searchBar.getText());

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty query clears isSearchActive, which lets the span lookup compute spans
                // again.
                isSearchActive = !editable.toString().equals("");
                // Filters the adapter's shown list. Positions reported by the adapter and by the
                // quick-action events index this filtered list, not `list`.
                adapterScans.filter(String.valueOf(editable));
            }
        });

        this.menuAction.setOnClickListener(v -> {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            final MenuActionScanner menuBottomSheetFragment = MenuActionScanner.newInstance();
            menuBottomSheetFragment.show(fragmentTransaction, "menu_action");
        });
        // animationSelect takes the current state and flips it, so this click opens selection mode
        // when it is closed and closes it when it is open.
        this.ivCheck.setOnClickListener(v -> {
            animationSelect(isVisibleBottom);
        });
        this.selectAll.setOnClickListener(v -> {
            selectAllFiles(isSelectedAll);
        });
        this.cancelSelect.setOnClickListener(v -> {
            // The breadcrumb is shown again before leaving selection mode, because animationSelect
            // only collapses it.
            setVisibleTreeFolder(adapterTreeFolder.isExistTree());
            animationSelect(isVisibleBottom);
        });
        this.bottomDelete.setOnClickListener(v -> {
            // Alert Dialog
            if (isValidDelete) {
                // The dialog receives this fragment as its DeleteSelected callback. The
                // no-argument onDeleteSelected below runs the bulk delete.
                new DeleteDialog(this, getContext()).showDialog();
            }
        });
        this.bottomMerge.setOnClickListener(v -> {
            // isValidMerge is true only after onScanSelected reported canCombine. The combine
            // result comes back through successCombine.
            if (isValidMerge) {
                if (adapterScans.getTypeFiles() == SCAN_FILES) {
                    new AsyncTaskCombineScans(getContext(),
                            workWithFiles.getListScanSelected(list, adapterScans.getSelectedItem()),
                            this).execute("");
                } else {
                    new AsyncTaskCombineTexts(
                            getContext(),
                            workWithFiles.getListTxtSelected(list, adapterScans.getSelectedItem()),
                            this).execute("");
                }
            }
        });
        this.bottomShare.setOnClickListener(v -> {
            if (isValidShare) {
                // Users without premium who have limited access get the limited multi-select
                // dialog. In the other branch, the watermark argument always evaluates to true.
                if (!ConstantPremiumLogic.premium
                        && ConstantPremiumLogic.withoutFullAccess) {
                    limitedMultiselectDialog.showDialog(true);
                } else {
                    new ShareFileList(getContext(), workWithFiles).shareAllFiles(workWithFiles.
                                    getAllFilesSelected(list, adapterScans.getSelectedItem()),
                            ConstantPremiumLogic.premium
                                    || !ConstantPremiumLogic.withoutFullAccess);

                }
            }
            // Selection mode closes after this click whether or not sharing ran.
            animationSelect(isVisibleBottom);
        });
        this.bottomDuplicate.setOnClickListener(v -> {
            // typeModify must be set before the move bar opens, because the moveHere click reads
            // it to choose between duplicate and move.
            typeModify = MODE_DUPLICATE;
            setVisibleTreeFolder(adapterTreeFolder.isExistTree());
            adapterScans.activateSelectMove();
            showMoveOrDuplicate("Duplicate Here");
        });
        this.bottomMove.setOnClickListener(v -> {
            typeModify = MODE_MOVE;
            setVisibleTreeFolder(adapterTreeFolder.isExistTree());
            adapterScans.activateSelectMove();
            showMoveOrDuplicate("Move Here");
        });
        this.cancelMove.setOnClickListener(v -> {
            animationMove(isVisibleMoveView);
            // Leaves move mode and clears the adapter's move state without changing any file.
            adapterScans.resetMoveOrDuplicate();
        });
        this.moveHere.setOnClickListener(v -> {
            // The target is idRootMap at the moment of the click, that is, the folder the user
            // navigated to while the move bar was shown.
            switch (typeModify) {
                case MODE_MOVE:
                    workWithFiles.moveAllFilesToMap(
                            adapterScans.getListMoveOrDuplicate(),
                            adapterScans.getListIfSelectedMove(),
                            realmUtils, idRootMap);
                    Log.e("TestMove", "Mode MODE_MOVE");
                    break;
                case MODE_DUPLICATE:
                    workWithFiles.duplicateAllFilesToMap(
                            adapterScans.getListMoveOrDuplicate(),
                            adapterScans.getListIfSelectedMove(),
                            idRootMap);
                    Log.e("TestMove", "Mode MODE_DUPLICATE");
                    break;
            }
            // Reloads the target folder, then closes the move bar and clears the adapter's move
            // state.
            decideWhichSortingNeedToShow(typeSorting, idRootMap);
            animationMove(isVisibleMoveView);
            adapterScans.resetMoveOrDuplicate();
        });

        this.addFolder.setOnClickListener(v -> {
            Log.e("AddFolder", "Activate add Folder");
            // An empty name and a fresh timestamp id make SetNameFolderDialog create a new folder
            // inside the current one.
            createFolder("", System.currentTimeMillis());
        });
        // The default sort type is posted for other subscribers. This fragment registers only in
        // onStart, so this plain post does not reach setTypeSort here.
        EventBus.getDefault().post(new SortTypeFile(sortTypeDefault));
        // Applies the stored layout choice. changeViewType may replace adapterScans.
        changeViewType();
        // Starts with all bottom buttons dimmed and disabled, and with the select-all label in
        // step with the adapter.
        onScanSelected(0, false);
        Log.e("TestBanner", "Banner onCreateView Scanner Fragment");
        bannerAdmob.initBanner(view);
        bannerAdmob.showBanner();
        initInterstitial();
        // Clears the breadcrumb and the current folder, shows the top level, and closes selection
        // mode if it is open.
        homeFolder.setOnClickListener(v -> {
            resetRootId();
            adapterTreeFolder.resetToHome();
            decideWhichSortingNeedToShow(typeSorting, idRootMap);
            if (isVisibleBottom) {
                animationSelect(isVisibleBottom);
            }
        });
    }

    /**
     * The count is taken first, because closing selection mode in animationSelect resets the
     * adapter's selected files. The selection bars are then closed and the move bar is opened.
     */
    private void showMoveOrDuplicate(String buttonVisible) {
        setTextCount();
        moveHere.setText(buttonVisible);
        animationSelect(isVisibleBottom);
        animationMove(isVisibleMoveView);
    }

    private void setTextCount() {
        // Counts the selected items resolved against the full list. For example, three selected
        // items give "3 files".
        String allFiles = workWithFiles.getAllFilesSelected(list, adapterScans.getSelectedItem()).size() + " files";
        countFiles.setText(allFiles);
    }

    /**
     * isSelected is the current select-all state. true clears the selection, false selects
     * everything, and the label then flips.
     */
    private void selectAllFiles(boolean isSelected) {
        if (isSelected) {
            adapterScans.resetSelectedFile();
        } else {
            adapterScans.selectAllFiles();
        }
        setStatusSelectedAll(!isSelected);
    }

    /**
     * Everything is enabled. Used when the selection can be merged.
     */
    private void makeMenuActive() {
        bottomMerge.setAlpha(1f);
        bottomDelete.setAlpha(1f);
        bottomShare.setAlpha(1f);
        bottomDuplicate.setAlpha(1f);
        bottomMove.setAlpha(1f);
        isValidMerge = true;
        isValidDelete = true;
        isValidShare = true;
    }

    /**
     * Merge is dimmed and disabled, while delete, share, duplicate and move stay on.
     */
    private void makeMenuHalfActive() {
        bottomDelete.setAlpha(1f);
        bottomMerge.setAlpha(0.2f);
        bottomShare.setAlpha(1f);
        bottomDuplicate.setAlpha(1f);
        bottomMove.setAlpha(1f);
        isValidMerge = false;
        isValidDelete = true;
        isValidShare = true;
    }

    /**
     * All five buttons are dimmed to 0.2. Only merge, delete and share have flags that block their
     * clicks; duplicate and move are only dimmed.
     */
    private void makeMenuInactive() {
        bottomMerge.setAlpha(0.2f);
        bottomDelete.setAlpha(0.2f);
        bottomShare.setAlpha(0.2f);
        bottomDuplicate.setAlpha(0.2f);
        bottomMove.setAlpha(0.2f);
        isValidMerge = false;
        isValidDelete = false;
        isValidShare = false;
    }

    /**
     * isVisible is the current state: false opens selection mode and true closes it. Opening hides
     * the navigation bar, shows both bars, dims the breadcrumb and collapses the folder strip.
     * Closing hides the bars, clears the selection and restores the breadcrumb.
     */
    private void animationSelect(boolean isVisible) {
        navigationMenuVisible(isVisible);
        if (!isVisible) {
            actionSelect.setVisibility(View.VISIBLE);
            bottomMenu.setVisibility(View.VISIBLE);
            listFolderView.setAlpha(0.2f);
        }
        // The folder strip is only collapsed when opening, and only if it is shown now. Reopening
        // it is left to setVisibleTreeFolder.
        if (!isVisible && isVisibleTree) {
            // This branch runs only while opening, so the arguments evaluate to 100 → 0 and the
            // strip collapses.
            resizeView(containerTree, isVisible ? 0 : 100, !isVisible ? 0 : 100);
            this.isVisibleTree = isVisible;
        }
        // Vertical scale runs 0 → 1 when opening and 1 → 0 when closing. The bottom bar pivots on
        // its bottom edge (y 1) and the top action bar pivots on its top edge (y 0).
        scaleView(bottomMenu, !isVisible ? 0f : 1f, !isVisible ? 1f : 0f, 1f, 1f);
        scaleView(actionSelect, !isVisible ? 0f : 1f, !isVisible ? 1f : 0f, 0f, 0f);
        if (isVisible) {
            actionSelect.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            adapterScans.resetSelectedFile();
            selectAll.setText("Select All");
            listFolderView.setAlpha(1f);
        }
        // The adapter's select state and isVisibleBottom are set to the new, opposite state. The
        // select-all flag always restarts at false.
        adapterScans.isActiveSelect(!isVisible);
        this.isVisibleBottom = !isVisible;
        this.isSelectedAll = false;
    }

    /**
     * false hides the activity's navigation view and true shows it again. Nothing happens while
     * the fragment is detached.
     */
    private void navigationMenuVisible(boolean isVisible) {
        if (!isVisible) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).hideSpaceNavigationView();
            }
        } else {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).showSpaceNavigationView(false);
            }
        }
    }

    /**
     * Uses the same convention as animationSelect: false opens the move bar and disables the other
     * controls, true closes it and enables them again, and isVisibleMoveView is then flipped.
     */
    private void animationMove(boolean isVisible) {
        navigationMenuVisible(isVisible);
        if (!isVisible) {
            activateMoveOrDuplicate(false);
        }
        scaleView(moveMenu, !isVisible ? 0f : 1f, !isVisibleBottom ? 1f : 0f, 1f, 1f);
        if (isVisible) {
            activateMoveOrDuplicate(true);
        }
        this.isVisibleMoveView = !isVisible;
    }

    /**
     * true hides the move bar and enables the selection toggle, add-folder, menu and search
     * controls at full alpha. false shows the move bar and disables those controls at alpha 0.2.
     */
    private void activateMoveOrDuplicate(boolean isActivate) {
        moveMenu.setVisibility(isActivate ? View.GONE : View.VISIBLE);
        ivCheck.setEnabled(isActivate);
        ivCheck.setAlpha(isActivate ? 1f : 0.2f);
        addFolder.setEnabled(isActivate);
        addFolder.setAlpha(isActivate ? 1f : 0.2f);
        menuAction.setEnabled(isActivate);
        menuAction.setAlpha(!isActivate ? 0.2f : 1f);
        searchBar.setEnabled(isActivate);
    }

    /**
     * Keeps the button label and isSelectedAll in step. true shows "Deselect All".
     */
    private void setStatusSelectedAll(boolean isSelected) {
        selectAll.setText(isSelected ? "Deselect All" : "Select All");
        this.isSelectedAll = isSelected;
    }

    /**
     * Selects the item from the long-press sheet and opens selection mode. It then follows the
     * same path as the bottom duplicate button, which closes selection mode again and opens the
     * move bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void duplicateFileQuick(DuplicateFileQuick duplicateFileQuick) {
        if (duplicateFileQuick != null) {
            adapterScans.selectOrDeselect(duplicateFileQuick.positionFile);
            animationSelect(false);
            typeModify = MODE_DUPLICATE;
            setVisibleTreeFolder(adapterTreeFolder.isExistTree());
            adapterScans.activateSelectMove();
            showMoveOrDuplicate("Duplicate Here");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moveFileQuick(MoveFileQuick moveFileQuick) {
        if (moveFileQuick != null) {
            adapterScans.selectOrDeselect(moveFileQuick.positionFile);
            animationSelect(false);
            typeModify = MODE_MOVE;
            setVisibleTreeFolder(adapterTreeFolder.isExistTree());
            adapterScans.activateSelectMove();
            showMoveOrDuplicate("Move Here");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setGridFile(ArrangeFile arrangeFile) {
        this.isGrid = arrangeFile.isGrid;
        changeViewType();
    }

    /**
     * Reloading uses the current typeSorting, as successCombine and onScanListDeleted do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishedRename(RenameFileFinished finished) {
        if (finished != null) {
            decideWhichSortingNeedToShow(typeSorting, idRootMap);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openFromGallery(AddFromGallery finished) {
        Permissions.check(getContext(),
                permissions,
                null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        Intent intent = getImageFromGallery.selectImage();
                        startActivityForResult(intent, REQUEST_GET_IMAGE_FROM_GALLERY);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openFromFiles(AddFromFiles finished) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_GET_IMAGE_FROM_MANAGER);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectFileQuick(SelectFileQuick selectFileQuick) {
        if (selectFileQuick != null) {
            int position = selectFileQuick.positionFile;
            this.adapterScans.isActiveSelect(true);
            this.adapterScans.selectOrDeselect(position);
            this.animationSelect(isVisibleBottom);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renameFileQuick(RenameFileQuick renameFileQuick) {
        ArrayList<Object> list = adapterScans.getList(); // positions index the shown (filtered) list
        if (renameFileQuick != null) {
            int position = renameFileQuick.positionFile;
            if (position < list.size()) {
                if (list.get(position) instanceof ItemScan) {
                    renameFile((ItemScan) list.get(position), position);
                } else if (list.get(position) instanceof ItemText) {
                    renameFile((ItemText) list.get(position), position);
                } else if (list.get(position) instanceof ItemFolder) {
                    ItemFolder itemFolder = ((ItemFolder) list.get(position));
                    createFolder(itemFolder.getName(), itemFolder.getIdMap());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renameFolder(RenameFolderFinished renameFolderFinished) {
        if (renameFolderFinished != null) {
            idRootMap = renameFolderFinished.idRootMap;
            decideWhichSortingNeedToShow(typeSorting, idRootMap);
        }
    }

    /**
     * Opens the scan rename sheet with the position, id, current name and the item itself.
     * finishedRename reloads the folder when a RenameFileFinished event arrives.
     */
    private void renameFile(ItemScan scan, int position) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        EditNameScanDialog bottomSheetFragment = EditNameScanDialog
                .newInstance(position, scan.getIdTimestamp(), scan.getName(), scan);

        bottomSheetFragment.show(fragmentTransaction, "rename_file");
    }

    private void renameFile(ItemText text, int position) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        EditNameTxtDialog bottomSheetFragment = EditNameTxtDialog
                .newInstance(position, text.getIdTimestamp(), text.getName(), text);
        bottomSheetFragment.show(fragmentTransaction, "rename_file");
    }

    /**
     * The parent is idRootMap at call time. idMap is the folder's own id, and an empty nameFolder
     * starts a new folder.
     */
    private void createFolder(String nameFolder, long idMap) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        SetNameFolderDialog setNameFolderDialog = SetNameFolderDialog
                .newInstance(idRootMap, idMap, nameFolder);

        setNameFolderDialog.show(fragmentTransaction, "rename_file");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareFileQuick(ShareFileQuick shareFileQuick) {
        ArrayList<Object> list = adapterScans.getList(); // positions index the shown (filtered) list
        if (shareFileQuick != null) {
            int position = shareFileQuick.positionFile;
            if (position < list.size()) {
                if (list.get(position) instanceof ItemScan) {
                    ItemScan scan = (ItemScan) list.get(position);
                    if (!ConstantPremiumLogic.premium && ConstantPremiumLogic.withoutFullAccess) {
                        shareFile(scan, false);
                    } else {
                        shareFile(scan, true);
                    }
                } else if (list.get(position) instanceof ItemText) {
                    ItemText text = (ItemText) list.get(position);
                    if (!ConstantPremiumLogic.premium && ConstantPremiumLogic.withoutFullAccess) {
                        shareFile(text, false);
                    } else {
                        shareFile(text, true);
                    }
                } else if (list.get(position) instanceof ItemFolder) {
                    ItemFolder folder = (ItemFolder) list.get(position);
                    ArrayList<Object> listFolder = new ArrayList<>();
                    listFolder.add(folder);
                    if (!ConstantPremiumLogic.premium && ConstantPremiumLogic.withoutFullAccess) {
                        limitedMultiselectDialog.showDialog(true);
                    } else {
                        new ShareFileList(getContext(), workWithFiles).shareAllFiles(listFolder,
                                ConstantPremiumLogic.premium
                                        || !ConstantPremiumLogic.withoutFullAccess);
                    }
                }
            }
        }
    }

    /**
     * Shares the scan's file at its stored path through ShareFile, passing the flag chosen in
     * shareFileQuick.
     */
    private void shareFile(ItemScan scan, boolean isWaterMark) {
        new ShareFile(getContext()).shareImageFile(new File(scan.getPath()), isWaterMark);
    }

    private void shareFile(ItemText text, boolean isWaterMark) {
        new ShareFile(getContext()).shareTextFile(new File(text.getPath()), isWaterMark);
    }

    /**
     * The position is checked when the dialog opens; list.get runs later on confirm, on the list
     * that was shown when the dialog opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteFileQuick(DeleteFileQuick deleteFileQuick) {
        ArrayList<Object> list = adapterScans.getList(); // positions index the shown (filtered) list
        if (deleteFileQuick != null) {
            int position = deleteFileQuick.positionFile;
            if (position < list.size()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog
                        .Builder(getContext());
                // The layout is inflated without a parent, and the lint warning is suppressed,
                // because the AlertDialog supplies the parent.
                @SuppressLint("InflateParams") View dialogLayout = LayoutInflater
                        .from(getContext())
                        .inflate(R.layout.dialog_delete_file, null);
                alertDialogBuilder.setView(dialogLayout);
                TextView cancel = dialogLayout.findViewById(R.id.tv_exit_no);
                TextView ok = dialogLayout.findViewById(R.id.tv_exit_yes);
                AlertDialog alertDialog = alertDialogBuilder.create();
                cancel.setOnClickListener(v -> {
                    alertDialog.dismiss();
                });
                ok.setOnClickListener(v -> {
                    // Each branch ends in onItemRemoved, which reloads the whole folder.
                    if (list.get(position) instanceof ItemScan) {
                        onDeleteSelected((ItemScan) list.get(position), position);
                    } else if (list.get(position) instanceof ItemText) {
                        onDeleteSelected((ItemText) list.get(position), position);
                    } else if (list.get(position) instanceof ItemFolder) {
                        onDeleteSelectedFolder((ItemFolder) list.get(position), position);
                    }
                    alertDialog.dismiss();
                });
                alertDialog.show();
            }
        }
    }

    /**
     * Removes the files at the scan's path, then its Realm record by id, then reloads. A separate
     * RealmUtils is used here, not the field.
     */
    public void onDeleteSelected(ItemScan scan, int position) {
        FolderUtils.deleteEmptyDirectory(getContext(), scan.getPath());
        RealmUtils realmUtils = new RealmUtils();
        realmUtils.deleteScan(scan.getIdTimestamp());
        onItemRemoved(position);
    }

    public void onDeleteSelected(ItemText text, int position) {
        FolderUtils.deleteEmptyDirectory(getContext(), text.getPath());
        RealmUtils realmUtils = new RealmUtils();
        realmUtils.deleteText(text.getIdTimestamp());
        onItemRemoved(position);
    }

    /**
     * Folder deletion goes through the tree delete helper as a one-element list.
     */
    public void onDeleteSelectedFolder(ItemFolder itemFolder, int position) {
        ArrayList<ItemFolder> listFolderDeleted = new ArrayList<>();
        listFolderDeleted.add(itemFolder);
        workWithFiles.deleteTreeFolder(listFolderDeleted);
        onItemRemoved(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when the fragment is no longer attached.
        if (getContext() == null) return;
        if (resultCode == Activity.RESULT_OK
                && (requestCode == REQUEST_GET_IMAGE_FROM_GALLERY
                || requestCode == REQUEST_GET_IMAGE_FROM_MANAGER)) {
            // Both the gallery result and the file-manager result give a URI that is opened in the
            // image editor from this fragment.
            sourceUri = getImageFromGallery.onResult(data);
            getImageFromGallery.openInEditor(this, sourceUri);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startSettings(SettingsStart settingsStart) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        final SettingsFr menuBottomSheetFragment = new SettingsFr();
        menuBottomSheetFragment.show(fragmentTransaction, "menu_action");
    }

    /**
     * When isGrid is true, a new adapter with type 1 is placed on a vertical LinearLayoutManager.
     * Otherwise the current adapter gets type 0 and the three-column grid manager with its span
     * lookup.
     */
    private void changeViewType() {
        if (isGrid) {
            adapterScans = new AdapterScans(list, getContext(), this, this);
            rvListDocuments.setAdapter(adapterScans);
            adapterScans.setType(1);
            rvListDocuments.setLayoutManager(new LinearLayoutManager(getContext()));
            adapterScans.notifyDataSetChanged();
        } else {
            adapterScans.setType(0);
            rvListDocuments.setLayoutManager(layoutManager);
            adapterScans.notifyDataSetChanged();
        }
    }

    /**
     * Each call builds a new list for the given folder and sort type. Before onCreateView,
     * adapterScans is null, so only `list` is filled and the search bar is not touched. Once the
     * adapter exists, the current search text is applied again so an active search survives the
     * reload.
     */
    private void decideWhichSortingNeedToShow(int typeSorting, long idRootMap) {
        SortingFilesScanner sortingFilesScanner = new SortingFilesScanner(realmUtils, listUtils);
        list = new ArrayList<>();
        list.addAll(sortingFilesScanner.getAllFiles(typeSorting, idRootMap));
        if (adapterScans != null) {
            adapterScans.setList(list);
            adapterScans.notifyDataSetChanged();
            adapterScans.filter(String.valueOf(searchBar.getText()));
        }
    }

    @Override
    public void onEditClicked(int position) {
        ArrayList<Object> list = adapterScans.getList(); // positions index the shown (filtered) list
        isEditNameClicked = true;
        if (position < list.size()) {
            if (list.get(position) instanceof ItemScan) {
                ItemScan scan = (ItemScan) list.get(position);
                bottomDialogEditScan.show(position, scan);
            }
        }
    }

    @Override
    public void onScanImageClicked(int position) {
        ArrayList<Object> list = adapterScans.getList(); // positions index the shown (filtered) list
        if (position < list.size()) {
            if (list.get(position) instanceof ItemScan) {
                ItemScan scan = (ItemScan) list.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("uri", scan.getPath());
                bundle.putLong("id", scan.getIdTimestamp());
                bundle.putBoolean("shouldRotate", scan.isOriginalScan());
                FragmentUtils.bundleChangeFragment(new EditImageFr(), this, bundle);
            }
        }
    }

    @Override
    public void onScanPdfClicked(int position) {
        ArrayList<Object> list = adapterScans.getList(); // positions index the shown (filtered) list
        if (position < list.size()) {
            if (list.get(position) instanceof ItemScan) {
                ItemScan scan = (ItemScan) list.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("uri", scan.getPath());
                bundle.putLong("id", scan.getIdTimestamp());
                bundle.putString("name", scan.getName());
                FragmentUtils.bundleAddFragment(new PdfReaderFr(), this, bundle);
            }
        }
    }

    @Override
    public void onItemLongScanPressed(int position, @Nullable int[] location, int[] size, ItemLongTouch itemLongTouch, ItemScan scan, String pathToOpen) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction()
                .addSharedElement(itemLongTouch.getImageFile(), ViewCompat.getTransitionName(itemLongTouch.getImageFile()))
                .addSharedElement(itemLongTouch.getNameFile(), ViewCompat.getTransitionName(itemLongTouch.getNameFile()))
                .addSharedElement(itemLongTouch.getDateCreatedFile(), ViewCompat.getTransitionName(itemLongTouch.getDateCreatedFile()))
                .addSharedElement(itemLongTouch.getNumberPage(), ViewCompat.getTransitionName(itemLongTouch.getNumberPage()));
        final ActionItemScanZoom menuBottomSheetFragment = ActionItemScanZoom
                .newInstance(position, location, size, itemLongTouch, scan, pathToOpen);
        menuBottomSheetFragment.show(fragmentTransaction, "menu_action");
    }

    @Override
    public void onItemLongTextPressed(int position, @Nullable int[] location, int[] size, ItemLongTouch itemLongTouch, ItemText itemText) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction()
                .addSharedElement(itemLongTouch.getImageFile(), ViewCompat.getTransitionName(itemLongTouch.getImageFile()))
                .addSharedElement(itemLongTouch.getNameFile(), ViewCompat.getTransitionName(itemLongTouch.getNameFile()))
                .addSharedElement(itemLongTouch.getDateCreatedFile(), ViewCompat.getTransitionName(itemLongTouch.getDateCreatedFile()))
                .addSharedElement(itemLongTouch.getNumberPage(), ViewCompat.getTransitionName(itemLongTouch.getNumberPage()));
        final ActionItemTxtZoom menuBottomSheetFragment = ActionItemTxtZoom
                .newInstance(position, location, size, itemLongTouch, itemText);
        menuBottomSheetFragment.show(fragmentTransaction, "menu_action");
    }

    @Override
    public void onItemLongFolderPressed(int position, @Nullable int[] location, int[] size, ItemLongTouch itemLongTouch, ItemFolder itemFolder) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction()
                .addSharedElement(itemLongTouch.getImageFile(), ViewCompat.getTransitionName(itemLongTouch.getImageFile()))
                .addSharedElement(itemLongTouch.getNameFile(), ViewCompat.getTransitionName(itemLongTouch.getNameFile()))
                .addSharedElement(itemLongTouch.getDateCreatedFile(), ViewCompat.getTransitionName(itemLongTouch.getDateCreatedFile()))
                .addSharedElement(itemLongTouch.getNumberPage(), ViewCompat.getTransitionName(itemLongTouch.getNumberPage()));
        final ActionItemFolderZoom menuBottomSheetFragment = ActionItemFolderZoom
                .newInstance(position, location, size, itemLongTouch, itemFolder);
        menuBottomSheetFragment.show(fragmentTransaction, "menu_action");
    }

    @Override
    public void onTextPreviewClicked(int position) {
        ArrayList<Object> list = adapterScans.getList(); // positions index the shown (filtered) list
        ItemText itemText = (ItemText) list.get(position);
        Bundle bundle = new Bundle();
        bundle.putBoolean("selectedSaved", true);
        bundle.putLong("timestampId", itemText.getIdTimestamp());
        bundle.putString("language", itemText.getLanguage());
        bundle.putString("path", itemText.getPath());
        FragmentUtils.bundleChangeFragment(new TranslateFr(), this, bundle);
    }

    @Override
    public void onFolderPreviewClicked(String name, long idMap, long idRootMap) {
        this.idRootMap = idMap;
        this.previousIdRootMap = idRootMap;
        TreeObject treeObject = new TreeObject();
        treeObject.setIdMap(idMap);
        treeObject.setIdRootMap(idRootMap);
        treeObject.setNameFolder(name);
        adapterTreeFolder.addFolderInTree(treeObject);
        decideWhichSortingNeedToShow(typeSorting, this.idRootMap);
        listFolderView.smoothScrollToPosition(adapterTreeFolder.getItemCount());
    }

    @Override
    public void setVisibleTreeFolder(boolean isVisible) {
        if (isVisible != isVisibleTree) {
            resizeView(containerTree, isVisible ? 0 : 100, isVisible ? 100 : 0);
            this.isVisibleTree = isVisible;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTypeSort(SortTypeFile sortTypeFile) {
        this.typeSorting = sortTypeFile.typeSort;
        decideWhichSortingNeedToShow(sortTypeFile.typeSort, idRootMap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realmUtils.closeRealm();
        bannerAdmob.destroyBanner();
    }

    @Override
    public void onItemRemoved(int position) {
        decideWhichSortingNeedToShow(typeSorting, idRootMap);
        adapterScans.setList(list);
        adapterScans.notifyDataSetChanged();
        isEditNameClicked = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerAdmob.pauseBanner();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideSpaceNavigationView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        decideWhichSortingNeedToShow(typeSorting, idRootMap);
        if (isVisibleBottom) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).hideSpaceNavigationView();
            }
        } else if (getActivity() != null && !isVisibleMoveView) {
            ((MainActivity) getActivity()).showSpaceNavigationView(false);
        }
        bannerAdmob.resumeBanner();
        backButton();
    }

    /**
     * Any exception from showing the interstitial is ignored, so it cannot stop onViewCreated.
     */
    private void initInterstitial() {
        try {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).interstitialAdMob
                        .showInterstitial();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSearchStateChanged(boolean enabled) {

    }

    @Override
    public void onSearchConfirmed(CharSequence text) {

    }

    @Override
    public void onButtonClicked(int buttonCode) {
        switch (buttonCode) {
            case MaterialSearchBar.BUTTON_SPEECH:
                searchBar.closeSearch();
                break;
            case MaterialSearchBar.BUTTON_BACK:
                searchBar.closeSearch();
                break;
        }
    }

    /**
     * Scales only vertically, from startScale to endScale, over 250 ms. Width stays at 1. x and y
     * are pivot fractions of the view, so y 1 grows from the bottom edge.
     */
    public void scaleView(View v, float startScale, float endScale, float x, float y) {
        Animation anim = new ScaleAnimation(
                1f, 1f,
                startScale, endScale,
                Animation.RELATIVE_TO_SELF, x,
                Animation.RELATIVE_TO_SELF, y);
        anim.setDuration(250);
        v.startAnimation(anim);
    }

    /**
     * Animates the view's layout height in pixels from start to end over 250 ms, asking for a new
     * layout on each frame.
     */
    private void resizeView(View v, int start, int end) {
        ValueAnimator vaAnimator = ValueAnimator.ofInt(start, end);
        vaAnimator.setDuration(250);
        vaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                v.getLayoutParams().height = value.intValue();
                v.requestLayout();
            }
        });
        vaAnimator.start();
    }

    @Override
    public void onScanSelected(int selectedCount, boolean canCombine) {
        if (canCombine) {
            makeMenuActive();
        } else if (selectedCount < 1) {
            makeMenuInactive();
        } else {
            makeMenuHalfActive();
        }
        setStatusSelectedAll(adapterScans.isSelectedAll());
    }

    @Override
    public void onMultiSelectPremiumClicked() {
        if (getContext() != null) {
            FragmentUtils.simpleChangeFragment(new PremiumAccessFr(), this);
        }
    }

    @Override
    public void successCombine(boolean success) {
        animationSelect(isVisibleBottom);
        decideWhichSortingNeedToShow(typeSorting, idRootMap);
    }

    @Override
    public void onDeleteSelected() {
        new TaskDeleteAllSelected(getContext(),
                workWithFiles.getAllFilesSelected(list, adapterScans.getSelectedItem()), this)
                .deleteList();
    }

    @Override
    public void onScanListDeleted() {
        animationSelect(isVisibleBottom);
        decideWhichSortingNeedToShow(typeSorting, idRootMap);
    }

    private void backButton() {
        // The root view must be focusable and focused to receive key events. Only the ACTION_DOWN
        // of the back key is consumed; its ACTION_UP passes through.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                toBack();
                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * Inside a folder with a non-empty breadcrumb, the entry from getCurrentFolder supplies the
     * parent id, that entry is popped and the parent is loaded. For example, an entry with
     * idRootMap 5 leads to folder 5. Otherwise the top level is loaded. FragmentUtils.goBack runs
     * in both cases.
     */
    private void toBack() {
        Log.e("TestBack", "Back Activate");
        if (idRootMap != 0 && adapterTreeFolder.getItemCount() > 0) {
            TreeObject object = adapterTreeFolder.getCurrentFolder();
            this.idRootMap = object.getIdRootMap();
            this.previousIdRootMap = object.getIdRootMap();
            adapterTreeFolder.toBack();
            listFolderView.scrollToPosition(adapterTreeFolder.getItemCount());
            decideWhichSortingNeedToShow(typeSorting, previousIdRootMap);
        } else {
            resetRootId();
            decideWhichSortingNeedToShow(typeSorting, previousIdRootMap);
        }
        FragmentUtils.goBack(getFragmentManager());
    }

    /**
     * typeModify chooses the branch in the moveHere click. It is set by the duplicate and move
     * buttons and by their quick events.
     */
    private final int MODE_MOVE = 0;
    private final int MODE_DUPLICATE = 1;
    private int typeModify = MODE_MOVE;
}
