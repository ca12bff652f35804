/*
 * Stand-in for ExoPlayer r2.1's TrackSelection (a player; only 2.14+ is served, with another API).
 * Own code written from the app's callers.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * The track chosen to play from one track group.
 */
public interface TrackSelection {

    /** Makes selections for groups of a kind. */
    interface Factory {
        TrackSelection createTrackSelection(TrackGroupArray groups, int groupIndex);
    }

    TrackGroupArray getTrackGroups();

    int getGroupIndex();
}
