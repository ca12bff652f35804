/*
 * Stand-in for ExoPlayer r2.1's TrackGroupArray (a player; only 2.14+ is served, with another
 * API). Own code written from the app's callers.
 */
package com.google.android.exoplayer2.source;

import java.util.Arrays;

/**
 * The kinds of track a source holds, one group per kind, each named by its sample MIME type
 * ("video/*", "audio/*").
 */
public final class TrackGroupArray {

    public final int length;
    private final String[] mSampleMimeTypes;

    public TrackGroupArray(String... sampleMimeTypes) {
        mSampleMimeTypes = sampleMimeTypes.clone();
        length = sampleMimeTypes.length;
    }

    /** The sample MIME type of group index. */
    public String get(int index) {
        return mSampleMimeTypes[index];
    }

    @Override
    public String toString() {
        return Arrays.toString(mSampleMimeTypes);
    }
}
