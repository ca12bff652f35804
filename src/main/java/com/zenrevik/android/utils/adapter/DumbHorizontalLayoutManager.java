/*
 * LinearLayoutManager preset that lays RecyclerView items out horizontally with smooth scrollbars
 * enabled, needing only a Context.
 */
package com.zenrevik.android.utils.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 一个默认的水平方向recyclerview的layoutmanager
 */
public class DumbHorizontalLayoutManager extends LinearLayoutManager {
    public DumbHorizontalLayoutManager(Context context) {
        super(context);
        setOrientation(LinearLayoutManager.HORIZONTAL);
        setSmoothScrollbarEnabled(true);
    }
}
