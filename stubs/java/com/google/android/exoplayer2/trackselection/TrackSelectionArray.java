/*
 * Stand-in for ExoPlayer r2.1's TrackSelectionArray (a player; only 2.14+ is served, with another
 * API). Own code written from the app's callers.
 */
package com.google.android.exoplayer2.trackselection;

/**
 * The selections made for a source's track groups, one per group.
 */
public final class TrackSelectionArray {

    public final int length;
    private final TrackSelection[] mSelections;

    public TrackSelectionArray(TrackSelection... selections) {
        mSelections = selections.clone();
        length = selections.length;
    }

    public TrackSelection get(int index) {
        return mSelections[index];
    }
}
