package com.zenrevik.android.model.netEntity.message;

/**
 * A pushed "xiu" event: a channel (sid) of a province (pid) and the time span it runs, stime and
 * etime in seconds since midnight.
 */
public class XiuEvent {
    private String pid;
    private String sid;
    private String stime;
    private String etime;

    public String getPid() {
        return pid;
    }

    public String getSid() {
        return sid;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }
}
