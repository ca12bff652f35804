/*
 * Stand-in for ExoPlayer r2.1's ExoPlaybackException (a player; only 2.14+ is served, with another
 * API). Own code written from the app's callers.
 */
package com.google.android.exoplayer2;

import java.io.IOException;

/**
 * Why playback failed, handed to EventListener.onPlayerError.
 */
public final class ExoPlaybackException extends Exception {

    /** The media source could not be read. */
    public static final int TYPE_SOURCE = 0;

    public final int type;

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause);
    }

    public IOException getSourceException() {
        return (IOException) getCause();
    }
}
