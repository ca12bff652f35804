/*
 * Groups a station name with a list of TvShowInfo shows and a list of TvPopUp pop-ups; it is
 * Serializable, and both element types are too.
 */
package com.zenrevik.android.model.netEntity.tvInfo;

import java.io.Serializable;
import java.util.List;

public class TvInfo implements Serializable {
    public String station;
    public List<TvShowInfo> show;
    public List<TvPopUp> popup;
}
