package com.zenrevik.android.module.userCenter.address;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Turns touches on a ListView into row swipes and row taps. The row is the one under the point
 * where the gesture began, or -1 (ListView.INVALID_POSITION) when that point is on no row.
 * Subclasses override the hooks they need.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private final ListView mListView;
    private final GestureDetector mGestureDetector;
    /**
     * A fling counts as a swipe when it runs at least this far sideways and further sideways than
     * up or down.
     */
    private final int mSwipeDistance;
    private final int mSwipeVelocity;

    public OnSwipeTouchListener(Context context, ListView listView) {
        mListView = listView;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mSwipeDistance = configuration.getScaledTouchSlop() * 3;
        mSwipeVelocity = configuration.getScaledMinimumFlingVelocity();
        mGestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    /**
     * Always returns false, so the list still scrolls and gets every event after this one.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return false;
    }

    /**
     * @param pos   the row the swipe began on, or -1
     * @param distX the sideways distance in pixels, positive
     */
    public void onSwipeRight(int pos, float distX) {
    }

    /**
     * @param pos   the row the swipe began on, or -1
     * @param distX the sideways distance in pixels, negative
     */
    public void onSwipeLeft(int pos, float distX) {
    }

    /**
     * @param pos the tapped row, or -1
     */
    public void onItemClick(int pos) {
    }

    private int positionOf(MotionEvent e) {
        return mListView.pointToPosition((int) e.getX(), (int) e.getY());
    }

    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onItemClick(positionOf(e));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) {
                return false;
            }
            float distX = e2.getX() - e1.getX();
            float distY = e2.getY() - e1.getY();
            if (Math.abs(distX) > Math.abs(distY)
                    && Math.abs(distX) > mSwipeDistance
                    && Math.abs(velocityX) > mSwipeVelocity) {
                int pos = positionOf(e1);
                if (distX > 0) {
                    onSwipeRight(pos, distX);
                } else {
                    onSwipeLeft(pos, distX);
                }
                return true;
            }
            return false;
        }
    }
}
