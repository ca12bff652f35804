/*
 * Stand-in for ExoPlayer r2.1's TrackSelector (a player; only 2.14+ is served, with another API).
 * Own code written from the app's callers.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Chooses which tracks of a prepared source the player plays.
 */
public abstract class TrackSelector {

    /** One selection per group of groups. */
    public abstract TrackSelectionArray selectTracks(TrackGroupArray groups);
}
