package com.selrorex.textrecognition.apprate.rateimplementation;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.apprate.RotationRatingBar;
import com.selrorex.textrecognition.apprate.rateimplementation.callback.FinishingRate;

/**
 * The rate dialog: the user picks stars and confirms. A high rating opens the app's page in the
 * store. However the dialog closes, the caller's finishRate() is called.
 */
public class RateImplementation {

    /**
     * Ratings from this number of stars up open the store page.
     */
    static final int HIGH_RATING = 4;

    private Context context;
    private FinishingRate finishingRate;

    public RateImplementation(Context context, FinishingRate finishingRate) {
        this.context = context;
        this.finishingRate = finishingRate;
    }

    public void setRateApp() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        // The view is inflated with no parent because the dialog holds it; the lint warning about
        // that is suppressed.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_rate_app, null);
        alert.setView(view);
        RotationRatingBar ratingBar = view.findViewById(R.id.rating_bar);
        // The dialog is created before the listeners, so they can dismiss it.
        AlertDialog dialog = alert.create();

        view.findViewById(R.id.tv_rate).setOnClickListener(v -> {
            // Dismiss first, so finishRate runs from the dismiss listener whether or not the store
            // page opens.
            dialog.dismiss();
            // Ratings of HIGH_RATING (4) or more open the store page; lower ratings just close the
            // dialog.
            if (ratingBar.getRating() >= HIGH_RATING) {
                openStorePage();
            }
        });
        view.findViewById(R.id.tv_rate_later).setOnClickListener(v -> dialog.dismiss());
        // Every way of closing, including back and taps outside, ends here.
        dialog.setOnDismissListener(d -> {
            if (finishingRate != null) finishingRate.finishRate();
        });
        dialog.show();
    }

    private void openStorePage() {
        String packageName = context.getPackageName();
        try {
            // A market: URI is handled by an installed store app.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app: the store page in a browser.
            try {
                // If neither a store app nor a browser can open it, nothing opens and the dialog
                // simply stays closed.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
