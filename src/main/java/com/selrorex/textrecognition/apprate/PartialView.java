package com.selrorex.textrecognition.apprate;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One star of a rating bar: the empty star underneath and the filled star on top, clipped from
 * the left to the filled part. Its id is the star's number, 1 to numStars.
 */
class PartialView extends FrameLayout {

    /**
     * Drawable levels run from 0 to 10000, and a ClipDrawable shows that share of its width.
     */
    private static final int FULL_LEVEL = 10000;

    private ImageView filledView;
    private ImageView emptyView;

    PartialView(Context context, int number, int size, int padding) {
        super(context);
        setId(number);
        setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(size, size);
        emptyView = new ImageView(context);
        filledView = new ImageView(context);
        addView(emptyView, params);
        // The filled view is added last, so it draws over the empty one.
        addView(filledView, new LayoutParams(params));
        setEmpty();
    }

    /**
     * A mutated copy, so changes to this star's drawable do not reach other users of the same
     * drawable.
     */
    void setFilledDrawable(Drawable drawable) {
        if (drawable.getConstantState() != null) {
            drawable = drawable.getConstantState().newDrawable().mutate();
        }
        filledView.setImageDrawable(new ClipDrawable(drawable, Gravity.START, ClipDrawable.HORIZONTAL));
    }

    void setEmptyDrawable(Drawable drawable) {
        if (drawable.getConstantState() != null) {
            drawable = drawable.getConstantState().newDrawable().mutate();
        }
        emptyView.setImageDrawable(drawable);
    }

    void setFilled() {
        filledView.setImageLevel(FULL_LEVEL);
        emptyView.setImageLevel(0);
    }

    /**
     * Fills the part of this star that the rating covers; 2.5 fills half of star 3.
     */
    void setPartialFilled(float rating) {
        // The fraction of the rating. A whole number such as 3.0 gives 0, which is taken as a full
        // star.
        float part = rating % 1;
        if (part == 0) part = 1f;
        filledView.setImageLevel((int) (part * FULL_LEVEL));
    }

    /**
     * Only the top layer is cleared; the empty star underneath always stays visible.
     */
    void setEmpty() {
        filledView.setImageLevel(0);
    }
}
