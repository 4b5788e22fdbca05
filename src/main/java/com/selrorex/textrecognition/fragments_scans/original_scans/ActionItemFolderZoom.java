/*
 * Shows a full-screen popup over a long-pressed file item: a copy of the item is drawn at the
 * item's place, slightly enlarged, with an action menu above or below it. newInstance packs the
 * position, the [x, y] location, the [width, height] size, the held views and the ItemFolder into
 * arguments. onCreate unpacks them and reads the arrangement preference, and onCreateView picks
 * the layout. onViewCreated sizes the copy, fills its text and places the menu after the first
 * layout pass. Each menu action posts an event holding the file position on the default EventBus,
 * then dismisses the dialog.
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
import com.selrorex.textrecognition.fragments_scans.utils.ItemFolder;
import com.selrorex.textrecognition.utils_main.DimensionsUtils;
import com.selrorex.textrecognition.utils_main.PrefsUtilsWtContext;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ActionItemFolderZoom extends DialogFragment {
    /**
     * Bundle keys shared by newInstance and onCreate; renaming one on only one side leaves that
     * field unset.
     */
    private static String KEY_POSITION_FILE = "KEY_POSITION_FILE";
    private static String KEY_LOCATION_VIEW = "KEY_LOCATION_VIEW";
    private static String KEY_SIZE_VIEW = "KEY_SIZE_VIEW";
    private static String KEY_ITEM_LONG_TOUCH = "KEY_ITEM_LONG_TOUCH";
    private static String KEY_ITEM_SCAN = "KEY_ITEM_SCAN";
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
    private Context context;
    private Dialog dialog;
    private Vibrator vibe;
    /**
     * Vibration length in milliseconds used by setVibre.
     */
    private int timeVibe = 10;
    /**
     * List position of the long-pressed file, copied into every posted event.
     */
    private int positionFile;
    /**
     * Item location as [x, y], used both for the copy's margins and for placing the menu.
     */
    private int[] locationView;
    /**
     * Item size as [width, height]; onViewCreated reads both entries, so the array needs at least
     * two.
     */
    private int[] sizeView;
    private ItemFolder itemFolder;
    private ItemLongTouch itemLongTouch;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    /**
     * Read from the arrangement preference, defaulting to true; when false, the grid layout is
     * inflated and its images are resized by setSizeGrid.
     */
    private boolean isGrid;
    private String KEY_ARRANGE_FILE = "KEY_ARRANGE_FILE";
    /**
     * Border of 5 dp in pixels added on each side of the copy so it looks enlarged; it also
     * offsets the menu's position.
     */
    private int constantZoom = 0;
    private int imageSize;
    private RequestOptions requestOptions;
    /**
     * Measured menu size, zero until the first global layout pass fills it in.
     */
    private int heightMenu = 0;
    private int widthMenu = 0;

    /**
     * locationView and sizeView should each hold two entries, because later steps index [0] and
     * [1] without checking.
     */
    public static ActionItemFolderZoom newInstance(int positionFile, int[] locationView, int[] sizeView, ItemLongTouch itemLongTouch, ItemFolder itemFolder) {
        Bundle args = new Bundle();
        ActionItemFolderZoom fragment = new ActionItemFolderZoom();
        args.putIntArray(KEY_LOCATION_VIEW, locationView);
        args.putIntArray(KEY_SIZE_VIEW, sizeView);
        args.putInt(KEY_POSITION_FILE, positionFile);
        args.putParcelable(KEY_ITEM_LONG_TOUCH, itemLongTouch);
        args.putParcelable(KEY_ITEM_SCAN, itemFolder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so it must stay in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppThemeMenu);
        //for get args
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
            itemFolder = args.getParcelable(KEY_ITEM_SCAN);
        }

        // A quarter of the width reported by DimensionsUtils; for 1080 that is 1080 / 2 * 0.5 =
        // 270, used as the square image side in the grid layout.
        imageSize = ((int) (DimensionsUtils.countDimesionsWidth(context) / 2 * 0.5));
        constantZoom = SizeUtils.dpToPx(context, 5);
        // Holds the entry transition until onViewCreated has filled the views.
        postponeEnterTransition();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Shared elements animate with the platform move transition, which needs Lollipop or
            // later.
            setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));
        }
        requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by now, so full-screen and transparent background are set here,
        // leaving only the layout's own views visible.
        Dialog dialog = getDialog();
        if (dialog != null) {
            //set full screen for dialog
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Short haptic tap when the popup opens; any exception, such as a null vibrator or a missing
     * permission, is swallowed so the popup still opens.
     */
    private void setVibre() {
        try {
            vibe.vibrate(timeVibe);
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature is requested before any content is set, as Window.requestFeature
        // requires. With both cancel flags false, back presses and outside touches leave the
        // dialog open, so it closes only through the click handlers set in onViewCreated.
        dialog = super.onCreateDialog(savedInstanceState);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimationTranslate;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The layout choice and the setSizeGrid call in setSizeView both depend on !isGrid, so
        // change them together.
        if (!isGrid) {
            view = inflater.inflate(R.layout.item_action_popup_grid_folder, container, false);
        } else
            view = inflater.inflate(R.layout.item_action_popup_line_folder, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every later step touches the bound views.
        ButterKnife.bind(this, view);
        setVibre();
        // The copy's top-left is moved up and left by constantZoom, and its size grows by
        // constantZoom on each side, so it covers the item with a border; e.g. an item at (100,
        // 600) sized 300x300 with constantZoom 15 gives a copy at (85, 585) sized 330x330.
        setMarginView();
        setSizeView(viewType, sizeView[0], sizeView[1]);
        // Tapping the background dismisses the dialog without posting any event.
        mainView.setOnClickListener(v -> dialog.dismiss());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each shared view takes the held image view's transition name, so itemLongTouch and
            // its image view must be non-null here.
            ivScan.setTransitionName(ViewCompat.getTransitionName(itemLongTouch.getImageFile()));
            tvPages.setTransitionName(ViewCompat.getTransitionName(itemLongTouch.getImageFile()));
            dateFiles.setTransitionName(ViewCompat.getTransitionName(itemLongTouch.getImageFile()));
            tvFilesName.setTransitionName(ViewCompat.getTransitionName(itemLongTouch.getImageFile()));
        }


        tvFilesName.setText(itemFolder.getName());
        dateFiles.setText(itemFolder.getDateCreatedFormat());
        // No image is loaded here, so the held entry transition starts once the views are filled.
        startPostponedEnterTransition();

        // The menu's size is known only after layout, so placing it waits for a global layout
        // pass.
        viewMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                heightMenu = viewMenu.getHeight();
                widthMenu = viewMenu.getWidth();
                // Above puts the menu's bottom at the copy's top edge, and below puts its top at
                // the copy's bottom edge; e.g. with constantZoom 15, a 400 px menu and a 330 px
                // copy, item top 600 gives 185 (above), while item top 300 gives -115, so the menu
                // goes below at 300 + 330 - 15 = 615.
                int positionTopAbove = locationView[1] - heightMenu - constantZoom;
                int positionTopBelow = locationView[1] + viewType.getHeight() - constantZoom;
                // Centres the menu on the copy; e.g. item x 100, copy width 330, menu width 300
                // and constantZoom 15 give 100 + 165 - 150 - 15 = 100.
                int positionLeft = locationView[0] + viewType.getWidth() / 2 - widthMenu / 2 - constantZoom;
                //for check left position
                if (positionLeft <= 0) {
                    // Falls back to the item's own left edge rather than clamping to zero.
                    positionLeft = locationView[0];
                } else {
                    //for check right position
                    if (positionLeft + widthMenu > view.getWidth()) {
                        // Example: root width 1080, menu 300 and left 900 give 1200 > 1080, so
                        // left becomes 1080 - 300 - 30 = 750.
                        positionLeft = view.getWidth() - widthMenu - constantZoom * 2;
                    }
                }
                if (positionTopAbove >= 0) {
                    setMarginMenuView(viewMenu, positionLeft, positionTopAbove);
                } else {
                    setMarginMenuView(viewMenu, positionLeft, positionTopBelow);
                }
                // Opens the menu by growing it vertically from flat to full height.
                scaleView(viewMenu, 0, 1);
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Each action posts its event before dismissing, so subscribers receive only the stored
        // position, not the views or the ItemFolder.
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

    @Override
    public void onDestroy() {
        // Plays the closing scale on the menu; any exception is swallowed so teardown goes on.
        super.onDestroy();
        try {
            scaleView(viewMenu, 1, 0);
        } catch (Exception ignore) {

        }
    }

    private void setMarginView() {
        // The cast holds only while viewType sits directly inside a RelativeLayout in both
        // layouts.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) viewType.getLayoutParams();
        rlp.leftMargin = locationView[0] - constantZoom;
        rlp.topMargin = locationView[1] - constantZoom;
        viewType.setLayoutParams(rlp);
    }

    /**
     * Adds constantZoom to each side, so the view is width + 2 * constantZoom wide; e.g. 300
     * becomes 330 with constantZoom 15.
     */
    private void setSizeView(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width + constantZoom * 2;
        params.height = height + constantZoom * 2;
        view.setLayoutParams(params);
        if (!isGrid) {
            setSizeGrid();
        }
    }

    /**
     * Both images become the same imageSize square; the params are edited in place, so the new
     * size shows only after a later layout pass.
     */
    private void setSizeGrid() {
        ivScan.getLayoutParams().width = imageSize;
        ivScan.getLayoutParams().height = imageSize;
        ivPdf.getLayoutParams().width = imageSize;
        ivPdf.getLayoutParams().height = imageSize;
    }

    //for set view menu
    private void setMarginMenuView(View view, int leftMargin, int topMargin) {
        // The cast requires the menu's parent to give it margin-capable layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);
    }

    //for show view
    public void scaleView(View v, float startScale, float endScale) {
        Animation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                startScale, endScale, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        anim.setFillAfter(true); // Needed to keep the result of the animation
        anim.setDuration(250);
        v.startAnimation(anim);
    }
}
