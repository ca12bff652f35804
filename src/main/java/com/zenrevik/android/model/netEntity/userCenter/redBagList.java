/*
 * Red packet record that formats its amount and creation time for display and supplies dates and
 * amounts to a timeline and a graph through the Timelineable and IGraphData interfaces. Both date
 * methods read red_ctime as whole seconds.
 */
package com.zenrevik.android.model.netEntity.userCenter;

import android.util.Log;

import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.timeline.Timelineable;
import com.lantavik.user.interactivechart.IGraphData;

import java.io.Serializable;
import java.util.Date;

public class redBagList implements Serializable, Timelineable, IGraphData {
    public String id;
    public String red_amount;
    public String red_ctime;
    public String red_status;
    public String red_from;
    public String user_id;
    public String red_class;

    public String getDate(){
        return Utils.formatDate(red_ctime);
    }
    public String getAmount(){
        return "+" + Utils.formatPrince(red_amount);
    }

    @Override
    public String toString() {
        return "redBagList{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", red_amount='" + red_amount + '\'' +
                ", red_ctime='" + red_ctime + '\'' +
                ", red_from='" + red_from + '\'' +
                ", red_class='" + red_class + '\'' +
                ", red_status='" + red_status + '\'' +
                '}';
    }

    //*************TimeLineable****************
    public boolean isFirst = false;

    @Override
    public Date getDateData() {
        // The error-level log line runs on every call and before parsing, so it still appears when
        // the parse below throws.
        Log.e("===ctime",  "getDateData: "+red_ctime );
        // Multiplies by 1000 because Date takes milliseconds, so red_ctime 60 becomes 60000 ms;
        // null or non-numeric text throws NumberFormatException.
        return  new Date(Long.parseLong(this.red_ctime)*1000);
    }

    @Override
    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    @Override
    public boolean getIsFirst() {
        return this.isFirst;
    }

    @Override
    public float getGraphAmount() {
        // Divides by 100 and floors the result at 1: red_amount 250 gives 2.5, while 50 gives 0.5
        // and so returns 1.
        float value=  Float.valueOf(red_amount)/100;
        if (value>1)return value;
        return 1f;
    }

    @Override
    public Date getGraphDate() {
        return new Date(Long.parseLong(this.red_ctime)*1000);
    }
}
