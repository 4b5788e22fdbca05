/*
 * Taps on month and year both lead to subscribe, which passes the product id to the activity's
 * billing processor, and close pops the tab's back stack. The fragment registers as the activity's
 * purchaseItem on attach and withdraws on detach. isPurchased pops the same back stack the close
 * button does.
 */
package com.selrorex.textrecognition.fragments_premium;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.premium.ConstantPremiumLogic;
import com.selrorex.textrecognition.utils_main.FragmentUtils;

/**
 * The purchase screen: offers the month and the year subscription through MainActivity's billing
 * processor. While it is shown it is MainActivity's purchaseItem, so a finished purchase closes it.
 */
public class PremiumAccessFr extends Fragment implements PurchaseItem {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            ((MainActivity) context).purchaseItem = this;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium, container, false);
        view.findViewById(R.id.tv_month).setOnClickListener(v -> subscribe(ConstantPremiumLogic.ITEM_MONTH));
        view.findViewById(R.id.tv_year).setOnClickListener(v -> subscribe(ConstantPremiumLogic.ITEM_YEAR));
        view.findViewById(R.id.tv_close_premium).setOnClickListener(v -> FragmentUtils.goBack(getFragmentManager()));
        return view;
    }

    private void subscribe(String productId) {
        MainActivity activity = (MainActivity) getActivity();
        // Null when the fragment is no longer attached to an activity.
        if (activity == null) return;
        // A purchase needs both the ready flag and a processor; if either is missing, the
        // not-ready toast shows instead.
        if (activity.readyToPurchase && activity.bp != null) {
            activity.bp.subscribe(activity, productId);
        } else {
            Toast.makeText(activity, R.string.premium_not_ready, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void isPurchased() {
        // A purchase reported after the screen was removed pops nothing.
        if (isAdded()) {
            FragmentUtils.goBack(getFragmentManager());
        }
    }

    @Override
    public void onDetach() {
        // Clears the field only if it still points here, so a purchase screen attached since then
        // keeps its registration.
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).purchaseItem == this) {
            ((MainActivity) getActivity()).purchaseItem = null;
        }
        super.onDetach();
    }
}
