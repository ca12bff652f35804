/*
 * Stand-in for ExoPlayer r2.1's SimpleExoPlayer (a player; only 2.14+ is served, with another
 * API). Own code written from the app's callers. It keeps the player's state as r2.1 does
 * (STATE_IDLE, BUFFERING, READY, ENDED; play-when-ready; window and position; listeners) but
 * decodes nothing: prepare() asks the source for its timeline (the media's length when it can be
 * read, else C.TIME_UNSET) and moves to READY; while READY and playing, the position runs with the
 * clock and a known length ends in STATE_ENDED. Listeners are told on the main looper.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A player for one video with sound, made by ExoPlayerFactory.
 */
public class SimpleExoPlayer implements ExoPlayer {

    /**
     * Models the player's state on a clock, with no renderers. prepare hands the source a listener
     * whose results arrive on mHandler and lead to onSourcePrepared or onSourceFailed. Each state
     * change goes through setState, which first saves the running position into mPositionMs and
     * mPositionTime and then reschedules mEndCheck, a delayed post that moves a window of known
     * length to STATE_ENDED. Events reach listeners only through tell, which posts them to the
     * main looper.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> mListeners = new CopyOnWriteArraySet<>();
    private final TrackSelector mTrackSelector;
    private final LoadControl mLoadControl;
    private final Timeline.Window mWindow = new Timeline.Window();
    private final Runnable mEndCheck = new Runnable() {
        @Override
        public void run() {
            checkEnded();
        }
    };

    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    private boolean mLoading;
    private boolean mReleased;
    private Timeline mTimeline = Timeline.EMPTY;
    private Object mManifest;
    private TrackGroupArray mTrackGroups = new TrackGroupArray();
    private TrackSelectionArray mTrackSelections = new TrackSelectionArray();
    private MediaSource mSource;
    private int mWindowIndex;
    /** Position (ms) at mPositionTime, the elapsed-realtime clock reading it was taken at. */
    private long mPositionMs;
    private long mPositionTime;

    /**
     * context is not used here, whereas the library's SimpleExoPlayer builds its video and audio
     * renderers from it.
     */
    SimpleExoPlayer(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        mTrackSelector = trackSelector;
        // loadControl is kept but never consulted, while the library's player asks it whether to
        // keep loading media.
        mLoadControl = loadControl;
    }

