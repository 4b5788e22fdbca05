package com.selrorex.textrecognition.utils_main;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Slides the bottom navigation bar out of the screen and back. The bar is GONE while it is down,
 * so the tab content gets its room.
 */
public class AnimationSpaceNavigation {

    private static final long DURATION = 300;

    public void slideDown(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, view.getHeight());
        animation.setDuration(DURATION);
        view.startAnimation(animation);
        // GONE is set at once, so layout gives the bar's room back when the slide starts.
        view.setVisibility(View.GONE);
    }

    public void slideUp(View view) {
        // Made visible first, since a GONE view is not drawn and would show no slide.
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
