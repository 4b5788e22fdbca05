/*
 * Loads one image from a file path or URI argument and normalises it: images wider than tall go
 * through a 90 rotation, sides over 2500 are divided by 1.5, and the result is copied as a mutable
 * ARGB_8888 bitmap. The image is shown in a crop view, either with setImageToCrop or with a
 * full-image selection. The user can rotate, change brightness, contrast and saturation, or reset.
 * On save, the crop goes to the cache Scans folder on a background task, and FiltersFr then opens
 * with the saved path. Three bitmaps are shared state: bmp keeps the loaded image for reset,
 * bitmapNew is what the crop view shows, and croppedImage is the base that adjustments start from
 * and that save writes. onCreate must load these before onCreateView gives bitmapNew to the view.
 * onViewCreated then wires the buttons and seek bars.
 */
package com.selrorex.textrecognition.fragments_camera.edit_image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.advertising.PublishedBanner;
import com.selrorex.textrecognition.fragments_camera.camera._utils.CameraUtils;
import com.selrorex.textrecognition.fragments_camera.edit_image._utils.PopupAnimation;
import com.selrorex.textrecognition.fragments_camera.edit_image._utils.UtilsAdjust;
import com.selrorex.textrecognition.fragments_camera.filters.FiltersFr;
import com.selrorex.textrecognition.fragments_settings.utils.SettingsSharedPreferences;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.BitmapUtils;
import com.selrorex.textrecognition.utils_main.CacheUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;
import com.selrorex.textrecognition.utils_main.FragmentUtils;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;

import java.io.File;
import java.util.Objects;

import me.pqpo.smartcropperlib.view.CropImageView;

public class EditImageFr extends Fragment {