    @Override
    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return mState;
    }

    @Override
    public void prepare(MediaSource source) {
        prepare(source, true, true);
    }

    @Override
    public void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
        if (mReleased) {
            return;
        }
        if (mSource != null) {
            mSource.releaseSource();
        }
        mSource = source;
        if (resetPosition) {
            mWindowIndex = 0;
            setPosition(0);
        } else {
            setPosition(getCurrentPosition());
        }
        if (resetState && !mTimeline.isEmpty()) {
            mTimeline = Timeline.EMPTY;
            mManifest = null;
            mTrackGroups = new TrackGroupArray();
            mTrackSelections = new TrackSelectionArray();
            notifyTimeline();
            notifyTracks();
        }
        setState(STATE_BUFFERING);
        setLoading(true);
        source.prepareSource(mHandler, new MediaSource.Listener() {
            @Override
            public void onSourceInfoRefreshed(Timeline timeline, Object manifest, TrackGroupArray trackGroups) {
                onSourcePrepared(timeline, manifest, trackGroups);
            }

            @Override
            public void onSourceError(IOException error) {
                onSourceFailed(error);
            }
        });
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mReleased || mPlayWhenReady == playWhenReady) {
            return;
        }
        setPosition(getCurrentPosition());
        mPlayWhenReady = playWhenReady;
        notifyState();
        scheduleEndCheck();
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public void seekToDefaultPosition() {
        seekToDefaultPosition(getCurrentWindowIndex());
    }

    @Override
    public void seekToDefaultPosition(int windowIndex) {
        long position = mTimeline.isEmpty() ? 0 : mTimeline.getWindow(windowIndex, mWindow).defaultPositionMs;
        seekTo(windowIndex, position);
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(getCurrentWindowIndex(), positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        if (mReleased) {
            return;
        }
        if (windowIndex < 0 || (!mTimeline.isEmpty() && windowIndex >= mTimeline.getWindowCount())) {
            throw new IndexOutOfBoundsException("window " + windowIndex + " of " + mTimeline.getWindowCount());
        }
        mWindowIndex = windowIndex;
        long duration = getDuration();
        long position = positionMs == C.TIME_UNSET ? 0 : Math.max(0, positionMs);
        if (duration != C.TIME_UNSET && position > duration) {
            position = duration;
        }
        setPosition(position);
        notifyDiscontinuity();
        if (mState == STATE_ENDED && (duration == C.TIME_UNSET || position < duration)) {
            setState(STATE_READY);
        }
        checkEnded();
    }

    @Override
    public void stop() {
        if (mReleased) {
            return;
        }
        if (mSource != null) {
            mSource.releaseSource();
            mSource = null;
        }
        setPosition(getCurrentPosition());
        setLoading(false);
        setState(STATE_IDLE);
        mHandler.removeCallbacks(mEndCheck);
    }

    @Override
    public void release() {
        if (mReleased) {
            return;
        }
        if (mSource != null) {
            mSource.releaseSource();
            mSource = null;
        }
        setPosition(getCurrentPosition());
        mReleased = true;
        mListeners.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public Timeline getCurrentTimeline() {
        return mTimeline;
    }

    @Override
    public int getCurrentWindowIndex() {
        return mWindowIndex;
    }

    @Override
    public long getDuration() {
        if (mTimeline.isEmpty()) {
            return C.TIME_UNSET;
        }
        return mTimeline.getWindow(mWindowIndex, mWindow).durationMs;
    }

    @Override
    public long getCurrentPosition() {
        long position = mPositionMs;
        if (isRunning()) {
            position += SystemClock.elapsedRealtime() - mPositionTime;
            long duration = getDuration();
            if (duration != C.TIME_UNSET && position > duration) {
                position = duration;
            }
        }
        return position;
    }

    /** Whether the position runs: ready and asked to play. */
    private boolean isRunning() {
        return !mReleased && mState == STATE_READY && mPlayWhenReady;
    }

    private void onSourcePrepared(Timeline timeline, Object manifest, TrackGroupArray trackGroups) {
        if (mReleased) {
            return;
        }
        setLoading(false);
        mTimeline = timeline;
        mManifest = manifest;
        if (mWindowIndex >= timeline.getWindowCount()) {
            mWindowIndex = 0;
            mPositionMs = 0;
        }
        long duration = getDuration();
        if (duration != C.TIME_UNSET && mPositionMs > duration) {
            mPositionMs = duration;
        }
        notifyTimeline();
        mTrackGroups = trackGroups;
        mTrackSelections = mTrackSelector != null ? mTrackSelector.selectTracks(trackGroups) : new TrackSelectionArray();
        notifyTracks();
        setPosition(mPositionMs);
        setState(duration != C.TIME_UNSET && mPositionMs >= duration ? STATE_ENDED : STATE_READY);
        scheduleEndCheck();
    }

    private void onSourceFailed(IOException error) {
        if (mReleased) {
            return;
        }
        setLoading(false);
        mSource = null;
        ExoPlaybackException e = ExoPlaybackException.createForSource(error);
        tell(l -> l.onPlayerError(e));
        setState(STATE_IDLE);
    }

    /** Ends playback once the position reached a known length. */
    private void checkEnded() {
        if (!isRunning()) {
            return;
        }
        long duration = getDuration();
        if (duration != C.TIME_UNSET && getCurrentPosition() >= duration) {
            setPosition(duration);
            setState(STATE_ENDED);
        } else {
            scheduleEndCheck();
        }
    }

    private void scheduleEndCheck() {
        mHandler.removeCallbacks(mEndCheck);
        long duration = getDuration();
        if (isRunning() && duration != C.TIME_UNSET) {
            mHandler.postDelayed(mEndCheck, Math.max(0, duration - getCurrentPosition()));
        }
    }

    private void setPosition(long positionMs) {
        mPositionMs = positionMs;
        mPositionTime = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        if (mState != state) {
            // The position stops or starts running here: take it first.
            setPosition(getCurrentPosition());
            mState = state;
            notifyState();
            scheduleEndCheck();
        }
    }

    private void setLoading(boolean loading) {
        if (mLoading != loading) {
            mLoading = loading;
            tell(l -> l.onLoadingChanged(loading));
        }
    }

    private void notifyState() {
        boolean playWhenReady = mPlayWhenReady;
        int state = mState;
        tell(l -> l.onPlayerStateChanged(playWhenReady, state));
    }

    private void notifyTimeline() {
        Timeline timeline = mTimeline;
        Object manifest = mManifest;
        tell(l -> l.onTimelineChanged(timeline, manifest));
    }

    private void notifyTracks() {
        TrackGroupArray groups = mTrackGroups;
        TrackSelectionArray selections = mTrackSelections;
        tell(l -> l.onTracksChanged(groups, selections));
    }

    private void notifyDiscontinuity() {
        tell(EventListener::onPositionDiscontinuity);
    }

    /** Tells each listener on the main looper, unless it was removed by then. */
    private void tell(Event event) {
        for (EventListener l : mListeners) {
            // Posts always go to the main looper, whereas the library's player uses the looper of
            // the thread that made it and falls back to the main one.
            mHandler.post(() -> {
                if (mListeners.contains(l)) {
                    event.send(l);
                }
            });
        }
    }

    private interface Event {
        void send(EventListener listener);
    }
}
