package com.selrorex.textrecognition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Holds one tab: the fragment class named by the "root" argument sits in R.id.root_fragment of the
 * child manager, and screens pushed above it are popped through this class.
 */
public class RootFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_root, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        //INIT FRAGMENT
        initFragment();
    }

    /**
     * Places the fragment named by the "root" argument in the root container once, inside the
     * child manager so it nests under this fragment.
     */
    private void initFragment() {

            FragmentManager fragmentManager = getChildFragmentManager();

            Fragment fragment = fragmentManager.findFragmentById(R.id.root_fragment);

            // On re-creation the child manager has already restored the fragment, so adding again
            // would stack a second root fragment.
            if (fragment != null) return;

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The "root" argument must hold a fragment class name. Replace rather than add keeps
            // the container to a single fragment.
            transaction.replace(R.id.root_fragment, Fragment.instantiate(getActivity(), getArguments().getString("root")));
            // Not added to the back stack, so popBackStack never removes the root fragment
            // itself.
            transaction.commit();
    }

    public boolean popBackStack() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Returns false when nothing was pushed, letting the caller fall back to its own handling.
        return childFragmentManager.popBackStackImmediate();
    }

    public void clearBackStack() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Null name with inclusive flag pops every entry, leaving only the first, non-stacked
        // fragment.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
