package com.selrorex.textrecognition.utils_main;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout width and height from one size to another. The animation may be
 * started on any view; it always resizes the view given here. Sizes below 0 (MATCH_PARENT,
 * WRAP_CONTENT) are not interpolated: the target value is set as it is.
 */
public class ResizeAnimation extends Animation {

    private final View view;
    private final int fromWidth, fromHeight, toWidth, toHeight;

    public ResizeAnimation(View view, int fromWidth, int fromHeight, int toWidth, int toHeight,
                           int duration) {
        this.view = view;
        this.fromWidth = fromWidth;
        this.fromHeight = fromHeight;
        this.toWidth = toWidth;
        this.toHeight = toHeight;
        setDuration(duration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // From 100 to 300, the width is 200 at fraction 0.5.
        params.width = size(fromWidth, toWidth, interpolatedTime);
        params.height = size(fromHeight, toHeight, interpolatedTime);
        // The layout runs on every frame; willChangeBounds below matches this.
        view.requestLayout();
    }

    private static int size(int from, int to, float fraction) {
        // Negative values are MATCH_PARENT (-1) and WRAP_CONTENT (-2). Mixing them would give
        // meaningless sizes, so the target holds from the first frame.
        if (from < 0 || to < 0) return to;
        // The result is truncated toward zero.
        return (int) (from + (to - from) * fraction);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
