/*
 * Stand-in for ExoPlayer r2.1's AdaptiveVideoTrackSelection (a player; only 2.14+ is served, with
 * another API). Own code written from the app's callers.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * A video selection that adapts to the bandwidth the meter measures (the stand-in's sources
 * transfer no media, so it stays on the one group it was made for).
 */
public class AdaptiveVideoTrackSelection implements TrackSelection {

    /** Makes adaptive selections driven by one bandwidth meter. */
    public static final class Factory implements TrackSelection.Factory {

        private final BandwidthMeter mBandwidthMeter;

        public Factory(BandwidthMeter bandwidthMeter) {
            mBandwidthMeter = bandwidthMeter;
        }

        @Override
        public TrackSelection createTrackSelection(TrackGroupArray groups, int groupIndex) {
            return new AdaptiveVideoTrackSelection(groups, groupIndex, mBandwidthMeter);
        }
    }

    private final TrackGroupArray mGroups;
    private final int mIndex;
    final BandwidthMeter mBandwidthMeter;

    AdaptiveVideoTrackSelection(TrackGroupArray groups, int index, BandwidthMeter bandwidthMeter) {
        mGroups = groups;
        mIndex = index;
        mBandwidthMeter = bandwidthMeter;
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
