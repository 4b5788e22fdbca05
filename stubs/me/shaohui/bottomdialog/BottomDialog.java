// Stand-in for the me.shaohui.bottomdialog library (BottomDialog), which the registry does not serve.
// Written from this project's calls: BottomDialog.create(fm).setViewListener(v -> ...).setLayoutRes(id).show()
// inflates the layout in a bottom sheet, hands the view to the listener and returns the sheet (dismiss()).
package me.shaohui.bottomdialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

public class BottomDialog extends BaseBottomDialog {

    private static final String KEY_LAYOUT = "bottom_dialog_layout";
    private static final String TAG = "bottom_dialog";

    /** Hands the inflated sheet content to the caller, which binds its views. */
    public interface ViewListener {
        void bindView(View v);
    }

    private FragmentManager fragmentManager;
    private ViewListener viewListener;
    private int layoutRes;

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        this.viewListener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BaseBottomDialog show() {
        show(fragmentManager, TAG);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            layoutRes = savedInstanceState.getInt(KEY_LAYOUT);
        }
        // Re-created by the system (rotation, process restore): the caller's listener is gone, so the
        // sheet would have no working controls. Close it instead.
        if (viewListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAYOUT, layoutRes);
    }

    @Override
    int getLayoutRes() {
        return layoutRes;
    }

    @Override
    void bindView(View view) {
        if (viewListener != null) {
            viewListener.bindView(view);
        }
    }
}
