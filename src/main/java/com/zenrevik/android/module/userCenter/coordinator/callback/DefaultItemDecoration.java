/*
 * Attaches a divider decoration with height 1 to a RecyclerView, for callers that take an
 * ItemDecorationCallBack.
 */
package com.zenrevik.android.module.userCenter.coordinator.callback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zenrevik.android.module.userCenter.coupon.DividerItemDecoration;

public class DefaultItemDecoration implements ItemDecorationCallBack {
    @Override
    public void addItemDecoration(Context context, RecyclerView rv) {
        // The decoration is built from the caller's context, and a new one is added on each call.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
        dividerItemDecoration.setDividerHeight(1);
        rv.addItemDecoration(dividerItemDecoration);
    }
}
