package com.zenrevik.android.model.netEntity.tvInfo;

import java.util.List;

/**
 * A channel of the province list: TvInfo's station and shows, with the channel id sid.
 */
public class TvInfoSid extends TvInfo {
    private String sid;

    public String getSid() {
        return sid;
    }

    public String getStation() {
        return station;
    }

    /**
     * The channel's shows of the day; their times are seconds since midnight.
     */
    public List<TvShowInfo> getShow() {
        return show;
    }
}
