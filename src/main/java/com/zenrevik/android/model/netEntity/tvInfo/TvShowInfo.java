package com.zenrevik.android.model.netEntity.tvInfo;

import java.io.Serializable;

/**
 * Serializable because TvInfo holds a list of these.
 */
public class TvShowInfo implements Serializable{
    public String stime;
    public String etime;
    public String img;
    public String title;
    public String node;
}
