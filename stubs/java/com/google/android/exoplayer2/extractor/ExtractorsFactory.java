/*
 * Stand-in for ExoPlayer r2.1's ExtractorsFactory (a player; only 2.14+ is served, with another
 * API). Own code written from the app's callers.
 */
package com.google.android.exoplayer2.extractor;

/**
 * Makes the extractors an ExtractorMediaSource tries on its media.
 */
public interface ExtractorsFactory {

    Extractor[] createExtractors();
}
