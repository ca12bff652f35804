/*
 * Stand-in for ExoPlayer r2.1's DefaultDataSourceFactory (a player; only 2.14+ is served, with
 * another API). Own code written from the app's callers.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Data sources for http(s) URIs (sent with the user agent given), files, content and resources.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context mContext;
    private final String mUserAgent;
    private final BandwidthMeter mBandwidthMeter;

    public DefaultDataSourceFactory(Context context, String userAgent, BandwidthMeter bandwidthMeter) {
        mContext = context.getApplicationContext();
        mUserAgent = userAgent;
        // The bandwidth meter is stored but never handed to the sources made below, unlike the
        // library, which passes it to each data source as the listener for its transfers.
        mBandwidthMeter = bandwidthMeter;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            @Override
            public void open(MediaMetadataRetriever retriever, Uri uri) throws IOException {
                String scheme = uri.getScheme();
                try {
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        Map<String, String> headers = new HashMap<>();
                        if (mUserAgent != null) {
                            headers.put("User-Agent", mUserAgent);
                        }
                        retriever.setDataSource(uri.toString(), headers);
                    } else if (scheme == null || "file".equalsIgnoreCase(scheme)) {
                        retriever.setDataSource(uri.getPath());
                    } else {
                        retriever.setDataSource(mContext, uri);
                    }
                } catch (RuntimeException e) {
                    throw new IOException("can't open " + uri, e);
                }
            }
        };
    }
}
