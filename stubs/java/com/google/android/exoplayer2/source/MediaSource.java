/*
 * Stand-in for ExoPlayer r2.1's MediaSource (a player; only 2.14+ is served, with another API).
 * Own code written from the app's callers.
 */
package com.google.android.exoplayer2.source;

import android.os.Handler;

import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

/**
 * Media a player prepares: it finds out the media's timeline and tracks.
 */
public interface MediaSource {

    /** Told, on the handler given to prepareSource, what the source found. */
    interface Listener {

        void onSourceInfoRefreshed(Timeline timeline, Object manifest, TrackGroupArray trackGroups);

        void onSourceError(IOException error);
    }

    /** Starts reading the source; the result goes to listener on handler. */
    void prepareSource(Handler handler, Listener listener);

    /** Stops; nothing more goes to the listener. */
    void releaseSource();
}
