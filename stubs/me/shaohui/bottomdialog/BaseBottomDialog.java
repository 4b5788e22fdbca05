// Stand-in for the me.shaohui.bottomdialog library (BaseBottomDialog), which the registry does not serve.
// Written from this project's calls: a DialogFragment shown at the bottom of the screen, full width,
// whose content is the view the subclass inflates.
package me.shaohui.bottomdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseBottomDialog extends DialogFragment {

    /** Layout resource of the sheet's content. */
    abstract int getLayoutRes();

    /** Called with the inflated content, before the sheet is shown. */
    abstract void bindView(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // Pin the sheet to the bottom edge, across the whole width, dimming what is behind it.
            window.setGravity(Gravity.BOTTOM);
            // Dim fixed at 0.5; the library's own dialog takes it from an overridable
            // getDimAmount(), which returns 0.2 unless overridden.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
        }
    }
}
