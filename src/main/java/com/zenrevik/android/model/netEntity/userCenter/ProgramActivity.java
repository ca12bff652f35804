package com.zenrevik.android.model.netEntity.userCenter;

/**
 * An activity a channel runs during a show; stime and etime are Unix seconds.
 */
public class ProgramActivity {
    private String title;
    private String body;
    private String image;
    private int stime;
    private int etime;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }

    public int getStime() {
        return stime;
    }

    public int getEtime() {
        return etime;
    }
}
