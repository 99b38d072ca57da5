/*
 * Animates a ProgressBar linearly between two values. The framework calls applyTransformation on
 * each frame with the interpolated time, and the end is reported through an AnimationListener set
 * up in the constructor. Like any Animation, it does nothing until it is started on a view with a
 * duration set.
 */
package com.me.digicita.common;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Moves a ProgressBar from one value to another over the animation's duration. When it ends the
 * listener's onprogressdone gets isProgressBarFull: true for the closing leg (90 to 100), false for
 * the opening one.
 */
public class ProgressAnimation extends Animation {
    private final Context context;
    private final ProgressBar progressBar;
    private final float from;
    private final float to;
    private final boolean isProgressBarFull;
    private final ThinklyCreatedlistner listener;

    public ProgressAnimation(Context context, ProgressBar progressBar, float from, float to, boolean isProgressBarFull, ThinklyCreatedlistner listener) {
        super();
        this.context = context;
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
        this.isProgressBarFull = isProgressBarFull;
        this.listener = listener;
        // The listener is set up here, so a later setAnimationListener call on this object would
        // replace it and onprogressdone would no longer be sent.
        setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ProgressAnimation.this.listener != null) {
                    ProgressAnimation.this.listener.onprogressdone(ProgressAnimation.this.isProgressBarFull);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // interpolatedTime runs from 0 to 1 after the interpolator; going from 90 to 100, a time
        // of 0.5 gives 95.
        float value = from + (to - from) * interpolatedTime;
        // The cast truncates, so 94.9 shows as 94.
        progressBar.setProgress((int) value);
    }
}
