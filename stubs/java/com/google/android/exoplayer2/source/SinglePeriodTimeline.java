/*
 * Stand-in for ExoPlayer r2.1's SinglePeriodTimeline (a player; only 2.14+ is served, with another
 * API). Own code written from the app's callers.
 */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;

/**
 * A timeline of one window, such as a single media file.
 */
public final class SinglePeriodTimeline extends Timeline {

    private final long mDurationMs;
    private final boolean mIsSeekable;
    private final boolean mIsDynamic;

    /** durationMs may be C.TIME_UNSET. */
    public SinglePeriodTimeline(long durationMs, boolean isSeekable, boolean isDynamic) {
        mDurationMs = durationMs;
        mIsSeekable = isSeekable;
        mIsDynamic = isDynamic;
    }

    @Override
    public int getWindowCount() {
        return 1;
    }

    @Override
    public Window getWindow(int windowIndex, Window window) {
        if (windowIndex != 0) {
            throw new IndexOutOfBoundsException("window " + windowIndex);
        }
        return window.set(mIsSeekable, mIsDynamic, mDurationMs, 0);
    }

    @Override
    public String toString() {
        return "SinglePeriodTimeline{" + (mDurationMs == C.TIME_UNSET ? "?" : mDurationMs + "ms")
                + (mIsSeekable ? ", seekable" : "") + (mIsDynamic ? ", dynamic" : "") + "}";
    }
}