    @BindView(R.id.ll_select_area)
    LinearLayout llAdjust;
    @BindView(R.id.ll_rotate)
    LinearLayout llRotate;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.iv_image_with_text)
    CropImageView ivWithText;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.iv_adjust)
    ImageView ivAdjust;
    @BindView(R.id.iv_reset)
    ImageView ivReset;

    @BindView(R.id.rl_included_layout_adjust)
    RelativeLayout rlIncludedLayout;
    @BindView(R.id.sb_brightness)
    SeekBar sbBrightness;
    @BindView(R.id.sb_contrast)
    SeekBar sbContrast;
    @BindView(R.id.sb_saturation)
    SeekBar sbSaturation;


    /**
     * bmp is only read after onCreate; bitmapNew and croppedImage are replaced by rotate, reset,
     * crop and the seek bars, and can point to the same bitmap.
     */
    private Bitmap bitmapNew, bmp, croppedImage;
    private PopupAnimation popupAnimation;
    private SettingsSharedPreferences preferences;
    private RealmUtils realmUtils;
    private PublishedBanner bannerAdmob;
    /**
     * uri holds either a plain file path or a URI string; savedImagePath is set anew on each save
     * and read by the background task.
     */
    private String uri, savedImagePath = null;
    /**
     * True shows the image through setImageToCrop; false selects the full image. Toggled by the
     * adjust button, and set to false after a crop.
     */
    private boolean shouldDetect = true;
    /**
     * Zero means no scan id was passed, so onCreateView skips updateScanOpened.
     */
    private long id = 0;

    /**
     * Values taken from the bars when a drag starts; they also seed the brightness and contrast
     * sub filters built in initAllSeekBars.
     */
    private int oldBrightness = 0;
    private float oldContrast = 1.f;
    /**
     * Whether the adjust panel is open; animationSelect flips it after each toggle.
     */
    private boolean isVisibleBottom = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        realmUtils = new RealmUtils();
        preferences = new SettingsSharedPreferences(getContext());

        if (bundle != null) {
            uri = bundle.getString("uri");
            id = bundle.getLong("id");

            Uri realUri = (new File(uri).exists()) ? Uri.parse("file://" + uri) : Uri.parse(uri);
            if (getContext() != null)
                bmp = BitmapUtils.getBitmapFromUri(getContext(), realUri);
            if (bmp != null) {
                // A 3000x2000 bitmap, wider than tall, is passed through a 90 rotation.
                if (bmp.getHeight() < bmp.getWidth()) {
                    bmp = BitmapUtils.rotateBitmap(bmp, 90);
                }
                // Both sides are divided by 1.5 when either exceeds 2500, so 3000x4000 asks for
                // 2000x2666.67.
                if (bmp.getWidth() > 2500 || bmp.getHeight() > 2500) {
                    bmp = BitmapUtils.getResizedBitmap(bmp, bmp.getWidth() / 1.5, bmp.getHeight() / 1.5);
                }
                // The working bitmap is made mutable and ARGB_8888 whichever path above was taken.
                bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
            }
        }
        // Both working references start on a copy; reset restores from bmp, so bmp itself must
        // never be modified (brightness filters croppedImage in place).
        bitmapNew = croppedImage = (bmp == null ? null : bmp.copy(Bitmap.Config.ARGB_8888, true));

        // The banner is created here, bound to the view in onCreateView, and paused, resumed and
        // destroyed with the fragment.
        bannerAdmob = new PublishedBanner(getContext());
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_image, container, false);
        ButterKnife.bind(this, view);

        // Records the opening only for a real scan id.
        if (id != 0)
            realmUtils.updateScanOpened(id);
        shouldDetect = true;
        detectSelection();
        // With autosave off and no stored scan for this id, FolderUtils.deleteEmptyDirectory is
        // called with the image's path.
        if (!preferences.getImageAutosave() && realmUtils.getScanFromRealm(id) == null) {
            FolderUtils.deleteEmptyDirectory(getContext(), uri);
        }
        if (bitmapNew != null)
            ivWithText.setImageToCrop(bitmapNew);


        bannerAdmob.initBanner(view);
        bannerAdmob.showBanner();

        return view;
    }


    /**
     * Applies the current shouldDetect mode to the crop view and swaps the adjust icon to match.
     * It does nothing when no bitmap was loaded.
     */
    private void detectSelection() {
        if (bitmapNew != null) {
            if (shouldDetect) {
                ivWithText.setImageToCrop(bitmapNew);
                ivAdjust.setImageResource(R.drawable.ic_adjust);

            } else {
                ivWithText.setFullImgCrop();
                ivAdjust.setImageResource(R.drawable.ic_adjust_detect);

            }
        }

    }


    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new CameraUtils(getContext()).dismissDialog();

        llEdit.setOnClickListener(v -> {
            if (getContext() != null) {
                Log.e("TestEdit", "Activate==>");
                // Passes the current visibility, so an open panel is closed and a closed one is
                // opened.
                animationSelect(isVisibleBottom);

            }
        });

        llAdjust.setOnClickListener(v -> {
            shouldDetect = !shouldDetect;
            detectSelection();
        });

        llRotate.setOnClickListener(v -> {
            if (bitmapNew != null) {
                // Both references move to the rotated bitmap, so later brightness and contrast
                // changes start from it. The selection is then reset to the full image.
                bitmapNew = BitmapUtils.rotateBitmap(bitmapNew, 90);
                croppedImage = bitmapNew;
                ivWithText.setImageToCrop(bitmapNew);
                ivWithText.setFullImgCrop();
            }


        });

        ivSave.setOnClickListener(v -> {
            if (getContext() != null) {
                // The crop must run first: the background task saves whatever croppedImage holds
                // when it runs.
                cropImage();
                // The current millisecond count names the file, so each save writes a new file.
                savedImagePath = CacheUtils.getCacheDir(getContext()) + "/Scans/" + System.currentTimeMillis() + ".jpg";
                new AsyncTaskSaving().execute(savedImagePath);

            }
        });

        ivReset.setOnClickListener(v -> {
            // Starts again from a fresh copy of the loaded image. Setting progress from code fires
            // only the empty onProgressChanged callbacks, so no filter runs here; 256 on the
            // saturation bar maps to a factor of 1.0 in its listener.
            croppedImage = bitmapNew = (bmp == null ? null : bmp.copy(Bitmap.Config.ARGB_8888, true));
            sbSaturation.setProgress(256);
            sbBrightness.setProgress(5);
            sbContrast.setProgress(5);
            ivWithText.setImageToCrop(bitmapNew);
        });

        ivGoBack.setOnClickListener(v -> {

            FragmentUtils.goBack(getFragmentManager());
        });

        // With the panel closed, this runs a vertical scale from 0 to 1 on it.
        scaleView(rlIncludedLayout, isVisibleBottom ? 1 : 0, isVisibleBottom ? 0 : 1, 1, 1);


        initAllSeekBars();
    }

    /**
     * isSelected is true when the panel is open. It then scales from 1 to 0 and sets GONE.
     * Otherwise it sets VISIBLE and scales from 0 to 1.
     */
    private void animationSelect(boolean isSelected) {
        if (!isSelected)
            rlIncludedLayout.setVisibility(View.VISIBLE);
        scaleView(rlIncludedLayout, isSelected ? 1 : 0, isSelected ? 0 : 1, 1, 1);
        if (isSelected)
            rlIncludedLayout.setVisibility(View.GONE);
        isVisibleBottom = !isSelected;

    }

    /**
     * One Filter holding a brightness and a contrast sub filter is built here and reused by every
     * brightness change. All three bars do their work only when a drag stops, so processing runs
     * once per drag.
     */
    private void initAllSeekBars(){
        Filter myFilter = new Filter();

            // Adjustments start from the image currently shown.
            croppedImage = bitmapNew;
            BrightnessSubFilter brightnessSubFilter = new BrightnessSubFilter(oldBrightness);
            ContrastSubFilter contrastSubFilter = new ContrastSubFilter(oldContrast);

            myFilter.addSubFilter(brightnessSubFilter);
            myFilter.addSubFilter(contrastSubFilter);

            sbContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    oldContrast = UtilsAdjust.convertProgressToContrast(seekBar.getProgress());
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Contrast is always worked from croppedImage and only the result goes into
                    // bitmapNew. Two contrast drags in a row therefore replace each other instead
                    // of stacking.
                    bitmapNew = UtilsAdjust.changeBitmapContrast(croppedImage, UtilsAdjust.convertProgressToContrast(seekBar.getProgress()));

                    ivWithText.setImageBitmap(bitmapNew);
                }
            });

            sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    oldBrightness = UtilsAdjust.convertProgressToBrightness(seekBar.getProgress());
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Only the change over this drag is applied, because croppedImage already
                    // carries earlier brightness changes. If the bar converts to 10 at start and
                    // 30 at stop, the sub filter gets 20.
                    brightnessSubFilter.setBrightness(-(oldBrightness) + UtilsAdjust.convertProgressToBrightness(seekBar.getProgress()));
                    // The change goes into croppedImage, the image contrast is worked from, and the
                    // bar's contrast is applied again, so a later contrast change keeps it.
                    croppedImage = myFilter.processFilter(croppedImage);
                    bitmapNew = UtilsAdjust.changeBitmapContrast(croppedImage, UtilsAdjust.convertProgressToContrast(sbContrast.getProgress()));
                    ivWithText.setImageBitmap(bitmapNew);
                }
            });

            sbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (bitmapNew != null) {
                        // The factor is progress/256, so 128 gives 0.5. The result is only shown;
                        // neither bitmapNew nor croppedImage changes.
                        ivWithText.setImageBitmap(UtilsAdjust.updateSat(bitmapNew, seekBar.getProgress() / 256.0f));
                    }
                }
            });


    }

    /**
     * Replaces croppedImage with the selected area only when the crop view accepts the selection;
     * otherwise croppedImage is saved as it is. After a crop, the mode switches to full-image.
     */
    private void cropImage() {
        if (ivWithText.canRightCrop()) {
            croppedImage = ivWithText.crop();
            shouldDetect = false;
            ivAdjust.setImageResource(R.drawable.ic_adjust_detect);
        }
    }


    /**
     * The root view must be focusable and focused to receive key events. This runs on every
     * onResume, so the listener is set again after each return.
     */
    private void backButton() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    toBack();
                    return true;
                }
            }
            return false;
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        backButton();
        bannerAdmob.resumeBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerAdmob.pauseBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bannerAdmob.destroyBanner();
    }

    /**
     * When a focused view exists, the soft keyboard is hidden first; the fragment goes back in
     * both branches.
     */
    private void toBack() {
        if (getActivity() != null && getContext() != null &&
                ((MainActivity) getContext()).getWindow() != null &&
                ((MainActivity) getContext()).getWindow().getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(Objects.requireNonNull(((MainActivity) getContext()).getWindow().getCurrentFocus()).getWindowToken(), 0);
            FragmentUtils.goBack(getFragmentManager());
        } else
            FragmentUtils.goBack(getFragmentManager());
    }

    /**
     * Scales only along Y, with the pivot relative to the view itself, over 250 ms. The pivot
     * values 1,1 used here put the pivot at the bottom-right corner, so the panel grows up from,
     * and shrinks down to, its bottom edge.
     */
    public void scaleView(View v, float startScaleY, float endScaleY, float pivotX, float pivotY) {
        Animation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                startScaleY, endScaleY, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, pivotX, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, pivotY); // Pivot point of Y scaling
        anim.setDuration(250);
        v.startAnimation(anim);
    }


    /**
     * Saves croppedImage to savedImagePath off the main thread. Both fields are read when the task
     * runs, not the string passed to execute. True opens FiltersFr with the path and shouldRotate
     * false; false shows a toast.
     */
    public class AsyncTaskSaving extends AsyncTask<String, Bitmap, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            return BitmapUtils.saveBitmap(savedImagePath, croppedImage);
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);
            // Left while saving: there is no screen to go on from or to tell.
            if (!isAdded()) return;
            if (saved) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("shouldRotate", false);
                bundle.putString("path", savedImagePath);
                FragmentUtils.bundleChangeFragment(new FiltersFr(), EditImageFr.this, bundle);
            } else
                Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }


}
