/*
 * Stand-in for ExoPlayer r2.1's DefaultLoadControl (a player; only 2.14+ is served, with another
 * API). Own code written from the app's callers.
 */
package com.google.android.exoplayer2;

/**
 * The default buffering policy (the stand-in player buffers nothing).
 */
public final class DefaultLoadControl implements LoadControl {

    public DefaultLoadControl() {
    }
}
