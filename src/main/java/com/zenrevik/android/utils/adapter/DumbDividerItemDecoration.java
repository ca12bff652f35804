/*
 * Divider decoration preset that passes 1 as the superclass's second argument and uses a height of
 * 0.3 by default, or the height given.
 */
package com.zenrevik.android.utils.adapter;

import android.content.Context;

import com.zenrevik.android.module.userCenter.coupon.DividerItemDecoration;

/**
 * 一个默认的水平divier的itemdecoration
 */
public class DumbDividerItemDecoration extends DividerItemDecoration {
    public DumbDividerItemDecoration(Context context) {
        super(context, 1);
        setDividerHeight(0.3f);
    }

    public DumbDividerItemDecoration(Context context, float height) {
        super(context, 1);
        setDividerHeight(height);
    }

}
