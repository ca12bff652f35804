/*
 * Stand-in for ExoPlayer r2.1's LoadControl (a player; only 2.14+ is served, with another API).
 * Own code written from the app's callers.
 */
package com.google.android.exoplayer2;

/**
 * Decides how much media the player buffers ahead. The stand-in player loads no media data, so
 * it asks nothing of it.
 */
public interface LoadControl {
}
