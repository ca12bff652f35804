/*
 * Stand-in for ExoPlayer r2.1's BandwidthMeter (a player; only 2.14+ is served, with another API).
 * Own code written from the app's callers.
 */
package com.google.android.exoplayer2.upstream;

/**
 * Measures the bandwidth of media transfers. The stand-in's sources transfer no media, so there
 * is nothing it is asked for.
 */
public interface BandwidthMeter {
}
