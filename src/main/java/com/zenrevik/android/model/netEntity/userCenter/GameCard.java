package com.zenrevik.android.model.netEntity.userCenter;

import com.lantavik.user.interactivechart.IGraphData;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.timeline.Timelineable;

import java.io.Serializable;
import java.util.Date;

/**
 * One game card record: how many cards were gained (or spent, when negative), when and from
 * what. Used both as a timeline entry and as a chart point; ctime is in Unix seconds.
 */
public class GameCard implements Serializable, Timelineable, IGraphData {
    private String amount;
    private String ctime;
    private String relateob;
    public boolean isFirst = false;

    /**
     * The card count as text, with a leading "-" when cards were spent.
     */
    public String getAmount() {
        return amount;
    }

    /**
     * The record's date as text, e.g. "2017-06-01".
     */
    public String getCtime() {
        return Utils.formatDate(ctime);
    }

    /**
     * Where the cards came from, as the server words it.
     */
    public String getRelateob() {
        return relateob;
    }

    @Override
    public Date getDateData() {
        return new Date(Long.parseLong(ctime) * 1000);
    }

    @Override
    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    @Override
    public boolean getIsFirst() {
        return isFirst;
    }

    @Override
    public float getGraphAmount() {
        return Float.parseFloat(amount);
    }

    @Override
    public Date getGraphDate() {
        return new Date(Long.parseLong(ctime) * 1000);
    }
}
