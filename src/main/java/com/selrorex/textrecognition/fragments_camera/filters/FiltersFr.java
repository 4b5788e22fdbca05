/*
 * Shows a captured image, lets the user try photo filters and pick an OCR language, then saves the
 * filtered image or passes it on to text recognition. onCreate loads the bitmap from the path
 * argument, rotating it 90 degrees on request, and onViewCreated starts a background task that
 * builds the filtered previews; filter taps then display those previews by index. Save, replace
 * and both recognition choices all end in AsyncTaskSaveResult, which writes the selected preview
 * to disk. The flags ocrPressed, shouldReplace and fullPageSelected are set by the dialog
 * callbacks before the save starts and read in onPostExecute, which either records the scan with a
 * toast or opens the next screen. For non-premium users in limited mode, OfferFreeConditions
 * counters gate the OCR and save actions.
 */
package com.selrorex.textrecognition.fragments_camera.filters;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.apprate.rateimplementation.RateImplementation;
import com.selrorex.textrecognition.apprate.rateimplementation.RateInit;
import com.selrorex.textrecognition.apprate.rateimplementation.callback.FinishingRate;
import com.selrorex.textrecognition.callbacks_main.LimitedPremiumClicked;
import com.selrorex.textrecognition.constants.PathConstants;
import com.selrorex.textrecognition.dialogs.LimitedMultiSelectDialog;
import com.selrorex.textrecognition.fragments_camera.filters.adapters.AdapterFilters;
import com.selrorex.textrecognition.fragments_camera.filters.callbacks.OnClickThumbnailFilter;
import com.selrorex.textrecognition.fragments_camera.filters.callbacks.OnDownloadedLanguage;
import com.selrorex.textrecognition.fragments_camera.filters.callbacks.OnOcrTypeChosen;
import com.selrorex.textrecognition.fragments_camera.filters.callbacks.OnSavePhotoChosen;
import com.selrorex.textrecognition.fragments_camera.filters.dialog.BottomDialogLanguages;
import com.selrorex.textrecognition.fragments_camera.filters.dialog.BottomDialogOcr;
import com.selrorex.textrecognition.fragments_camera.filters.dialog.BottomDialogSave;
import com.selrorex.textrecognition.fragments_camera.filters.downloader.Downloaded;
import com.selrorex.textrecognition.fragments_camera.filters.model.LanguageItem;
import com.selrorex.textrecognition.fragments_camera.select_area.SelectAreaFr;
import com.selrorex.textrecognition.fragments_camera.translate.TranslateFr;
import com.selrorex.textrecognition.fragments_premium.PremiumAccessFr;
import com.selrorex.textrecognition.fragments_settings.utils.SettingsSharedPreferences;
import com.selrorex.textrecognition.premium.ConstantPremiumLogic;
import com.selrorex.textrecognition.premium.OfferFreeConditions;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.BitmapUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;
import com.selrorex.textrecognition.utils_main.FragmentUtils;
import com.selrorex.textrecognition.utils_main.ListAllLanguages;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FiltersFr extends Fragment implements OnClickThumbnailFilter, OnDownloadedLanguage, OnSavePhotoChosen, OnOcrTypeChosen, Downloaded, LimitedPremiumClicked, FinishingRate {

    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.rv_filters)
    RecyclerView rvFilters;
    @BindView(R.id.ll_english)
    LinearLayout llLanguage;
    @BindView(R.id.ll_ocr)
    LinearLayout llOcr;
    @BindView(R.id.tv_ocr_counter)
    TextView tvOcrCounter;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.rl_ocr_counter)
    RelativeLayout rlCounter;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_language_name)
    TextView tvLanguageName;
    /**
     * Filters from the pack, in the order used to build the preview list.
     */
    private List<Filter> listFilters;
    /**
     * Index into list, not into listFilters, so 0 is the unfiltered image. It is set only by
     * onFilterChosen, after a size check.
     */
    private int filterPosition = 0;
    private BottomDialogLanguages bottomDialogLanguages;
    private LanguageItem languageItem;
    private BottomDialogOcr bottomDialogOcr;
    private BottomDialogSave bottomDialogSave;
    /**
     * Preview bitmaps written by the background task and read on the main thread; null until that
     * task finishes.
     */
    private volatile ArrayList<Bitmap> list;
    /**
     * Index into ListAllLanguages, read from settings in onCreate and changed by onLanguageChosen.
     */
    private int positionLanguage = 0;
    private RealmUtils realmUtils;
    /**
     * Stays empty unless the file at pathOld exists, in which case it holds that path as a file
     * URI.
     */
    private String path = "";
    /**
     * Destination of the save; onReplaceChosen overwrites it with the original image's path.
     */
    private String pathOld;
    private Bitmap bitmap;
    private ProgressDialog dialog;
    /**
     * True when the current save feeds recognition rather than storing a scan.
     */
    private boolean ocrPressed = false;
    private boolean shouldReplace = false;
    //---preparation for dialog limited premium
    private LimitedMultiSelectDialog limitedMultiSelectDialog;
    private RateImplementation rateImplementation;
    private boolean fullPageSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsSharedPreferences settingsSharedPreferences = new SettingsSharedPreferences(getContext());

        Bundle mArgs = getArguments();
        boolean shouldRotate = false;
        if (mArgs != null) {
            // A missing key gives an empty string; the File check below then fails and path keeps
            // its initial value.
            pathOld = mArgs.getString("path", "");
            shouldRotate = mArgs.getBoolean("shouldRotate");
            if (getContext() != null) {
                if (new File(pathOld).exists()) {
                    path = "file://" + pathOld;
                }
                bitmap = BitmapUtils.getBitmapFromUri(getContext(), Uri.parse(path));
                if (shouldRotate) {
                    // Rotates the loaded bitmap by 90 degrees when the caller sets shouldRotate.
                    bitmap = BitmapUtils.rotateBitmap(bitmap, 90);
                }
            }
        }
        // Must follow the bitmap load, since prepareList stores the current bitmap in each
        // thumbnail.
        listFilters = prepareList();
        positionLanguage = settingsSharedPreferences.getOcrLanguage();
        bottomDialogLanguages = new BottomDialogLanguages(getContext(), this);
        bottomDialogOcr = new BottomDialogOcr(getContext(), this);
        bottomDialogSave = new BottomDialogSave(getContext(), this);
        realmUtils = new RealmUtils();
        limitedMultiSelectDialog = new LimitedMultiSelectDialog(getContext(), this);
        rateImplementation = new RateImplementation(getContext(), this);
    }

    /**
     * Adds one thumbnail per filter to ThumbnailsManager, each holding the source bitmap and that
     * filter, and returns the filter list. requireActivity throws if the fragment is not attached.
     */
    private List<Filter> prepareList() {
        List<Filter> list = FilterPack.getFilterPack(requireActivity());
        for (Filter filter : list) {
            ThumbnailItem thumbnailItem = new ThumbnailItem();
            thumbnailItem.image = bitmap;
            thumbnailItem.filter = filter;
            thumbnailItem.filterName = filter.getName();
            ThumbnailsManager.addThumb(thumbnailItem);
        }
        return list;
    }

    /**
     * Inner class, so it reads the fragment's bitmap and writes its list field directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class AsyncTaskFilters extends AsyncTask<String, String, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... in) {
            // With no bitmap the list stays null, so filter taps are ignored and saves report
            // failure.
            if (bitmap != null) {
                prepareListFilters();
            }
            return null;
        }
    }

    /**
     * Builds the previews so that index 0 is the unfiltered copy and index i+1 is filter i. For 5
     * filters the list holds 6 bitmaps, and adapter positions are read against this offset layout.
     * The list is built apart and only handed to the field when complete.
     */
    private void prepareListFilters() {
        ArrayList<Bitmap> list = new ArrayList<>();
        list.add(0, bitmap.copy(Bitmap.Config.RGB_565, true));
        for (int i = 0; i < listFilters.size(); i++) {
            // A fresh copy per filter keeps one filter's output from feeding into the next.
            Bitmap img = bitmap.copy(Bitmap.Config.RGB_565, true);
            list.add(i + 1, listFilters.get(i).processFilter(img));
        }
        this.list = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filters, container, false);
        ButterKnife.bind(this, view);
        // Shows the unfiltered image at once; filtered previews appear only after the background
        // task fills list.
        ivResult.setImageBitmap(bitmap);
        initRecyclerView();
        languageItem = ListAllLanguages.getItem(positionLanguage);
        ivFlag.setImageResource(languageItem.getFlag());
        tvLanguageName.setText(languageItem.getName());
        // The free-use counter shows only for non-premium users in limited mode; INVISIBLE keeps
        // its space in the layout.
        if (!ConstantPremiumLogic.premium && ConstantPremiumLogic.withoutFullAccess) {
            rlCounter.setVisibility(View.VISIBLE);
            tvOcrCounter.setText(String.valueOf(OfferFreeConditions.getOcrAmount()));
        } else {
            rlCounter.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the preview build as soon as the view exists; filter taps made before it ends do
        // nothing.
        new AsyncTaskFilters().execute("");
        ivGoBack.setOnClickListener(v -> FragmentUtils.goBack(getFragmentManager()));
        llLanguage.setOnClickListener((v) -> {
            bottomDialogLanguages.show(positionLanguage);
        });
        llOcr.setOnClickListener(v -> {
            // Limited users reach the OCR dialog only while getOcrAmount is positive; at zero they
            // are sent to the premium screen instead.
            if (!ConstantPremiumLogic.premium && ConstantPremiumLogic.withoutFullAccess) {
                if (OfferFreeConditions.getOcrAmount() > 0) {
                    bottomDialogOcr.show();
                } else {
                    if (getContext() == null) return;
                    FragmentUtils.simpleChangeFragment(new PremiumAccessFr(), this);
                }
            } else {
                bottomDialogOcr.show();
            }
        });
        tvSave.setOnClickListener(v -> {
            if (!ConstantPremiumLogic.premium && ConstantPremiumLogic.withoutFullAccess) {
                if (!OfferFreeConditions.canSave()) {
                    limitedMultiSelectDialog.showDialog(false);
                } else {
                    bottomDialogSave.show();
                }
            } else {
                bottomDialogSave.show();
            }
            // The rating prompt is checked on every Save tap, whichever dialog opened.
            if (getActivity() != null && getContext() != null) {
                RateInit rateInit = new RateInit(getContext());
                if (rateInit.isValidShowRate()) {
                    rateImplementation.setRateApp();
                }
            }
        });
    }

    private void initRecyclerView() {
        rvFilters.setHasFixedSize(true);
        // This vertical manager is replaced by the horizontal one set below, which is the one in
        // effect.
        rvFilters.setLayoutManager(new LinearLayoutManager(getContext()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        AdapterFilters adapterSlides = new AdapterFilters(getContext(), listFilters, bitmap, this);
        rvFilters.setNestedScrollingEnabled(false);
        rvFilters.setAdapter(adapterSlides);
        rvFilters.setLayoutManager(linearLayoutManager);
    }

    private void saveResult() {
        new AsyncTaskSaveResult().execute("");
    }

    @SuppressLint("StaticFieldLeak")
    public class AsyncTaskSaveResult extends AsyncTask<String, Bitmap, Boolean> {

        /**
         * Path actually written and, for plain saves, recorded in Realm.
         */
        String currentPath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... in) {
            // For a replace, every "IMG_" in the path is removed: "/scans/IMG_1700.jpg" becomes
            // "/scans/1700.jpg".
            if (shouldReplace) {
                currentPath = pathOld.replace("IMG_", "");

            } else {
                currentPath = pathOld;
            }
            // A null list or a null preview turns into a false result, which onPostExecute treats
            // as a failed save.
            if (list != null) {
                if (list.get(filterPosition) != null) {
                    return BitmapUtils.saveBitmap(currentPath, list.get(filterPosition));
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        /**
         * Runs on the main thread after the write. saved and ocrPressed decide between opening
         * recognition, recording the scan with a toast, and cleanup after a failed recognition
         * save.
         */
        @Override
        protected void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);
            if (saved) {
                if (ocrPressed) {
                    Bundle bundle = new Bundle();
                    // Recognition reads the file through pathOld, which is where the save wrote it
                    // whenever shouldReplace is false.
                    bundle.putString("uri", String.valueOf(pathOld));
                    bundle.putInt("positionLanguage", positionLanguage);
                    // ocrPressed is set only by the two recognition callbacks, and both create
                    // dialog in prepareForOcr before saving.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (fullPageSelected) {
                        // Cleared before leaving, so a later area selection is not routed as a
                        // full-page recognition.
                        fullPageSelected = false;
                        FragmentUtils.bundleChangeFragment(new TranslateFr(), FiltersFr.this, bundle);
                    } else {
                        FragmentUtils.bundleChangeFragment(new SelectAreaFr(), FiltersFr.this, bundle);
                    }
                } else {
                    // The scan is recorded under the current time in milliseconds, together with
                    // the written path.
                    realmUtils.insertScanToRealm(System.currentTimeMillis(), false, false, currentPath);
                    if (getContext() != null) {
                        if (shouldReplace) {
                            // Cleared here so the next save-as-new writes to pathOld unchanged.
                            shouldReplace = false;
                            Toast.makeText(getContext(), "Image was successfully replaced!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "Image was successfully saved!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else if (ocrPressed) {
                // A failed save frees the screen and leaves no full-page choice behind.
                fullPageSelected = false;
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onFilterChosen(int position) {
        // Ignores taps while previews are still being built, and positions past the end of the
        // list.
        if (list != null && position < list.size()) {
            filterPosition = position;
            ivResult.setImageBitmap(list.get(position));
        }
    }

    @Override
    public void onLanguageChosen(int position) {
        // Only the in-memory index and its display change; the index travels to the next screen in
        // the recognition bundle.
        positionLanguage = position;
        LanguageItem languageItem = ListAllLanguages.getItem(positionLanguage);
        ivFlag.setImageResource(languageItem.getFlag());
        tvLanguageName.setText(languageItem.getName());
    }

    @Override
    public void onSaveAsNewChosen() {
        // Routes onPostExecute to the scan-record branch.
        ocrPressed = false;
        // The save is counted before the write runs, so a failed write still counts.
        OfferFreeConditions.increasedSaveAmount();
        saveResult();
    }

    @Override
    public void onReplaceChosen() {
        shouldReplace = true;
        OfferFreeConditions.increasedSaveAmount();
        ocrPressed = false;
        // Deletes the original file, its folder if it is now empty, and its Realm scan. It then
        // writes the filtered preview held in memory under the name without "IMG_".
        pathOld = String.valueOf(PathConstants.getPathOriginal());
        BitmapUtils.deleteImage(pathOld);
        FolderUtils.deleteEmptyDirectory(getContext(), pathOld);
        // The timestamp sits between the last "_" and the last ".", so ".../IMG_1700.jpg" parses
        // to 1700. A name with non-digits there throws NumberFormatException.
        int fromIndex = pathOld.lastIndexOf("_");
        int toIndex = pathOld.lastIndexOf(".");
        long time = Long.parseLong(pathOld.substring(fromIndex + 1, toIndex));
        realmUtils.deleteScan(time);
        saveResult();
    }

    @Override
    public void onRecognizeFullPageChosen() {
        ocrPressed = true;
        fullPageSelected = true;
        // Counts the recognition and refreshes the label whenever premium is false or
        // withoutFullAccess is true.
        if (!ConstantPremiumLogic.premium || ConstantPremiumLogic.withoutFullAccess) {
            OfferFreeConditions.increasedOcrAmount();
            tvOcrCounter.setText(String.valueOf(OfferFreeConditions.getOcrAmount()));
        }
        prepareForOcr();
    }

    @Override
    public void onSelectAnAreaChosen() {
        ocrPressed = true;
        if (!ConstantPremiumLogic.premium || ConstantPremiumLogic.withoutFullAccess) {
            OfferFreeConditions.increasedOcrAmount();
            tvOcrCounter.setText(String.valueOf(OfferFreeConditions.getOcrAmount()));
        }
        prepareForOcr();
    }

    /**
     * Only a true result starts the save; prepareForOcr also calls this directly with true.
     */
    @Override
    public void fileWasDownloaded(boolean fileWasDownloaded) {
        if (fileWasDownloaded) {
            saveResult();
        }
    }

    /**
     * Shows a progress dialog that onPostExecute dismisses, then starts the save that writes the
     * file recognition reads.
     */
    private void prepareForOcr() {
        dialog = new ProgressDialog(getContext());
        dialog.setMessage("Please wait.");
        dialog.show();
        fileWasDownloaded(true);
    }

    //----- preparation for limited premium access
    @Override
    public void onMultiSelectPremiumClicked() {
        // Skips navigation when the fragment is detached.
        if (getContext() == null) return;
        FragmentUtils.simpleChangeFragment(new PremiumAccessFr(), this);
    }

    /**
     * Re-registers back handling each time the fragment resumes; getView is non-null here because
     * the view is created before onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        backButton();
    }

    @Override
    public void finishRate() {

    }

    private void toBack() {
        // Hides the keyboard only when some view in MainActivity's window has focus; the casts
        // assume the host is MainActivity.
        if (getActivity() != null && getContext() != null && ((MainActivity) getContext()).getWindow() != null
                && ((MainActivity) getContext()).getWindow().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(((MainActivity) getContext()).getWindow().getCurrentFocus()).getWindowToken(), 0);
        }
        FragmentUtils.goBack(getFragmentManager());
    }

    private void backButton() {
        // The root view must be focusable and focused to receive key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_DOWN navigates, so the ACTION_UP of the same press does not go back a
            // second time. Returning true consumes the key.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                toBack();
                return true;
            }
            return false;
        });
    }
}
