/*
 * Attaches a divider decoration with height 1 to a RecyclerView, like DefaultItemDecoration, but
 * with the timeline flag switched on.
 */
package com.zenrevik.android.module.userCenter.coordinator.callback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zenrevik.android.module.userCenter.coupon.DividerItemDecoration;

public class TimelineItemDecoration implements ItemDecorationCallBack {
    @Override
    public void addItemDecoration(Context context, RecyclerView rv) {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
        dividerItemDecoration.setDividerHeight(1);
        // The timeline flag is the only setting that differs from DefaultItemDecoration.
        dividerItemDecoration.setIsTimelineDivider(true);
        rv.addItemDecoration(dividerItemDecoration);
    }
}
