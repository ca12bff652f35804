/*
 * Stand-in for ExoPlayer r2.1's DataSource (a player; only 2.14+ is served, with another API). Own
 * code written from the app's callers.
 */
package com.google.android.exoplayer2.upstream;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;

/**
 * Reads media from a URI. The stand-in reads no samples: it opens the URI for the system's
 * MediaMetadataRetriever, which finds out the media's format and length.
 */
public interface DataSource {

    /** Makes data sources. */
    interface Factory {
        DataSource createDataSource();
    }

    /** Sets uri as retriever's data source; fails when the URI can't be opened. */
    void open(MediaMetadataRetriever retriever, Uri uri) throws IOException;
}
