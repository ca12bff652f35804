/*
 * Coordinates two overlays so at most one shows at a time. Volume or brightness progress shows the
 * indicator and hides the seek view, a position update does the reverse, and hideAll hides both.
 * Duration and position reads go straight to the seek view without changing visibility.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.video.gesture;

import android.view.View;

public class GestureViewManager {

    private GestureIndicatorView mGestureIndicatorView;
    private GestureSeekView mGestureSeekView;

    public GestureViewManager(GestureIndicatorView gestureIndicatorView, GestureSeekView gestureSeekView) {
        mGestureIndicatorView = gestureIndicatorView;
        mGestureSeekView = gestureSeekView;
    }

    public void setProgress(int type, float progress) {
        setVisible(View.VISIBLE, View.GONE);
        mGestureIndicatorView.setProgress(type, progress);
    }

    public void setPosition(long time) {
        setVisible(View.GONE, View.VISIBLE);
        mGestureSeekView.setPosition(time);
    }

    public void setDuration(long duration) {
        mGestureSeekView.setDuration(duration);
    }

    public void hideAll() {
        setVisible(View.GONE, View.GONE);
    }

    public long getPosition() {
        return mGestureSeekView.getPosition();
    }

    /**
     * The first argument always applies to the indicator view and the second to the seek view,
     * whatever the parameter names suggest.
     */
    private void setVisible(int show, int hide) {
        mGestureIndicatorView.setVisibility(show);
        mGestureSeekView.setVisibility(hide);
    }
}
