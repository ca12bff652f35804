/*
 * Holds one pop-up's fields as raw strings, with its start and end times kept as text; it is
 * Serializable so it can travel inside TvInfo.
 */
package com.zenrevik.android.model.netEntity.tvInfo;

import java.io.Serializable;

public class TvPopUp implements Serializable {
    public String stime;
    public String etime;
    public String body;
    public String title;
    public String node;
    public String score;
    public String event;
    public String amount;
    public String trigger;
    public String image;
    public String question;
}
