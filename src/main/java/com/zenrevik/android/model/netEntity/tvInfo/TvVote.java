package com.zenrevik.android.model.netEntity.tvInfo;

/**
 * The vote running on a channel; stime and etime are seconds since midnight, vtype is the kind
 * of answer (1 number, 2 text, 3 other), same_vote the votes counted so far.
 */
public class TvVote {
    private int id;
    private String channel;
    private String title;
    private String descript;
    private int vtype;
    private int stime;
    private int etime;
    private int same_vote;

    public int getId() {
        return id;
    }

    public String getChannel() {
        return channel;
    }

    public String getTitle() {
        return title;
    }

    public String getDescript() {
        return descript;
    }

    public int getVtype() {
        return vtype;
    }

    public int getStime() {
        return stime;
    }

    public int getEtime() {
        return etime;
    }

    public int getSame_vote() {
        return same_vote;
    }
}
