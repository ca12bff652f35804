/*
 * Holds one sign-up record and derives display text from it. getDate formats user_jtime through
 * Utils.formatDate, getSucceed returns a fixed label, and getJoin maps status to one of two
 * labels.
 */
package com.zenrevik.android.model.netEntity.userCenter;

import com.zenrevik.android.utils.Utils;

import java.io.Serializable;

public class ActionList implements Serializable{
    public String user_jtime;
    public String user_id;
    public String id;
    public String status;
    public String party_from;
    public String image;
    public String title;


    public String getDate() {
        return Utils.formatDate(user_jtime);
    }

    public String getSucceed() {
        return "报名成功";
    }

    public String getJoin() {
        String isJoin;
        // Only the exact string "1" counts as confirmed; any other value gives the unconfirmed
        // label, and a null status throws NullPointerException.
        if (status.equals("1")) {
            isJoin = "已确认";
        } else {
            isJoin = "未确认";
        }

        return isJoin;
    }
}
