/*
 * Configures and returns an endlessly repeating float ValueAnimator from builder settings:
 * duration, start delay, keyframe values and interpolator. The Builder starts with defaults of
 * 1080 ms, no delay and an accelerating interpolator. build() copies every setting onto the held
 * animator and returns it through a new LoadingAnimator. setValues has to be called before
 * build(), which reads the length of the value array.
 */
package com.zenrevik.android.widget.loading;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

public class LoadingAnimator {

    private ValueAnimator animation;

    private int duration;

    private long startDelay;

    private float[] frameValues;

    private TimeInterpolator mInterpolator;

    /**
     * Stores the settings as passed; the values array is kept by reference, not copied.
     */
    private LoadingAnimator(int duration, long startDelay, ValueAnimator animation, TimeInterpolator interpolator, float... values) {
        this.duration = duration;
        this.startDelay = startDelay;
        this.animation = animation;
        mInterpolator = interpolator;
        this.frameValues = values;
    }

    public static class Builder {

        private int mDuration = 1080;
        private long mStartDelay = 0;
        /**
         * This 50..255 range is replaced by the values given to setValues when build() runs.
         */
        private ValueAnimator mAnimator = ValueAnimator.ofFloat(50, 255);
        private float[] mFrameValues;
        private TimeInterpolator mInterpolator = new AccelerateInterpolator();

        /**
         * A supplied animator keeps only its identity, since build() overwrites its values,
         * duration, repeat count, delay and interpolator.
         */
        public Builder setAnimation(ValueAnimator animator) {
            mAnimator = animator;
            return this;
        }

        public Builder setDuration(int duration) {
            mDuration = duration;
            return this;
        }

        public Builder setStartDelay(long startDelay) {
            this.mStartDelay = startDelay;
            return this;
        }

        /**
         * Copies element by element, so later writes to the caller's array do not change what
         * build() applies.
         */
        public Builder setValues(float... values) {
            mFrameValues = new float[values.length];
            for (int i = 0; i < values.length; i++) {
                mFrameValues[i] = values[i];
            }
            return this;
        }

        public Builder setInterpolator(TimeInterpolator interpolator) {
            mInterpolator = interpolator;
            return this;
        }

        /**
         * Throws NullPointerException if setValues was never called and RuntimeException if it was
         * given no values. Each call reconfigures the same held animator, so two builds from one
         * Builder return the same object.
         */
        public ValueAnimator build() {
            if (mFrameValues.length == 0) {
                throw new RuntimeException("mFrameValues must not be empty");
            }
            mAnimator.setFloatValues(mFrameValues);
            mAnimator.setDuration(mDuration);
            // The animator runs until cancelled.
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setStartDelay(mStartDelay);
            mAnimator.setInterpolator(mInterpolator);
            return new LoadingAnimator(mDuration, mStartDelay, mAnimator, mInterpolator, mFrameValues).animation;
        }

    }
}
