/*
 * Stand-in for ExoPlayer r2.1's ExoPlayer (a player; only 2.14+ is served, with another API). Own
 * code written from the app's callers.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * A player of one media source at a time: its state, the play-when-ready flag and the position.
 */
public interface ExoPlayer {

    /** No source prepared, or stopped, or failed. */
    int STATE_IDLE = 1;
    /** Preparing; cannot play yet. */
    int STATE_BUFFERING = 2;
    /** Can play at once; plays while getPlayWhenReady(). */
    int STATE_READY = 3;
    /** Played to the end. */
    int STATE_ENDED = 4;

    /** Told of the player's changes, on the main looper. */
    interface EventListener {

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onTimelineChanged(Timeline timeline, Object manifest);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity();
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    int getPlaybackState();

    /** Prepares source from its start, with a fresh timeline. */
    void prepare(MediaSource source);

    /**
     * Prepares source; resetPosition starts from the first window's start, resetState also drops
     * the timeline held until the source's arrives.
     */
    void prepare(MediaSource source, boolean resetPosition, boolean resetState);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    boolean isLoading();

    void seekToDefaultPosition();

    void seekToDefaultPosition(int windowIndex);

    void seekTo(long positionMs);

    void seekTo(int windowIndex, long positionMs);

    /** Back to STATE_IDLE; the source is released. */
    void stop();

    /** Ends the player; it can't be used again. */
    void release();

    Timeline getCurrentTimeline();

    int getCurrentWindowIndex();

    /** Length of the current window in ms, or C.TIME_UNSET. */
    long getDuration();

    /** Playback position in the current window, in ms. */
    long getCurrentPosition();
}
