/*
 * Animates a star rating bar. Filling posts one delayed step per star on a shared handler, 15 ms
 * apart, and each step fills its star fully or partially. The star whose id equals the rating also
 * spins. Stars above the rounded-up rating are emptied at once. Emptying cancels this bar's
 * pending fill steps, then clears stars 5 ms apart.
 */
package com.selrorex.textrecognition.apprate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import androidx.core.os.HandlerCompat;

import com.selrorex.textrecognition.R;

/**
 * 评分动画：星星旋转
 */
public class RotationRatingBar extends BaseRatingBar {
    /**
     * Shared by all instances; each bar posts its fill steps with itself as the token, so clearing
     * cancels only that bar's pending steps.
     */
    private static Handler sUiHandler = new Handler();

    public RotationRatingBar(Context context) {
        super(context);
    }

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void emptyRatingBar() {
        // Drops this bar's queued fill steps so an earlier fill cannot repaint stars after the bar
        // is emptied.
        sUiHandler.removeCallbacksAndMessages(this);

        int delayTime = 0;
        for (final PartialView partialView : mPartialViews) {
            new Handler().postDelayed(() -> {
                partialView.setEmpty();
            }, delayTime += 5);
        }
    }

    @Override
    protected void fillRatingBar(final float rating) {
        // Cancels steps from a previous fill so that only the newest rating lands on the stars.
        sUiHandler.removeCallbacksAndMessages(this);

        int delayTime = 0;
        for (final PartialView partialView : mPartialViews) {
            final int id = partialView.getId();
            // For rating 3.5 the ceiling is 4: stars 1 to 3 fill, star 4 is partly filled, and
            // star 5 empties at once. No star spins, since no id equals 3.5.
            final double ceil = Math.ceil(rating);
            if (id > ceil) {
                partialView.setEmpty();
            } else {
                // The delay grows before use, so the first posted star waits 15 ms, the next 30
                // ms, and so on. Passing this bar as the token lets
                // removeCallbacksAndMessages(this) cancel these steps.
                HandlerCompat.postDelayed(sUiHandler, () -> {
                    // For a whole rating such as 3, star 3 matches both checks, so it gets
                    // setPartialFilled(3) and also rotates.
                    if (id == ceil) {
                        partialView.setPartialFilled(rating);
                    } else {
                        partialView.setFilled();
                    }
                    if (id == rating) {
                        partialView.startAnimation(
                                AnimationUtils.loadAnimation(
                                        getContext(),
                                        R.anim.rotation));
                    }
                }, this, delayTime += 15);
            }
        }
    }
}
