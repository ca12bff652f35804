/*
 * Turns raw touch events into a swipe-back gesture between the current activity and the previous
 * one, as tracked by ActivityLifeHelper. processTouchEvent is fed each MotionEvent, and a gesture
 * counts only if its down x lies within mSlideX of the left edge. While dragging, the current
 * content view follows the finger and the previous one slides in from 30% of the width to the
 * left, at a third of the speed. On release, smoothSlideViewTo animates both views, and may finish
 * the activity, with a duration derived from the tracked velocity through computeSettleDuration,
 * computeAxisDuration, clampMag and distanceInfluenceForSnapDuration. mDownX, mDownTime, mMaxMoveX
 * and the velocity tracker persist across the events of one gesture until cancel clears them.
 */
package com.zenrevik.android.utils.swipeback;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.VelocityTrackerCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

/**
 * 一个单例帮助类，处理 activity swipe
 */
public class SwipeHelper {
    private static final String TAG = "SwipeHelper";
    //最小速度
    private float mMinVelocity;

    //最大速度
    private float mMaxVelocity;

    /**
     * Taken once from the first Context given to instance; it is final on the singleton, so it is
     * never refreshed later.
     */
    private final int mScreenWidth;

    private static SwipeHelper sSwipeHelper;

    /**
     * Time of the edge ACTION_DOWN; on ACTION_UP the leftward pullback from mMaxMoveX is divided
     * by the time since then, giving pixels per millisecond.
     */
    private long mDownTime;
    private float mDownX;
    /**
     * Width in pixels of the left-edge zone; half of it, 25 in integer division, is the right-edge
     * margin that finishes the activity mid-drag.
     */
    private int mSlideX = 50;
    private VelocityTracker mVelocityTracker;
    private float mMoveX;
    private int mActivePointerId = INVALID_POINTER;
    /**
     * Furthest x reached in the current gesture; reset to 0 on both UP and CANCEL.
     */
    private float mMaxMoveX;

    private SwipeHelper(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMaxVelocity = vc.getScaledMaximumFlingVelocity();
        mMinVelocity = vc.getScaledMinimumFlingVelocity();
        mScreenWidth = WindowHelper.instance().getScreenWidth(context);
    }

    /**
     * Lazy double-checked creation; only the context of the first call decides the velocities and
     * the screen width.
     */
    public static SwipeHelper instance(Context context) {
        if (sSwipeHelper == null) {
            synchronized (WindowHelper.class) {
                if (sSwipeHelper == null) {
                    sSwipeHelper = new SwipeHelper(context);
                }
            }
        }
        return sSwipeHelper;
    }

