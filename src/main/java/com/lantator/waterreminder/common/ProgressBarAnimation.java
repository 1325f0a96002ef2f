/*
 * Drives an ArcProgress between two values. The framework calls applyTransformation on each frame
 * with a time fraction from 0 to 1, and that fraction is turned into an integer progress.
 */
package com.lantator.waterreminder.common;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.github.lzyzsd.circleprogress.ArcProgress;

/**
 * Moves the arc's progress from one value to another over the animation's duration.
 */
public class ProgressBarAnimation extends Animation {

    private ArcProgress arcProgress;
    private float from;
    private float to;

    public ProgressBarAnimation(ArcProgress arcProgress, float from, float to) {
        super();
        this.arcProgress = arcProgress;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // From 20 to 80 at fraction 0.5 this gives 50. The cast truncates, so a fraction of 0.49
        // gives 49.4, which shows as 49.
        arcProgress.setProgress((int) (from + (to - from) * interpolatedTime));
    }
}
