/*
 * Stand-in for ExoPlayer r2.1's DefaultTrackSelector (a player; only 2.14+ is served, with another
 * API). Own code written from the app's callers.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Selects video groups through the factory given (adaptive selection) and every other group as
 * it is.
 */
public class DefaultTrackSelector extends TrackSelector {

    private final TrackSelection.Factory mVideoFactory;

    public DefaultTrackSelector(TrackSelection.Factory adaptiveVideoTrackSelectionFactory) {
        mVideoFactory = adaptiveVideoTrackSelectionFactory;
    }

    @Override
    public TrackSelectionArray selectTracks(TrackGroupArray groups) {
        TrackSelection[] selections = new TrackSelection[groups.length];
        for (int i = 0; i < groups.length; i++) {
            String mime = groups.get(i);
            selections[i] = mVideoFactory != null && mime != null && mime.startsWith("video/")
                    ? mVideoFactory.createTrackSelection(groups, i)
                    : new Fixed(groups, i);
        }
        return new TrackSelectionArray(selections);
    }

    /** A group played as it is. */
    private static final class Fixed implements TrackSelection {

        private final TrackGroupArray mGroups;
        private final int mIndex;

        Fixed(TrackGroupArray groups, int index) {
            mGroups = groups;
            mIndex = index;
        }

        @Override
        public TrackGroupArray getTrackGroups() {
            return mGroups;
        }

        @Override
        public int getGroupIndex() {
            return mIndex;
        }
    }
}
