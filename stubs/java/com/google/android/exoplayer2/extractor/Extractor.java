/*
 * Stand-in for ExoPlayer r2.1's Extractor (a player; only 2.14+ is served, with another API). Own
 * code written from the app's callers.
 */
package com.google.android.exoplayer2.extractor;

/**
 * Reads one container format. The stand-in extracts no samples; it only says whether it reads
 * a format.
 */
public interface Extractor {

    /** Whether this extractor reads media of containerMimeType. */
    boolean sniff(String containerMimeType);
}
