/*
 * Stand-in for ExoPlayer r2.1's ExtractorMediaSource (a player; only 2.14+ is served, with another
 * API). Own code written from the app's callers. It decodes nothing: on a worker thread it opens
 * the URI through the data source for the system's MediaMetadataRetriever and reads the format,
 * the length and which tracks there are; the timeline has one window of that length (C.TIME_UNSET,
 * and not seekable, when the length can't be read).
 */
package com.google.android.exoplayer2.source;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A single media file or stream in a container format.
 */
public final class ExtractorMediaSource implements MediaSource {

    /** Told of load errors, on the event handler. */
    public interface EventListener {
        void onLoadError(IOException error);
    }

    /** None of the extractors reads the media's format. */
    public static final class UnrecognizedInputFormatException extends IOException {
        public UnrecognizedInputFormatException(String message) {
            super(message);
        }
    }

    private final Uri mUri;
    private final DataSource.Factory mDataSourceFactory;
    private final ExtractorsFactory mExtractorsFactory;
    private final Handler mEventHandler;
    private final EventListener mEventListener;
    private volatile int mGeneration;

    /** eventHandler and eventListener may be null. */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        mUri = uri;
        mDataSourceFactory = dataSourceFactory;
        mExtractorsFactory = extractorsFactory;
        mEventHandler = eventHandler;
        mEventListener = eventListener;
    }

    @Override
    public void prepareSource(final Handler handler, final Listener listener) {
        final int generation = ++mGeneration;
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                final Timeline timeline;
                final TrackGroupArray tracks;
                IOException error = null;
                Timeline t = null;
                TrackGroupArray g = null;
                try {
                    Object[] info = load();
                    t = (Timeline) info[0];
                    g = (TrackGroupArray) info[1];
                } catch (IOException e) {
                    error = e;
                }
                timeline = t;
                tracks = g;
                final IOException failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != mGeneration) {
                            return;
                        }
                        if (failure != null) {
                            if (mEventHandler != null && mEventListener != null) {
                                mEventHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mEventListener.onLoadError(failure);
                                    }
                                });
                            }
                            listener.onSourceError(failure);
                        } else {
                            listener.onSourceInfoRefreshed(timeline, null, tracks);
                        }
                    }
                });
            }
        }, "ExtractorMediaSource:" + mUri);
        loader.setDaemon(true);
        loader.start();
    }

    @Override
    public void releaseSource() {
        mGeneration++;
    }

    /** Reads the media's format, length and tracks: {timeline, track groups}. */
    private Object[] load() throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            mDataSourceFactory.createDataSource().open(retriever, mUri);
            String mime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            if (mime != null && !readable(mime)) {
                throw new UnrecognizedInputFormatException("no extractor reads " + mime + " (" + mUri + ")");
            }
            long durationMs = C.TIME_UNSET;
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                try {
                    durationMs = Long.parseLong(duration.trim());
                } catch (NumberFormatException e) {
                    durationMs = C.TIME_UNSET;
                }
            }
            List<String> groups = new ArrayList<>();
            if ("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
                groups.add("video/*");
            }
            if ("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO))) {
                groups.add("audio/*");
            }
            boolean known = durationMs != C.TIME_UNSET && durationMs >= 0;
            return new Object[]{
                    new SinglePeriodTimeline(known ? durationMs : C.TIME_UNSET, known, false),
                    new TrackGroupArray(groups.toArray(new String[0]))};
        } catch (RuntimeException e) {
            throw new IOException("can't read " + mUri, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Releasing twice or after a failed open is harmless.
            }
        }
    }

    private boolean readable(String mime) {
        for (Extractor e : mExtractorsFactory.createExtractors()) {
            if (e.sniff(mime)) {
                return true;
            }
        }
        return false;
    }
}
