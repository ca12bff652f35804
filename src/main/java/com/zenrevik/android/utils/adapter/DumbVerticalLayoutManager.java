/*
 * LinearLayoutManager preset that lays RecyclerView items out vertically with smooth scrollbars
 * enabled.
 */
package com.zenrevik.android.utils.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 一个默认的垂直方向recyclerview的layoutmanager
 */
public class DumbVerticalLayoutManager extends LinearLayoutManager{
    public DumbVerticalLayoutManager(Context context) {
        super(context);
        setOrientation(LinearLayoutManager.VERTICAL);
        setSmoothScrollbarEnabled(true);
    }
}
