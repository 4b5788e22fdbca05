package com.selrorex.textrecognition.utils_main;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.RootFragment;

/**
 * Navigation inside a tab: every screen of a tab lives in the child fragment manager of the tab's
 * RootFragment, in the container R.id.root_fragment, and each step is put on that manager's back
 * stack so goBack returns to the previous screen.
 */
public class FragmentUtils {

    public static void goBack(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            // The pop is queued, not done at once. An empty back stack does nothing.
            fragmentManager.popBackStack();
        }
    }

    /**
     * Replaces current with next in the container of current's fragment manager.
     */
    public static void simpleChangeFragment(Fragment next, Fragment current) {
        // Uses current's own manager, which inside a tab is the RootFragment's child manager. When
        // current is detached it is null, and nothing happens.
        FragmentManager fragmentManager = current.getFragmentManager();
        if (fragmentManager == null) return;
        // addToBackStack makes goBack undo the replace and bring current back.
        fragmentManager.beginTransaction()
                .replace(R.id.root_fragment, next)
                .addToBackStack(null)
                .commit();
    }

    public static void bundleChangeFragment(Fragment next, Fragment current, Bundle bundle) {
        // Arguments go in before the transaction, since setArguments may not be called on a
        // fragment whose state is saved.
        next.setArguments(bundle);
        simpleChangeFragment(next, current);
    }

    /**
     * Like bundleChangeFragment, but next is laid over current, which keeps its view.
     */
    public static void bundleAddFragment(Fragment next, Fragment current, Bundle bundle) {
        FragmentManager fragmentManager = current.getFragmentManager();
        if (fragmentManager == null) return;
        next.setArguments(bundle);
        // Both views stay in the container, with next drawn above current.
        fragmentManager.beginTransaction()
                .add(R.id.root_fragment, next)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Pops every entry, so only the manager's first, non-stacked fragment stays.
     */
    public static void clearBackStack(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            // A null name with INCLUSIVE pops every entry.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Shows the camera tab. The current tab is first taken back to its root screen, because the
     * call can come from inside the camera tab itself, where switching tabs does nothing.
     */
    public static void goToCameraFragment(Context context) {
        if (!(context instanceof MainActivity)) return;
        MainActivity activity = (MainActivity) context;
        Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        if (current instanceof RootFragment) {
            ((RootFragment) current).clearBackStack();
        }
        activity.selectDrawerItem(101);
    }
}
