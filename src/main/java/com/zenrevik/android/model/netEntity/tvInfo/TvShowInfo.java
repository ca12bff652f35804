/*
 * Holds one show's start and end time, image, title and node as strings, exposed both as public
 * fields and through plain getters; it is Serializable for use inside TvInfo.
 */
package com.zenrevik.android.model.netEntity.tvInfo;

import java.io.Serializable;

public class TvShowInfo implements Serializable{
    public String stime;
    public String etime;
    public String img;
    public String title;
    public String node;

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getNode() {
        return node;
    }
}
