/*
 * Stand-in for ExoPlayer r2.1's DefaultExtractorsFactory (a player; only 2.14+ is served, with
 * another API). Own code written from the app's callers.
 */
package com.google.android.exoplayer2.extractor;

/**
 * Extractors for the usual containers: MP4, Matroska/WebM, MPEG-TS, FLV, MP3, Ogg, WAV, ADTS and
 * 3GP.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {

    public DefaultExtractorsFactory() {
    }

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{
                new Container("video/mp4", "audio/mp4", "video/quicktime"),
                new Container("video/x-matroska", "audio/x-matroska", "video/webm", "audio/webm"),
                new Container("video/mp2ts", "video/mp2t"),
                new Container("video/x-flv"),
                new Container("audio/mpeg"),
                new Container("audio/ogg", "application/ogg"),
                new Container("audio/x-wav", "audio/wav"),
                new Container("audio/aac", "audio/aac-adts"),
                new Container("video/3gpp", "audio/3gpp", "audio/amr"),
        };
    }

    /** A container format, known by its MIME types. */
    private static final class Container implements Extractor {

        private final String[] mMimeTypes;

        Container(String... mimeTypes) {
            mMimeTypes = mimeTypes;
        }

        @Override
        public boolean sniff(String containerMimeType) {
            for (String m : mMimeTypes) {
                if (m.equalsIgnoreCase(containerMimeType)) {
                    return true;
                }
            }
            return false;
        }
    }
}
