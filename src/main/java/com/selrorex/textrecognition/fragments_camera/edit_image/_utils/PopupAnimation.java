/*
 * Slides a target view in or out by animating its bottom margin between -790 and 0, while keeping
 * a margin of 30 on each side. toggleMenu picks hideMenu or showMenu from the isShown flag. Each
 * of those returns an unstarted Animator that the caller must start. The flag flips when the
 * animator is built, not when it plays, so a second toggle before the first finishes already
 * builds the opposite motion.
 */
package com.selrorex.textrecognition.fragments_camera.edit_image._utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selrorex.textrecognition.fragments_camera.edit_image.callbacks.ContrastDialogOpened;

public class PopupAnimation {

    private View target;
    private boolean isShown;
    private Context context;
    /**
     * Distance the view travels. It is applied negated as the bottom margin, so the hidden
     * position is a bottom margin of -790.
     */
    private int defaultMargin = 790;
    private int margin = 30;
    private ContrastDialogOpened contrastDialogOpened;

    public PopupAnimation(Context context, View target) {
        this.context = context;
        this.target = target;
            isShown = false;
        }

        public boolean isShown() {
            return isShown;
        }

        public Animator toggleMenu() {
            if (isShown) return hideMenu(); else
                return showMenu();
        }

        private Animator showMenu() {
            AnimatorSet showAnimationSet = new AnimatorSet();
            // Runs from 790 down to 0, so the bottom margin goes from -790 to 0 and the view ends
            // with no bottom offset.
            ValueAnimator showAnimator = ValueAnimator.ofInt(defaultMargin, 0);
            showAnimator.addUpdateListener(animation -> {
                // Assumes the target's layout params are MarginLayoutParams; any other type throws
                // ClassCastException on the first frame.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
                marginLayoutParams.setMargins(margin, 0, margin, -(Integer) animation.getAnimatedValue());
                target.setLayoutParams(marginLayoutParams);
            });
            showAnimationSet.play(showAnimator);
            isShown = true;

            return showAnimationSet;
        }

        public Animator hideMenu() {
            AnimatorSet hideAnimationSet = new AnimatorSet();
            ValueAnimator hideAnimator = ValueAnimator.ofInt(0, defaultMargin);
            hideAnimator.addUpdateListener(animation -> {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
                marginLayoutParams.setMargins(margin, 0, margin, -(Integer) animation.getAnimatedValue());
                target.setLayoutParams(marginLayoutParams);
            });
            hideAnimationSet.play(hideAnimator);
            isShown = false;

            return hideAnimationSet;

        }
}
