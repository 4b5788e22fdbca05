package com.selrorex.textrecognition.apprate;

import android.graphics.drawable.Drawable;

/**
 * Contract for a star rating bar: the number of stars, the current rating, the padding between
 * stars, and the filled and empty star images, given as drawables or resource ids.
 */
interface SimpleRatingBar {
    void setNumStars(int numStars);

    int getNumStars();

    void setRating(float rating);

    float getRating();

    void setStarPadding(int starPadding);

    int getStarPadding();

    void setFilledDrawable(Drawable filledDrawable);

    void setFilledDrawableRes(int filledDrawableRes);

    void setEmptyDrawable(Drawable emptyDrawable);

    void setEmptyDrawableRes(int emptyDrawableRes);
}
