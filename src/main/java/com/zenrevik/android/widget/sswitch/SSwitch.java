/*
 * Draws an on/off switch in which mChecked is the logical state and mProgress is only where the
 * thumb is drawn. toggle flips mChecked at once and animates mProgress toward the new end with a
 * ValueAnimator whose updates redraw. setChecked cancels any slide and jumps mProgress to 0 or 1.
 * onDraw derives the track colour and the thumb position from mProgress alone. Only the checked
 * flag is saved and restored, and restoring goes through setChecked, so a restored switch appears
 * at rest without sliding.
 */
package com.zenrevik.android.widget.sswitch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcelable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A click flips it, with the thumb
 * sliding across, before the click listener runs, so the listener reads the new state.
 */
public class SSwitch extends View implements Checkable {

    /**
     * ARGB colours; blend mixes COLOR_OFF into COLOR_ON channel by channel as mProgress goes from
     * 0 to 1.
     */
    private static final int COLOR_ON = 0xFFFF5A5F;
    private static final int COLOR_OFF = 0xFFDDDDDD;
    private static final int COLOR_THUMB = 0xFFFFFFFF;
    /**
     * Each slide lasts this long whatever distance it covers, so a slide reversed midway moves
     * more slowly over its shorter path.
     */
    private static final long ANIMATION_MS = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean mChecked;
    /**
     * Thumb position from 0 (off, left) to 1 (on, right).
     */
    private float mProgress;
    /**
     * The latest slide, or null before the first toggle; it is kept so the next toggle or
     * setChecked can cancel it before two animators both write mProgress.
     */
    private ValueAnimator mAnimator;

    public SSwitch(Context context) {
        this(context, null);
    }

    public SSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable, so taps reach performClick, which does the toggling.
        setClickable(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Sets the state without animating.
     */
    @Override
    public void setChecked(boolean checked) {
        // Cancelling first stops a pending animation frame from overwriting the mProgress set
        // below.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mChecked = checked;
        mProgress = checked ? 1f : 0f;
        invalidate();
    }

    @Override
    public void toggle() {
        // The state flips before the animation starts, so isChecked already reports the new value
        // while the thumb is still moving.
        mChecked = !mChecked;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The slide starts from the current mProgress, not from 0 or 1, so reversing mid-slide
        // carries on from where the thumb is; for example, at 0.4 on the way on, a second toggle
        // animates 0.4 to 0.
        mAnimator = ValueAnimator.ofFloat(mProgress, mChecked ? 1f : 0f);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // 51 by 31 dp plus padding, rounded to the nearest pixel; at density 2 that is 102 by 62.
        // resolveSize lets an exact or at-most spec from the parent win.
        int width = (int) (51 * density + 0.5f) + getPaddingLeft() + getPaddingRight();
        int height = (int) (31 * density + 0.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no room inside the padding, nothing is drawn, which avoids a negative radius below.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The track is at most width / 1.6 tall, so it stays wider than tall; for 102 by 62
        // content the limit is 63.75, so the track is 62 high and centred vertically.
        float trackHeight = Math.min(height, width / 1.6f);
        float trackTop = top + (height - trackHeight) / 2;
        float radius = trackHeight / 2;
        mTrack.set(left, trackTop, left + width, trackTop + trackHeight);
        mPaint.setColor(blend(COLOR_OFF, COLOR_ON, mProgress));
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);

        // The thumb sits 8% of the track height inside the track edge: a 62 px track has radius
        // 31, inset 4.96 and thumb radius 26.04.
        float inset = trackHeight * 0.08f;
        float thumbRadius = radius - inset;
        // The centre runs from left + radius at progress 0 to left + width - radius at 1, so at
        // rest the thumb is concentric with the rounded end.
        float cx = left + radius + (width - 2 * radius) * mProgress;
        mPaint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, trackTop + radius, thumbRadius, mPaint);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        // The parent's state is wrapped under "super"; onRestoreInstanceState unwraps it only when
        // a Bundle comes back and passes any other state straight up.
        state.putParcelable("super", super.onSaveInstanceState());
        state.putBoolean("checked", mChecked);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("super"));
            setChecked(bundle.getBoolean("checked"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Linear interpolation of each 8-bit channel, truncated toward zero; alpha uses >>> so the
     * sign bit does not spread. Red from 0xDD (221) to 0xFF (255) at 0.5 gives 221 + 34 * 0.5 =
     * 238.
     */
    private static int blend(int from, int to, float fraction) {
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * fraction);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * fraction);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * fraction);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
