/*
 * Stand-in for ExoPlayer r2.1's C (a player; only 2.14+ is served, with another API). Own code
 * written from the app's callers.
 */
package com.google.android.exoplayer2;

/**
 * Constants.
 */
public final class C {

    /** A time (ms) that is not known or not set. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
