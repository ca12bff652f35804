/*
 * Holds one points record and adapts it for display, for a timeline and for a graph. point_ctime
 * is read as seconds since the epoch and multiplied by 1000 to build a Date. point_amount is
 * parsed as a float for the graph, and isFirst is set and read through setIsFirst and getIsFirst.
 */
package com.zenrevik.android.model.netEntity.userCenter;

import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.timeline.Timelineable;
import com.lantavik.user.interactivechart.IGraphData;

import java.io.Serializable;
import java.util.Date;

public class PointList implements Serializable, Timelineable, IGraphData {

    public static final String COUPON_STATUS_USED = "已使用";
    public static final String POINT_STATUS_UNUSED = "未使用";
    public static final String POINT_DATE = "获得日期:";

    public String id;
    public String status;
    public String point_class;
    public String point_ctime;
    public String point_from;
    public String point_amount;
    public String user_id;
    public boolean isFirst = false;

    public String getDate() {
        return POINT_DATE + Utils.formatDate(point_ctime);
    }

    public String getStatus() {
        // Parses status as an int: 1 gives the unused label and any other number the used label.
        // Non-numeric or null text throws NumberFormatException.
        return Integer.parseInt(status) == 1 ? POINT_STATUS_UNUSED : COUPON_STATUS_USED;
    }

    @Override
    public Date getDateData() {
        // For example, point_ctime "1500" becomes 1500000 ms; the multiplication is done in long,
        // so real timestamps do not overflow.
        return new Date(Long.parseLong(point_ctime)*1000);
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
        // Float.valueOf throws NumberFormatException on non-numeric text and NullPointerException
        // on null.
        return Float.valueOf(point_amount);
    }

    @Override
    public Date getGraphDate() {
        return new Date(Long.parseLong(point_ctime)*1000);
    }
}
