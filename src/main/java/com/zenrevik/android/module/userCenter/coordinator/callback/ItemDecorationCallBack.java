/*
 * Strategy hook through which a caller lets an implementation decorate a RecyclerView it owns.
 */
package com.zenrevik.android.module.userCenter.coordinator.callback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public interface ItemDecorationCallBack {
    void addItemDecoration(Context context, RecyclerView rv);
}
