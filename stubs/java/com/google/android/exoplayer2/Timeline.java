/*
 * Stand-in for ExoPlayer r2.1's Timeline (a player; only 2.14+ is served, with another API). Own
 * code written from the app's callers.
 */
package com.google.android.exoplayer2;

/**
 * The windows of media a player can play, in order.
 */
public abstract class Timeline {

    /** A timeline without windows: nothing prepared yet. */
    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window) {
            throw new IndexOutOfBoundsException("empty timeline");
        }
    };

    /** One window: its length and whether the player can seek in it. */
    public static final class Window {

        /** Whether seeking within the window is possible. */
        public boolean isSeekable;
        /** Whether the window may still change (a live stream). */
        public boolean isDynamic;
        /** Length in ms, or C.TIME_UNSET when not known. */
        public long durationMs = C.TIME_UNSET;
        /** Where playback starts when no position is asked for, in ms. */
        public long defaultPositionMs;

        public Window() {
        }

        /** Sets every field; returns this. */
        public Window set(boolean isSeekable, boolean isDynamic, long durationMs, long defaultPositionMs) {
            this.isSeekable = isSeekable;
            this.isDynamic = isDynamic;
            this.durationMs = durationMs;
            this.defaultPositionMs = defaultPositionMs;
            return this;
        }
    }

    public abstract int getWindowCount();

    /** Fills window with window windowIndex and returns it. */
    public abstract Window getWindow(int windowIndex, Window window);

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }
}