    public void processTouchEvent(MotionEvent ev) {
        final Activity curActivity = ActivityLifeHelper.instance().getCurrentActivity();
        final Activity preActivity = ActivityLifeHelper.instance().getPreviewActivity();
        // Without both a current and a previous activity, plus their content views, the event is
        // dropped before reaching the tracker.
        if (curActivity == null || preActivity == null)
            return;
        final View curContentView = WindowHelper.instance().getContentView(curActivity);
        final View preContentView = WindowHelper.instance().getContentView(preActivity);
        WindowHelper.instance().getDecorView(curActivity);

        if (curContentView == null || preContentView == null)
            return;

        // Obtained lazily and recycled by cancel, so each gesture starts with a new tracker.
        if (mVelocityTracker == null)
            mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: //mActivePointerId持有的是 action_down时的id值
                // mDownX is stored even for a down outside the edge, so that MOVE and UP can
                // recognize and ignore the rest of that gesture.
                mDownX = ev.getX();
                if (mDownX > mSlideX)
                    break;

                mDownTime = System.currentTimeMillis();
                // Parks the previous screen 30% off to the left, for example -324 on a 1080-pixel
                // screen.
                preContentView.setX((float) (-mScreenWidth * 0.3));
                mActivePointerId = ev.getPointerId(0);
                break;

            case MotionEvent.ACTION_MOVE: {

                if (mDownX > mSlideX)
                    break;

                mMoveX = ev.getX();

                if (mMoveX > mMaxMoveX) {
                    mMaxMoveX = mMoveX;
                }

                // On a 1080 screen, moving past x 1055 places the previous view at 0 and finishes
                // immediately, without animation.
                if (mMoveX > mScreenWidth - mSlideX / 2) {
                    preContentView.setX(0);
                    curActivity.finish();
                } else {
                    // Example on a 1080 screen: down at 30 and move to 330 give a distance of 300.
                    // The previous view goes to -324 + 100 = -224, and it is clamped so it never
                    // passes 0.
                    float distance = mMoveX - mDownX;
                    distance = distance < 0 ? 0 : distance;
                    curContentView.setX(distance);
                    float preDistance = (float) (-mScreenWidth * 0.3 + distance / 3);
                    preDistance = preDistance > 0 ? 0 : preDistance;
                    preContentView.setX(preDistance);
                }
            }
            break;

            case MotionEvent.ACTION_UP:
                if (mDownX > mSlideX)
                    break;
                float upX = ev.getX();
                int startCurX = (int) curContentView.getX();
                int startPreX = (int) preContentView.getX();
                // Example: with mMaxMoveX 600, an up at 500 and 500 ms since the down, 100 / 500 =
                // 0.2 > 0.1, so the current view returns to 0.
                if (upX < mMaxMoveX && (mMaxMoveX - upX) / (System.currentTimeMillis() - mDownTime) > 0.1) {
                    // up x 比最大移动 x 小，并且回退速度大于 0.1 ~判断为快速滑动 ~ 直接恢复
                    smoothSlideViewTo(curContentView, startCurX, 0, () -> {
                        ev.getAction();
                    });
                } else if (upX > mScreenWidth / 2) {
                    smoothSlideViewTo(curContentView, startCurX, mScreenWidth, () -> {
                        curActivity.finish();
                    });
                } else {
                    smoothSlideViewTo(curContentView, startCurX, 0, () -> {
                        ev.getAction();
                    });
                }
                // On every UP from an edge gesture, the previous view settles at 0, whichever
                // branch ran above.
                smoothSlideViewTo(preContentView, startPreX, 0, () -> {
                    ev.getAction();
                });
                mMaxMoveX = 0;
                // cancel must follow the slides because smoothSlideViewTo reads velocity from
                // mVelocityTracker, which cancel recycles.
                cancel();
                break;
            case MotionEvent.ACTION_CANCEL:
                mMaxMoveX = 0;
                cancel();
                break;

        }
    }

    //动画完成之后执行 endRunnable，方便 finish 等处理
    private void smoothSlideViewTo(View view, int startX, int finalX, Runnable endRunnable) {
        // The duration is fixed at start from the tracker's velocity at that moment, so
        // mVelocityTracker must be non-null on entry; endRunnable runs from onAnimationEnd.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startX, finalX);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Units of 1000 give pixels per second, capped at the maximum fling velocity.
        mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
        final int xvel = (int) VelocityTrackerCompat.getXVelocity(mVelocityTracker, mActivePointerId);
        final int yvel = (int) VelocityTrackerCompat.getYVelocity(mVelocityTracker, mActivePointerId);
        // Only horizontal travel is measured; dy is passed as 0.
        int duration = computeSettleDuration(startX - finalX, 0, xvel, yvel);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(animation -> {
            Float tmpX = (Float) animation.getAnimatedValue();
            view.setX(tmpX);
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                endRunnable.run();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    // 矫正时间
    private static final int BASE_SETTLE_DURATION = 256; // ms
    private static final int MAX_SETTLE_DURATION = 600; // ms

    public static final int INVALID_POINTER = -1;// 无效的指针id

    /**
     * Blends the axis durations by each axis's share of clamped velocity, or by its share of
     * distance when that axis's velocity is 0. Since yduration is 0, any vertical velocity lowers
     * the result: xvel 1000 and yvel 1000 give an xweight of 0.5 and half the x duration.
     */
    private int computeSettleDuration(int dx, int dy, int xvel, int yvel){
        xvel = clampMag(xvel, (int) mMinVelocity, (int) mMaxVelocity);
        yvel = clampMag(yvel, (int) mMinVelocity, (int) mMaxVelocity);
        final int absDx = Math.abs(dx);
        final int absDy = Math.abs(dy);
        final int absXVel = Math.abs(xvel);
        final int absYVel = Math.abs(yvel);
        final int addedVel = absXVel + absYVel;
        final int addedDistance = absDx + absDy;

        final float xweight = xvel != 0 ? (float) absXVel / addedVel :
                (float) absDx / addedDistance;
        final float yweight = yvel != 0 ? (float) absYVel / addedVel :
                (float) absDy / addedDistance;

        final int xduration = computeAxisDuration(dx, xvel, mScreenWidth);
        // dy is 0 here, so computeAxisDuration returns 0 before it would divide by the zero range.
        final int yduration = computeAxisDuration(dy, yvel, 0);//todo : 这儿没有做处理

        return (int) (xduration * xweight + yduration * yweight);
    }

    /**
     * On a 1080 screen with delta 540, the ratio is 0.5, the influence is 0 and the distance is
     * 540. At 2000 px/s that gives 4 * round(270) = 1080 ms, capped to 600. With no velocity, 540
     * / 1080 = 0.5 gives 1.5 * 256 = 384 ms.
     */
    private int computeAxisDuration(int delta, int velocity, int motionRange) {
        if (delta == 0) {
            return 0;
        }

        final int width = mScreenWidth;
        final int halfWidth = width / 2;

        final float distanceRatio = Math.min(1f, 1.0f * Math.abs(delta) / width);
        final float distance = halfWidth + halfWidth *
                distanceInfluenceForSnapDuration(distanceRatio);

        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            // 距离除以 速度得到了 时间，单位是 毫秒
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            final float range = (float) Math.abs(delta) / motionRange;
            duration = (int) ((range + 1) * BASE_SETTLE_DURATION);
        }
        return Math.min(duration, MAX_SETTLE_DURATION);
    }

    /**
     * Magnitudes below absMin become 0, so a slow drift counts as no velocity. Magnitudes above
     * absMax keep their sign, for example -9000 with a max of 8000 gives -8000.
     */
    private int clampMag(int value, int absMin, int absMax){
        final int absValue = Math.abs(value);
        if (absValue < absMin) return 0;
        if (absValue > absMax) return value > 0 ? absMax : -absMax;
        return value;
    }

    /**
     * Moves f from [0, 1] to [-0.5, 0.5] and scales it by about 0.471, so the sine stays within
     * about ±0.233. The snap distance therefore stays between roughly 77% and 123% of half the
     * width.
     */
    private float distanceInfluenceForSnapDuration(float f) {
        f -= 0.5f; // center the values about 0.
        f *= 0.3f * Math.PI / 2.0f;
        return (float) Math.sin(f);
    }

    // 验证 获取 curActivity.getWindow()获得的是一样的 window对象
    private View createView(Activity activity) {
        float dpi = activity.getResources().getDisplayMetrics().density;
        TextView view = new TextView(activity);
        view.setBackgroundColor(0xffff0000);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams((int) (dpi * 20),
                ViewGroup.MarginLayoutParams.MATCH_PARENT);
        params.setMargins((int) (-20 * dpi), 0, 0, 0);
        view.setLayoutParams(params);
        view.setTranslationX(-20 * dpi);
        return view;
    }

    /**
     * Forgets the active pointer and recycles the tracker, so the next event obtains a fresh one.
     */
    public void cancel() {
        mActivePointerId = INVALID_POINTER;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
