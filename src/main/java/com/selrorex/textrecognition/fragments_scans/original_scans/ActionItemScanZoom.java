/*
 * Shows a full-screen, transparent dialog that redraws a long-pressed scan item slightly enlarged
 * at the same screen position and opens a menu of quick file actions beside it. The caller passes
 * in, through newInstance, the item's on-screen location and size, its list position and an image
 * path; onCreate reads them back. onViewCreated lays out the enlarged card, loads the image with
 * Glide and places the menu once layout has measured it. Every menu entry posts an EventBus event
 * carrying the list position and then dismisses the dialog, so whichever subscriber receives it
 * performs the action.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.apprate.SizeUtils;
import com.selrorex.textrecognition.fragments_scans.models.DeleteFileQuick;
import com.selrorex.textrecognition.fragments_scans.models.DuplicateFileQuick;
import com.selrorex.textrecognition.fragments_scans.models.ItemLongTouch;
import com.selrorex.textrecognition.fragments_scans.models.MoveFileQuick;
import com.selrorex.textrecognition.fragments_scans.models.RenameFileQuick;
import com.selrorex.textrecognition.fragments_scans.models.SelectFileQuick;
import com.selrorex.textrecognition.fragments_scans.models.ShareFileQuick;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.utils_main.DimensionsUtils;
import com.selrorex.textrecognition.utils_main.PrefsUtilsWtContext;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Enlarges the card by constantZoom pixels on every side: its left and top margins move back by
 * constantZoom and its width and height grow by twice that, so the copy stays centred over the
 * original item.
 */
public class ActionItemScanZoom extends DialogFragment {

    private Context context;
    private Dialog dialog;
    private Vibrator vibe;
    private int timeVibe = 10; // длительность вибрации, мс
    private PrefsUtilsWtContext prefsUtilsWtContext;

