package com.zenrevik.android.model.netEntity;

/**
 * A replay of a show, one item of the video list; ctime is in Unix seconds.
 */
public class ProgramVideo {
    private String title;
    private String descript;
    private String shotimg;
    private String uri;
    private int ctime;

    public String getTitle() {
        return title;
    }

    public String getDescript() {
        return descript;
    }

    /**
     * The preview image's url.
     */
    public String getShotimg() {
        return shotimg;
    }

    /**
     * The video's url, handed to the player.
     */
    public String getUri() {
        return uri;
    }

    public int getCtime() {
        return ctime;
    }
}
