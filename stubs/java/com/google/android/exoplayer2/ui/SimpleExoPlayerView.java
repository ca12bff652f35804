/*
 * Stand-in for ExoPlayer r2.1's SimpleExoPlayerView (a player; only 2.14+ is served, with another
 * API). Own code written from the app's callers: a FrameLayout (inflated from layouts by class
 * name) holding the video area and a PlaybackControlView, kept in the field "controller"; a touch
 * shows or hides the controls. The stand-in player decodes nothing, so the video area stays black.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Shows a player's video with its playback controls.
 */
public class SimpleExoPlayerView extends FrameLayout {

    private final View shutterView;
    private final PlaybackControlView controller;
    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shutterView = new View(context);
        shutterView.setBackgroundColor(Color.BLACK);
        addView(shutterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The controller gets no attrs: they are this view's (its id among them).
        controller = new PlaybackControlView(context);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows player (null for none) and hands it to the controls, which then show. */
    public void setPlayer(SimpleExoPlayer player) {
        if (this.player == player) {
            return;
        }
        this.player = player;
        controller.setPlayer(player);
        if (player != null) {
            controller.show();
        } else {
            controller.hide();
        }
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /** A touch shows the controls, or hides them when they show. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (player == null || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (controller.isVisible()) {
            controller.hide();
        } else {
            controller.show();
        }
        return true;
    }
}
