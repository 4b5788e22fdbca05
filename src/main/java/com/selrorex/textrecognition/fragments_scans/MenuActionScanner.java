/*
 * Shows a full-screen menu dialog that cannot be cancelled, and broadcasts each choice on the
 * default EventBus as an ArrangeFile, AddFromGallery, AddFromFiles, SettingsStart or SortTypeFile
 * event before dismissing. The stored sort type and list/grid arrangement are read from
 * PrefsUtilsWtContext in onCreate. Once the views are bound they appear as a checkmark and an
 * icon, and they are written back on every change. After the first layout pass, the measured
 * heights of the action list and the sort row drive the resize animations that expand and collapse
 * the nested sort list. A vertical scale animation opens the menu from its top edge.
 */
package com.selrorex.textrecognition.fragments_scans;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_scans.models.AddFromFiles;
import com.selrorex.textrecognition.fragments_scans.models.AddFromGallery;
import com.selrorex.textrecognition.fragments_scans.models.ArrangeFile;
import com.selrorex.textrecognition.fragments_scans.models.SettingsStart;
import com.selrorex.textrecognition.fragments_scans.models.SortTypeFile;
import com.selrorex.textrecognition.utils_main.PrefsUtilsWtContext;
import com.selrorex.textrecognition.utils_main.ResizeAnimation;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class MenuActionScanner extends DialogFragment
{
    /**
     * ButterKnife.bind in onViewCreated fills these fields, so every handler and helper that
     * touches them can run only after the view exists.
     */
    @BindView(R.id.mainView) RelativeLayout mainView;
    @BindView(R.id.contentAction) RelativeLayout contentAction;
    @BindView(R.id.listAction) LinearLayout listAction;
    @BindView(R.id.sortBy) RelativeLayout sortBy;
    @BindView(R.id.arrangeFile) RelativeLayout arrangeFile;
    @BindView(R.id.fromGallery) RelativeLayout fromGallery;
    @BindView(R.id.fromFiles) RelativeLayout fromFiles;
    @BindView(R.id.settingsApp) RelativeLayout settingsApp;
    @BindView(R.id.listSort) LinearLayout listSort;
    @BindView(R.id.checkOpened) ImageView checkOpened;
    @BindView(R.id.checkDate) ImageView checkDate;
    @BindView(R.id.checkName) ImageView checkName;
    @BindView(R.id.checkSize) ImageView checkSize;
    @BindView(R.id.lastOpen) RelativeLayout lastOpen;
    @BindView(R.id.dateAdded) RelativeLayout dateAdded;
    @BindView(R.id.nameFile) RelativeLayout nameFile;
    @BindView(R.id.sizeFiles) RelativeLayout sizeFiles;
    @BindView(R.id.changeArrange) ImageView changeArrange;

    private PrefsUtilsWtContext prefsUtilsWtContext;
    /**
     * True while the sort submenu is expanded. It starts false, which matches the collapse that
     * the first layout pass applies to listSort.
     */
    private boolean isActiveSort;
    private boolean isGrid;
    /**
     * Pixel heights measured once after layout: the whole action list and the single sort row.
     * Both stay 0 until the layout listener runs.
     */
    private int maxHeightInitial, minHeightInitial;
    /**
     * Milliseconds for the action-list resize, while the sort list uses a fixed 150.
     */
    private int durationAnimation = 200;
    private Dialog dialog;
    private String KEY_SORT_FILE = "KEY_SORT_FILE";
    private String KEY_ARRANGE_FILE = "KEY_ARRANGE_FILE";
    // Sort types: 0 last opened, 1 date added, 2 name, 3 size
    private int sortTypeDefault = 0;

    public static MenuActionScanner newInstance()
    {
        return new MenuActionScanner();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is built, and onCreate runs before
        // onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppThemeMenu);
        prefsUtilsWtContext = new PrefsUtilsWtContext(getContext());
        // Falls back to the list's own defaults when nothing is stored: 2 (name) for the sort and
        // grid (false) for the arrangement below. Both keys are written back whenever the view is built.
        sortTypeDefault = prefsUtilsWtContext.getIntegerPreferenceProfile(KEY_SORT_FILE, 2);
        isGrid = prefsUtilsWtContext.getBooleanPreferenceProfile(KEY_ARRANGE_FILE, false);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // These are reapplied on every start: the window goes fullscreen and drops the default
        // dialog background behind the layout.
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        dialog = super.onCreateDialog(savedInstanceState);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimationTranslate;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A window feature must be requested before any content is set on it, so the title is
        // removed here, ahead of the content view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Neither a back press nor a touch outside closes the menu, so it closes only through the
        // click handlers below, each of which dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.menu_action_scanner, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Tapping the backdrop starts the collapse scale (1 to 0) on the action list and dismisses
        // the stored dialog in the same click.
        mainView.setOnClickListener(v ->
                                    {
                                        scaleView(listAction, 1, 0);
                                        dialog.dismiss();
                                    });
        // Heights are known only after layout, so measuring and the opening animation wait for the
        // first global layout.
        listAction.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                maxHeightInitial = listAction.getHeight();
                minHeightInitial = sortBy.getHeight();
                // A zero-duration resize shrinks the sort list to height 0 before the menu shows.
                // Then listAction scales from 0 to full height, anchored at its top.
                listSort.startAnimation(getResizeAnimation(listSort, 0, 0, 0));
                scaleView(listAction, 0, 1);
                // Removing the listener keeps later layout passes, such as those set off by the
                // resize animations, from measuring again and replaying the opening.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        sortBy.setOnClickListener(v ->
                                  {
                                      // Each tap flips between expanded and collapsed. Expanding
                                      // runs the listAction resize from maxHeightInitial to
                                      // minHeightInitial while listSort grows from 0 to their
                                      // difference, and collapsing reverses both. For example,
                                      // with a 600 px list and a 120 px sort row, listSort goes
                                      // from 0 to 480 over 150 ms, then back.
                                      isActiveSort = !isActiveSort;
                                      if (isActiveSort)
                                      {
                                          sortBy.startAnimation(getResizeAnimation(listAction, maxHeightInitial, minHeightInitial, durationAnimation));
                                          listSort.startAnimation(getResizeAnimation(listSort, 0, maxHeightInitial - minHeightInitial, 150));
                                      }
                                      else
                                      {
                                          sortBy.startAnimation(getResizeAnimation(listAction, minHeightInitial, maxHeightInitial, durationAnimation));
                                          listSort.startAnimation((getResizeAnimation(listSort, maxHeightInitial - minHeightInitial, 0, 150)));
                                      }
                                  });
        arrangeFile.setOnClickListener(v ->
                                       {
                                           isGrid = !isGrid;
                                           changeArrangeFile();
                                           // The event carries the toggled value, so receivers get
                                           // the same state that changeArrangeFile has just stored
                                           // under KEY_ARRANGE_FILE.
                                           EventBus.getDefault().post(new ArrangeFile(isGrid));
                                           dismiss();
                                       });
        fromGallery.setOnClickListener(v ->
                                       {
                                           EventBus.getDefault().post(new AddFromGallery());
                                           dismiss();
                                       });
        fromFiles.setOnClickListener(v ->
                                     {
                                         EventBus.getDefault().post(new AddFromFiles());
                                         dismiss();
                                     });
        settingsApp.setOnClickListener(v ->
                                       {
                                           EventBus.getDefault().post(new SettingsStart());
                                           dismiss();
                                       });
        // All four sort rows follow one pattern: store the type and move the checkmark, post the
        // same number as SortTypeFile, then close. These numbers must match the cases in
        // setCheckSortView.
        lastOpen.setOnClickListener(v ->
                                    {
                                        setTypeSort(0);
                                        EventBus.getDefault().post(new SortTypeFile(0));
                                        dismiss();
                                    });
        dateAdded.setOnClickListener(v ->
                                     {
                                         setTypeSort(1);
                                         EventBus.getDefault().post(new SortTypeFile(1));
                                         dismiss();
                                     });
        nameFile.setOnClickListener(v ->
                                    {
                                        setTypeSort(2);
                                        EventBus.getDefault().post(new SortTypeFile(2));
                                        dismiss();
                                    });
        sizeFiles.setOnClickListener(v ->
                                     {
                                         setTypeSort(3);
                                         EventBus.getDefault().post(new SortTypeFile(3));
                                         dismiss();
                                     });

        // This writes the loaded values straight back and marks them in the fresh views, so it has
        // to come after the bind.
        setTypeSort(sortTypeDefault);
        changeArrangeFile();
    }

    private void setTypeSort(int typeSort)
    {
        // Persisting comes first and the checkmark update follows, so the stored value and the
        // visible mark agree once this returns.
        prefsUtilsWtContext.setIntegerPreferenceProfile(KEY_SORT_FILE, typeSort);
        setCheckSortView(typeSort);
    }

    private ResizeAnimation getResizeAnimation(View v, int startHeight, int endHeight, int duration)
    {
        // Only the height changes; the width passes through from the layout params unchanged, so
        // it may be a size constant such as MATCH_PARENT rather than pixels. The cast needs v's
        // params to be MarginLayoutParams, otherwise it throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        return new ResizeAnimation(v, params.width, startHeight, params.width, endHeight, duration);
    }

    private void changeArrangeFile()
    {
        // Grid and list each get their own icon, and the flag is persisted on every call,
        // including the first one from onViewCreated.
        if (isGrid) changeArrange.setBackgroundResource(R.drawable.ic_gridgroup_new);
        else changeArrange.setBackgroundResource(R.drawable.ic_gridlist_new);
        prefsUtilsWtContext.setBooleanPreferenceProfile(KEY_ARRANGE_FILE, isGrid);
    }

    private void setCheckSortView(int typeSort)
    {
        // Types 0 to 3 each make exactly one checkmark visible. INVISIBLE keeps each row's space,
        // so nothing shifts, and any other value leaves all four unchanged.
        switch (typeSort)
        {
            case 0:
                checkOpened.setVisibility(View.VISIBLE);
                checkDate.setVisibility(View.INVISIBLE);
                checkName.setVisibility(View.INVISIBLE);
                checkSize.setVisibility(View.INVISIBLE);
                break;
            case 1:
                checkOpened.setVisibility(View.INVISIBLE);
                checkDate.setVisibility(View.VISIBLE);
                checkName.setVisibility(View.INVISIBLE);
                checkSize.setVisibility(View.INVISIBLE);
                break;
            case 2:
                checkOpened.setVisibility(View.INVISIBLE);
                checkDate.setVisibility(View.INVISIBLE);
                checkName.setVisibility(View.VISIBLE);
                checkSize.setVisibility(View.INVISIBLE);
                break;
            case 3:
                checkOpened.setVisibility(View.INVISIBLE);
                checkDate.setVisibility(View.INVISIBLE);
                checkName.setVisibility(View.INVISIBLE);
                checkSize.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void scaleView(View v, float startScale, float endScale)
    {
        // Only the vertical axis scales (x stays at 1), and the pivot sits at the view's top, so
        // the view grows or shrinks from its top edge. With fillAfter the end scale stays in
        // place: an end of 0 leaves the list collapsed after the 250 ms run.
        Animation anim = new ScaleAnimation(
                1f, 1f,
                startScale, endScale,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        anim.setFillAfter(true);
        anim.setDuration(250);
        v.startAnimation(anim);
    }
}
