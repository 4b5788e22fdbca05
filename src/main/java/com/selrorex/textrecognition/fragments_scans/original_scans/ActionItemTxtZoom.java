/*
 * Shows a full-screen, transparent dialog with an enlarged copy of a long-pressed text item drawn
 * over the item's own screen position, plus a pop-up menu of quick actions placed above or below
 * that copy. newInstance packs the item's position, screen location, size and two parcelables into
 * the arguments, and onCreate unpacks them together with the arrangement preference. onCreateView
 * picks the layout from that preference. onViewCreated binds the views, sizes and places the copy,
 * fills its texts, and after the first layout pass moves the menu and animates it in. Every action
 * posts an EventBus event carrying positionFile, then dismisses the dialog.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.apprate.SizeUtils;
import com.selrorex.textrecognition.fragments_scans.models.DeleteFileQuick;
import com.selrorex.textrecognition.fragments_scans.models.DuplicateFileQuick;
import com.selrorex.textrecognition.fragments_scans.models.ItemLongTouch;
import com.selrorex.textrecognition.fragments_scans.models.MoveFileQuick;
import com.selrorex.textrecognition.fragments_scans.models.RenameFileQuick;
import com.selrorex.textrecognition.fragments_scans.models.SelectFileQuick;
import com.selrorex.textrecognition.fragments_scans.models.ShareFileQuick;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.utils_main.DimensionsUtils;
import com.selrorex.textrecognition.utils_main.PrefsUtilsWtContext;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ActionItemTxtZoom extends DialogFragment {

    /**
     * Argument keys shared by newInstance and onCreate, so a value written under one key is read
     * back under the same key.
     */
    private static String KEY_LOCATION_VIEW = "KEY_LOCATION_VIEW";
    private static String KEY_SIZE_VIEW = "KEY_SIZE_VIEW";
    private static String KEY_PATH_SCAN = "KEY_PATH_SCAN";
    private static String KEY_ITEM_SCAN = "KEY_ITEM_SCAN";
    private static String KEY_ITEM_LONG_TOUCH = "KEY_ITEM_LONG_TOUCH";
    private static String KEY_POSITION_FILE = "KEY_POSITION_FILE";

    private Context context;
    private Vibrator vibe;
    private Dialog dialog;
    /**
     * Vibration length passed to Vibrator.vibrate, in milliseconds.
     */
    private int timeVibe = 10;

    private PrefsUtilsWtContext prefsUtilsWtContext;
    /**
     * Preference key for the file arrangement; onCreate reads it with a default of true when
     * nothing is stored.
     */
    private String KEY_ARRANGE_FILE = "KEY_ARRANGE_FILE";
    private boolean isGrid;

    @BindView(R.id.mainView) RelativeLayout mainView;
    @BindView(R.id.viewType) RelativeLayout viewType;
    @BindView(R.id.iv_scan) ImageView ivScan;
    @BindView(R.id.iv_pdf_bg) ImageView ivPdf;
    @BindView(R.id.tv_pages) TextView tvPages;
    @BindView(R.id.typeFile) ImageView typeFile;
    @BindView(R.id.tv_files_name) TextView tvFilesName;
    @BindView(R.id.iv_dots) ImageView ivDots;
    @BindView(R.id.dateFiles) TextView dateFiles;
    @BindView(R.id.listAction) LinearLayout viewMenu;
    @BindView(R.id.selectQuickFile) RelativeLayout selectQuickFile;
    @BindView(R.id.renameQuickFile) RelativeLayout renameQuickFile;
    @BindView(R.id.shareQuickFile) RelativeLayout shareQuickFile;
    @BindView(R.id.deleteQuickFile) RelativeLayout deleteQuickFile;
    @BindView(R.id.rl_container) RelativeLayout rlContainer;
    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.duplicateQuickFile) RelativeLayout duplicateQuickFile;
    @BindView(R.id.moveQuickFile) RelativeLayout moveQuickFile;

    private ItemLongTouch itemLongTouch;
    private ItemText itemText;
    /**
     * locationView holds the original item's x at [0] and y at [1], and sizeView holds its width
     * at [0] and height at [1]; both are read by index without length checks.
     */
    private int[] locationView;
    private int[] sizeView;
    private int positionFile;
    /**
     * 5 dp converted to pixels in onCreate; the copy is grown by this much on every side and
     * shifted up-left by it, and the menu placement also uses it as a gap.
     */
    private int constantZoom = 0;
    private RequestOptions requestOptions;

    /**
     * 65% of half the screen width, e.g. a width of 1080 gives 540 * 0.65 = 351 px; used as the
     * square side in setSizeGrid.
     */
    private int imageSize;

    /**
     * Measured menu size, filled in only once the layout listener in onViewCreated runs.
     */
    private int heightMenu = 0;
    private int widthMenu = 0;

    /**
     * Both int arrays need at least two entries, and both items must be non-null, because
     * onViewCreated dereferences them without checks.
     */
    public static ActionItemTxtZoom newInstance(int position, int[] location, int[] sizeView, ItemLongTouch itemLongTouch, ItemText itemText) {
        Bundle args = new Bundle();
        ActionItemTxtZoom fragment = new ActionItemTxtZoom();
        args.putIntArray(KEY_LOCATION_VIEW, location);
        args.putIntArray(KEY_SIZE_VIEW, sizeView);
        args.putInt(KEY_POSITION_FILE, position);
        args.putParcelable(KEY_ITEM_LONG_TOUCH, itemLongTouch);
        args.putParcelable(KEY_ITEM_SCAN, itemText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before the dialog is created, so it belongs in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppThemeMenu);

        Bundle bundle = getArguments();
        context = getContext();

        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        // getActivity() is used here, so the fragment must already be attached when onCreate runs.
        vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE) ;
        isGrid = prefsUtilsWtContext.getBooleanPreferenceProfile(KEY_ARRANGE_FILE, true);

        // Without arguments the fields keep their null and 0 defaults, and onViewCreated would
        // then fail when it reads sizeView and itemText.
        if (bundle != null){
            positionFile = bundle.getInt(KEY_POSITION_FILE);
            locationView = bundle.getIntArray(KEY_LOCATION_VIEW);
            sizeView = bundle.getIntArray(KEY_SIZE_VIEW);
            itemLongTouch = bundle.getParcelable(KEY_ITEM_LONG_TOUCH);
            itemText = bundle.getParcelable(KEY_ITEM_SCAN);
        }

        imageSize = (int) ((DimensionsUtils.countDimesionsWidth(context) / 2) * 0.65);

        constantZoom = SizeUtils.dpToPx(context, 5);

        // The enter transition is held here and released by startPostponedEnterTransition in
        // onViewCreated.
        postponeEnterTransition();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));
        }

        requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20));
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs after onCreateDialog, so the window already exists; it is made full screen
        // so view coordinates line up with the screen location stored in locationView.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Any exception from the vibrator is swallowed, so a failed vibration does not stop the menu
     * from showing.
     */
    private void setVibre(){
        try {
            vibe.vibrate(timeVibe);
        }catch (Exception ignore){

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Kept in a field because the click listeners in onViewCreated dismiss through it.
        dialog = super.onCreateDialog(savedInstanceState);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimationTranslate;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // A window feature must be requested before content is set, which is why it is done here
        // and not in onViewCreated.
        dialog.getWindow().requestFeature( Window.FEATURE_NO_TITLE);
        // Neither the back key nor an outside touch closes the dialog; it is closed only by
        // tapping mainView or choosing an action.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When isGrid is false the grid layout is inflated; when it is true, the line layout is
        // inflated.
        if (!isGrid){
            return inflater.inflate(R.layout.item_action_popup_grid_txt, container, false);
        }else {
            return inflater.inflate(R.layout.item_action_popup_line_txt, container, false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setVibre();

        setViewType();

        // setMarginView moves the copy up-left by constantZoom, then setSizeView grows it by 2 *
        // constantZoom, so it overlaps the original evenly: an item at (100, 200) sized 300x150
        // with constantZoom 15 becomes a 330x180 copy at (85, 185).
        setMarginView();
        setSizeView(viewType, sizeView[0], sizeView[1]);
        // Tapping the background is the only way to leave without choosing an action.
        mainView.setOnClickListener(v -> dialog.dismiss());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // All four views take the transition name of itemLongTouch's image view, so the move
            // transition can pair them with the item in the list.
            ivScan.setTransitionName(ViewCompat.getTransitionName(itemLongTouch.getImageFile()));
            tvPages.setTransitionName(ViewCompat.getTransitionName(itemLongTouch.getImageFile()));
            dateFiles.setTransitionName(ViewCompat.getTransitionName(itemLongTouch.getImageFile()));
            tvFilesName.setTransitionName(ViewCompat.getTransitionName(itemLongTouch.getImageFile()));
        }


        tvFilesName.setText(itemText.getName());
        dateFiles.setText(itemText.getDateCreated());
        // No image is loaded here, so the held entry transition starts once the views are filled.
        startPostponedEnterTransition();


        // The menu's size is unknown until it has been measured, so its placement waits for a
        // global layout pass.
        viewMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                heightMenu = viewMenu.getHeight();
                widthMenu = viewMenu.getWidth();
                // The menu tries to go above the copy; the "below" position starts at the copy's
                // bottom edge, and the horizontal position centres the menu on the copy. Example:
                // x = 100, copy width 330, menu width 400, constantZoom 15 gives left = 100 + 165
                // - 200 - 15 = 50.
                int positionTopAbove = locationView[1] - heightMenu - constantZoom;
                int positionTopBelow = locationView[1] + viewType.getHeight() - constantZoom;
                int positionLeft = locationView[0] + viewType.getWidth() / 2 - widthMenu / 2 - constantZoom;

                // The menu is clamped to the screen: if it would start at or left of 0 it aligns
                // with the item's x, and if it overflows on the right it is pinned there. With a
                // root width of 1080, left 800 and width 400, it becomes 1080 - 400 - 30 = 650.
                if (positionLeft <= 0){
                    positionLeft = locationView[0];
                }else if ((positionLeft + widthMenu) > view.getWidth()){
                    positionLeft = view.getWidth() - widthMenu - constantZoom * 2;
                }

                // With y = 200, a menu height of 300 and constantZoom 15, the above position is
                // -115, so the menu goes below instead at 200 + 180 - 15 = 365.
                if (positionTopAbove >= 0){
                    setMarginMenuView(viewMenu, positionLeft, positionTopAbove);
                }else {
                    setMarginMenuView(viewMenu, positionLeft, positionTopBelow);
                }

                // Grows rlContainer by 2 * constantZoom using its measured size. Because this
                // runs after layout, the growth is applied once, not compounded on each pass.
                setSizeView(rlContainer, rlContainer.getWidth(), rlContainer.getHeight());
                // The menu grows vertically from nothing to full height around its centre.
                scaleView(viewMenu, 0, 1);
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // getPreview() is trimmed directly, so the item must supply a non-null preview.
        tvContent.setText(itemText.getPreview().trim());

        // Each action sends only positionFile, so whatever receives the event must resolve the
        // file from that position. Dismissing afterwards ends the dialog with the same action.
        selectQuickFile.setOnClickListener(v -> {
            EventBus.getDefault().post(new SelectFileQuick(positionFile));
            dialog.dismiss();
        });

        renameQuickFile.setOnClickListener(v -> {
            EventBus.getDefault().post(new RenameFileQuick(positionFile));
            dialog.dismiss();
        });

        shareQuickFile.setOnClickListener(v -> {
            EventBus.getDefault().post(new ShareFileQuick(positionFile));
            dialog.dismiss();
        });

        deleteQuickFile.setOnClickListener(v -> {
            EventBus.getDefault().post(new DeleteFileQuick(positionFile));
            dialog.dismiss();
        });

        duplicateQuickFile.setOnClickListener(v -> {
            EventBus.getDefault().post(new DuplicateFileQuick(positionFile));
            dialog.dismiss();
        });

        moveQuickFile.setOnClickListener(v -> {
            EventBus.getDefault().post(new MoveFileQuick(positionFile));
            dialog.dismiss();
        });
    }

    /**
     * Plays the closing half of the menu animation; any exception during teardown is ignored so
     * destruction continues.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            scaleView(viewMenu, 1, 0);
        }catch (Exception ignore){

        }
    }

    /**
     * A combined text shows the PDF background and its page count; any other text hides that
     * background and shows one page.
     */
    private void setViewType(){
        if (itemText.isTextCombined()){
            ivPdf.setVisibility(View.VISIBLE);
            tvPages.setText(String.valueOf(itemText.getPagesAmount()));
        }else {
            ivPdf.setVisibility(View.GONE);
            tvPages.setText("1");
        }
    }

    /**
     * The cast requires viewType to sit inside a RelativeLayout; the margins place the copy at the
     * original's screen position minus constantZoom.
     */
    private void setMarginView(){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewType.getLayoutParams();
        layoutParams.leftMargin = locationView[0] - constantZoom;
        layoutParams.topMargin = locationView[1] - constantZoom;
        viewType.setLayoutParams(layoutParams);
    }

    /**
     * Adds constantZoom on both sides to the given width and height, which is how both the copy
     * and rlContainer get their extra border.
     */
    private void setSizeView(View view, int w, int h){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = w + constantZoom * 2;
        layoutParams.height = h + constantZoom * 2;
        view.setLayoutParams(layoutParams);
        // When isGrid is false, the container and PDF background are forced square at imageSize,
        // overriding the width and height just set on rlContainer.
        if (!isGrid) {
            setSizeGrid();
        }
    }

    /**
     * Changes the existing layout-param objects in place without calling setLayoutParams, so the
     * values only take effect on a later layout pass.
     */
    private void setSizeGrid(){
        rlContainer.getLayoutParams().width = imageSize;
        rlContainer.getLayoutParams().height = imageSize;
        ivPdf.getLayoutParams().width = imageSize;
        ivPdf.getLayoutParams().height = imageSize;
    }

    /**
     * The view's layout params must extend MarginLayoutParams, or the cast throws.
     */
    private void setMarginMenuView(View view, int leftMargin, int topMargin){
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Only the vertical axis is scaled; opening calls this with 0 to 1 and closing with 1 to 0.
     */
    public void scaleView(View v, float startScale, float endScale) {
        Animation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                startScale, endScale, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Use relative center coordinates for X axis
                Animation.RELATIVE_TO_SELF, 0.5f); // Use relative center coordinates for Y axis
        anim.setFillAfter(true); // Prevent the view from reverting to original size after animation ends
        anim.setDuration(250); // Animation duration in milliseconds
        v.startAnimation(anim);
    }

}
