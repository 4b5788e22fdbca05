/*
 * Shows a horizontal row of PartialView stars and keeps a rating that is clamped to 0..numStars.
 * initStars rebuilds the stars from the stored count, size, padding and drawables. Every rating
 * change redraws the stars through emptyRatingBar or fillRatingBar. Each star's view id is its
 * number, and fillRatingBar compares that id with the rounded-up rating. The setters for count,
 * padding and drawables update the existing stars and store the value for later rebuilds.
 */
package com.selrorex.textrecognition.apprate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.selrorex.textrecognition.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of stars; a tap on a star sets the rating to that star's number. Subclasses decide how
 * the stars are filled and emptied.
 */
public class BaseRatingBar extends LinearLayout implements SimpleRatingBar {

    private static final int DEFAULT_NUM_STARS = 5;

    /**
     * Index i holds the star numbered i + 1.
     */
    protected List<PartialView> mPartialViews = new ArrayList<>();

    private int mNumStars = DEFAULT_NUM_STARS;
    private float mRating = 0;
    private int mStarPadding;
    private int mStarSize;
    private Drawable mFilledDrawable;
    private Drawable mEmptyDrawable;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // Sizes of 40dp and 4dp are converted to pixels by truncation, so density 2.0 gives 80 px
        // stars with 8 px padding.
        mStarSize = (int) (40 * density);
        mStarPadding = (int) (4 * density);
        mFilledDrawable = ContextCompat.getDrawable(context, R.drawable.ic_star_filled);
        mEmptyDrawable = ContextCompat.getDrawable(context, R.drawable.ic_star_empty);
        // The drawables must be loaded before initStars, because each new star copies them.
        initStars();
    }

    private void initStars() {
        // setNumStars also calls this, so the old stars are dropped before the new count is built.
        removeAllViews();
        mPartialViews.clear();
        for (int i = 1; i <= mNumStars; i++) {
            PartialView partialView = new PartialView(getContext(), i, mStarSize, mStarPadding);
            partialView.setFilledDrawable(mFilledDrawable);
            partialView.setEmptyDrawable(mEmptyDrawable);
            // A final copy for the lambda, so tapping star 3 sets the rating to 3.
            final int number = i;
            partialView.setOnClickListener(v -> setRating(number));
            mPartialViews.add(partialView);
            addView(partialView);
        }
        // Applies the stored rating to the freshly built stars.
        setRating(mRating);
    }

    protected void emptyRatingBar() {
        for (PartialView partialView : mPartialViews) {
            partialView.setEmpty();
        }
    }

    protected void fillRatingBar(float rating) {
        // For rating 2.5, ceil is 3, so stars 1 and 2 are filled, star 3 gets half its width and
        // stars 4 and 5 are empty. For 3.0, star 3 is filled whole, because setPartialFilled
        // treats a zero fraction as 1.
        double ceil = Math.ceil(rating);
        for (PartialView partialView : mPartialViews) {
            int id = partialView.getId();
            if (id > ceil) {
                partialView.setEmpty();
            } else if (id == ceil) {
                partialView.setPartialFilled(rating);
            } else {
                partialView.setFilled();
            }
        }
    }

    @Override
    public void setNumStars(int numStars) {
        // A zero or negative count is ignored.
        if (numStars <= 0) return;
        mNumStars = numStars;
        // Keeps the rating within the new count, so 4.5 with 3 stars becomes 3.
        if (mRating > numStars) mRating = numStars;
        initStars();
    }

    @Override
    public int getNumStars() {
        return mNumStars;
    }

    @Override
    public void setRating(float rating) {
        // Out-of-range values are clamped: -1 becomes 0, and 7 on a five-star bar becomes 5.
        if (rating < 0) rating = 0;
        if (rating > mNumStars) rating = mNumStars;
        mRating = rating;
        // A rating of 0 takes its own path that empties every star.
        if (rating == 0) {
            emptyRatingBar();
        } else {
            fillRatingBar(rating);
        }
    }

    @Override
    public float getRating() {
        return mRating;
    }

    @Override
    public void setStarPadding(int starPadding) {
        // Negative padding is ignored; the stored value also reaches stars built later by
        // initStars.
        if (starPadding < 0) return;
        mStarPadding = starPadding;
        for (PartialView partialView : mPartialViews) {
            partialView.setPadding(starPadding, starPadding, starPadding, starPadding);
        }
    }

    @Override
    public int getStarPadding() {
        return mStarPadding;
    }

    @Override
    public void setFilledDrawable(Drawable filledDrawable) {
        if (filledDrawable == null) return;
        mFilledDrawable = filledDrawable;
        for (PartialView partialView : mPartialViews) {
            partialView.setFilledDrawable(filledDrawable);
        }
        // The stored rating is applied again so the new filled drawables show the current fill.
        setRating(mRating);
    }

    @Override
    public void setFilledDrawableRes(int filledDrawableRes) {
        setFilledDrawable(ContextCompat.getDrawable(getContext(), filledDrawableRes));
    }

    @Override
    public void setEmptyDrawable(Drawable emptyDrawable) {
        // A null drawable is ignored and the current empty drawable stays.
        if (emptyDrawable == null) return;
        mEmptyDrawable = emptyDrawable;
        for (PartialView partialView : mPartialViews) {
            partialView.setEmptyDrawable(emptyDrawable);
        }
    }

    @Override
    public void setEmptyDrawableRes(int emptyDrawableRes) {
        setEmptyDrawable(ContextCompat.getDrawable(getContext(), emptyDrawableRes));
    }
}
