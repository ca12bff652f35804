/*
 * Public string fields of a feedback record, all null by default.
 */
package com.zenrevik.android.model.netEntity.feedBack;

public class feedBack {
    public String id;
    public String feed_class;
    public String feed_nid;
    public String checked_object;
    public String checked_time;
}