    @BindView(R.id.mainView)
    RelativeLayout mainView;
    @BindView(R.id.viewType)
    RelativeLayout viewType;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_pdf_bg)
    ImageView ivPdf;
    @BindView(R.id.tv_pages)
    TextView tvPages;
    @BindView(R.id.typeFile)
    ImageView typeFile;
    @BindView(R.id.tv_files_name)
    TextView tvFilesName;
    @BindView(R.id.iv_dots)
    ImageView ivDots;
    @BindView(R.id.dateFiles)
    TextView dateFiles;

    @BindView(R.id.listAction)
    LinearLayout viewMenu;
    @BindView(R.id.selectQuickFile)
    RelativeLayout selectQuickFile;
    @BindView(R.id.renameQuickFile)
    RelativeLayout renameQuickFile;
    @BindView(R.id.shareQuickFile)
    RelativeLayout shareQuickFile;
    @BindView(R.id.deleteQuickFile)
    RelativeLayout deleteQuickFile;
    @BindView(R.id.duplicateQuickFile)
    RelativeLayout duplicateQuickFile;
    @BindView(R.id.moveQuickFile)
    RelativeLayout moveQuickFile;

    /**
     * positionFile is only forwarded in the action events; locationView holds the item's left and
     * top in pixels and sizeView its width and height, both indexed [0] horizontal and [1]
     * vertical.
     */
    private int positionFile;
    private int[] locationView, sizeView;
    private ItemLongTouch itemLongTouch;
    private ItemScan itemScan;
    private RequestOptions requestOptions;

    private static String KEY_POSITION_FILE = "KEY_POSITION_FILE";
    private static String KEY_LOCATION_VIEW = "KEY_LOCATION_VIEW";
    private static String KEY_SIZE_VIEW = "KEY_SIZE_VIEW";
    private static String KEY_ITEM_LONG_TOUCH = "KEY_ITEM_LONG_TOUCH";
    private static String KEY_ITEM_SCAN = "KEY_ITEM_SCAN";
    private static String KEY_PATH_SCAN = "KEY_PATH_SCAN";
    private String KEY_ARRANGE_FILE = "KEY_ARRANGE_FILE";
    /**
     * Read from the KEY_ARRANGE_FILE preference with a default of true; it selects the layout in
     * onCreateView and decides whether setSizeGrid overrides the image size.
     */
    private boolean isGrid;
    private String path;
    private int imageSize;

    /**
     * Margin in pixels added on each side of the card, and also the gap subtracted when placing
     * the menu; set in onCreate from 5 dp.
     */
    private int constantZoom = 0;
    private int heightMenu = 0;
    private int widthMenu = 0;

    /**
     * Arguments go into a Bundle rather than fields so they survive the fragment being recreated;
     * locationView must be [left, top] and sizeView [width, height], and both arrays are indexed
     * later without a length check.
     */
    public static ActionItemScanZoom newInstance(int position, int[] locationView, int[] sizeView,
                                                 ItemLongTouch itemLongTouch, ItemScan itemScan, String path) {
        Bundle args = new Bundle();
        ActionItemScanZoom fragment = new ActionItemScanZoom();
        args.putIntArray(KEY_LOCATION_VIEW, locationView);
        args.putIntArray(KEY_SIZE_VIEW, sizeView);
        args.putInt(KEY_POSITION_FILE, position);
        args.putParcelable(KEY_ITEM_LONG_TOUCH, itemLongTouch);
        args.putParcelable(KEY_ITEM_SCAN, itemScan);
        args.putString(KEY_PATH_SCAN, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppThemeMenu);
        Bundle args = getArguments();
        context = getContext();
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        isGrid = prefsUtilsWtContext.getBooleanPreferenceProfile(KEY_ARRANGE_FILE, true);
        if (args != null) {
            positionFile = args.getInt(KEY_POSITION_FILE);
            locationView = args.getIntArray(KEY_LOCATION_VIEW);
            sizeView = args.getIntArray(KEY_SIZE_VIEW);
            itemLongTouch = args.getParcelable(KEY_ITEM_LONG_TOUCH);
            itemScan = args.getParcelable(KEY_ITEM_SCAN);
            path = args.getString(KEY_PATH_SCAN);
        }
        // Example: a display 1080 px wide gives 540, and 540 * 0.65 truncates to 351 px for the
        // square image used in the non-grid layout.
        int widthDisplay = DimensionsUtils.countDimesionsWidth(context) / 2;
        imageSize = (int) (widthDisplay * 0.65);
        constantZoom = SizeUtils.dpToPx(context, 5);
        // The shared-element enter transition is held back until Glide reports success or failure,
        // so the animation starts with the image already in place.
        postponeEnterTransition();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));
        }
        requestOptions = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(20));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full-screen and transparent so the root view covers the whole screen while the list
            // behind stays visible around the enlarged card.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    /**
     * Any exception from the vibrator, including a null service, is swallowed so haptic feedback
     * can never stop the dialog from opening.
     */
    private void setVibre(){
        try {
            vibe.vibrate(timeVibe);
        } catch (Exception e){
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimationTranslate;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not dismiss; closing happens only through a tap on
        // mainView or a menu action.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the preference is false the grid layout is inflated; otherwise the line layout is
        // used.
        if(!isGrid){
            return inflater.inflate(R.layout.item_action_popup_grid_scan, container, false);
        } else {
            return inflater.inflate(R.layout.item_action_popup_line_scan, container, false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Order matters: setViewType may replace path before the Glide load below, and
        // setMarginView and setSizeView run before layout so viewType already has its enlarged
        // size when the menu listener reads it.
        setVibre();
        setViewType();
        setMarginView();
        setSizeView(viewType, sizeView[0], sizeView[1]);
        // mainView fills the screen, so a tap anywhere outside the card and menu closes the
        // dialog.
        mainView.setOnClickListener(v -> {
            dialog.dismiss();
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // All four views receive the same transition name, taken from the source item's image
            // view.
            ivScan.setTransitionName(ViewCompat.getTransitionName(itemLongTouch.getImageFile()));
            tvPages.setTransitionName(ViewCompat.getTransitionName(itemLongTouch.getImageFile()));
            dateFiles.setTransitionName(ViewCompat.getTransitionName(itemLongTouch.getImageFile()));
            tvFilesName.setTransitionName(ViewCompat.getTransitionName(itemLongTouch.getImageFile()));
        }
        Glide.with(context)
                .load(path)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Both callbacks start the postponed transition so a failed load never
                        // leaves the dialog waiting; returning false lets Glide still set the
                        // result or error drawable itself.
                        startPostponedEnterTransition();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        startPostponedEnterTransition();
                        return false;
                    }
                })
                .apply(requestOptions)
                .into(ivScan);
        tvFilesName.setText(itemScan.getName());
        dateFiles.setText(itemScan.getDateCreated());
        // The menu's size is known only after layout, so its position is computed here.
        viewMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                heightMenu = viewMenu.getHeight();
                widthMenu = viewMenu.getWidth();
                // Example: with top 400, menu height 250 and constantZoom 15 this gives 135, so
                // the menu fits above; with top 100 it gives -165 and the position below is used
                // instead.
                int positionTopAbove = locationView[1] - heightMenu - constantZoom;
                // viewType's height already includes the 2 * constantZoom growth, so this lands on
                // the enlarged card's bottom edge: with top 100 and height 230, 100 + 230 - 15 =
                // 315.
                int positionTopBelow = locationView[1] + viewType.getHeight() - constantZoom;
                // Centres the menu on the card: left 100, card width 330, menu width 200 and
                // constantZoom 15 give 100 + 165 - 100 - 15 = 150.
                int positionLeft = (locationView[0] + viewType.getWidth() /2 - widthMenu / 2) - constantZoom;
                // A non-positive position falls back to the item's own left edge; one running past
                // the root view's right edge is pulled in so the menu ends 2 * constantZoom before
                // it.
                if (positionLeft <= 0){
                    positionLeft = locationView[0];
                } else if(positionLeft + widthMenu > view.getWidth()){
                    positionLeft = view.getWidth() - widthMenu - constantZoom * 2;
                }
                if (positionTopAbove >= 0){
                    setMarginMenuView(viewMenu, positionLeft, positionTopAbove);
                } else {
                    setMarginMenuView(viewMenu, positionLeft, positionTopBelow);
                }
                // Grows the image by the same margin as the card; in the non-grid layout
                // setSizeGrid then resets it to imageSize.
                setSizeView(ivScan, ivScan.getWidth(), ivScan.getHeight());
                // Unfolds the menu vertically from its centre once it has been placed.
                scaleView(viewMenu, 0, 1);
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Each handler sends only the list position, so the receiver must resolve the file from
        // it.
        selectQuickFile.setOnClickListener(v-> {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Plays the collapse animation on the menu; any exception is ignored so teardown
        // continues.
        try {
            scaleView(viewMenu, 1f, 0f);
        } catch (Exception e){
        }
    }

    /**
     * For a PDF the path from the arguments is kept and the page count shown; any other item is
     * treated as a single image whose own path replaces the argument path.
     */
    private void setViewType(){
        if (itemScan.isPdf()){
            ivPdf.setVisibility(View.VISIBLE);
            tvPages.setText(String.valueOf(itemScan.getPagesAmount()));
            typeFile.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pdf_file));
        } else {
            ivPdf.setVisibility(View.GONE);
            path = itemScan.getPath();
            tvPages.setText("1");
            typeFile.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_jpg_file));
        }
    }

    /**
     * Requires viewType to sit in a RelativeLayout, otherwise the cast throws.
     */
    private void setMarginView(){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)viewType.getLayoutParams();
        layoutParams.leftMargin = locationView[0] - constantZoom;
        layoutParams.topMargin = locationView[1] - constantZoom;
        viewType.setLayoutParams(layoutParams);
    }

    /**
     * Adds constantZoom on both sides of the given size; in the non-grid mode each call also
     * reapplies setSizeGrid.
     */
    private void setSizeView(View view, int width, int height){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width + constantZoom * 2;
        layoutParams.height = height + constantZoom * 2;
        view.setLayoutParams(layoutParams);
        if(!isGrid){
            setSizeGrid();
        }
    }

    private void setSizeGrid(){
        ivScan.getLayoutParams().width = imageSize;
        ivScan.getLayoutParams().height = imageSize;
        ivPdf.getLayoutParams().width = imageSize;
        ivPdf.getLayoutParams().height = imageSize;
    }

    /**
     * The view's layout params must be MarginLayoutParams, otherwise the cast throws
     * ClassCastException.
     */
    private void setMarginMenuView(View view, int leftView, int topView){
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        layoutParams.leftMargin = leftView;
        layoutParams.topMargin = topView;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Scales only the Y axis, pivoting on the view's centre; fillAfter keeps the end scale after
     * the 250 ms run, so an end of 0 leaves the view invisible but still laid out.
     */
    public void scaleView(View v, float startScale, float endScale) {
        Animation anim = new ScaleAnimation(
                1f,1f,
                startScale, endScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(250);
        v.startAnimation(anim);
    }
}
