package com.zenrevik.android.module.userCenter.coordinator;

import android.content.Context;

import java.util.List;

/**
 * TuanTuan Project
 * <p/>
 * <p/>
 * Description: Adapter适配器,普通的
 */
public abstract class CoordinatorAdapterV1<T> extends CoordinatorAdapter<T> {
    public CoordinatorAdapterV1(Context context, List<T> data) {
        super(context, data);
    }

    /**
     * On bind view holder.
     *
     * @param holder   the holder
     * @param position the position
     */
    @Override
    public void onBindViewHolder(CoordinatorHolder<T> holder, int position) {
        // Only the two-argument bindViews is called, so holders used with this adapter must
        // override that overload.
        holder.bindViews(mData.get(position), position);
    }
}
