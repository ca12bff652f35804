/*
 * Stand-in for ExoPlayer r2.1's DefaultBandwidthMeter (a player; only 2.14+ is served, with
 * another API). Own code written from the app's callers.
 */
package com.google.android.exoplayer2.upstream;

/**
 * The default bandwidth meter.
 */
public final class DefaultBandwidthMeter implements BandwidthMeter {

    public DefaultBandwidthMeter() {
    }
}
