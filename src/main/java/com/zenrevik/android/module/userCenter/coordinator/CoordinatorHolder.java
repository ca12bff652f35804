package com.zenrevik.android.module.userCenter.coordinator;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * TuanTuan Project
 * <p/>
 * <p/>
 * Description: Holder响应者
 */
public class CoordinatorHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Instantiates a new Coordinator holder.
     *
     * @param itemView the item view
     */
    public CoordinatorHolder(View itemView) {
        // Both bindViews overloads are empty. A subclass must override the one its adapter calls,
        // or rows stay unbound.
        super(itemView);
    }

    /**
     * 子类实现,不需要position
     *
     * @param t the t
     */
    public void bindViews(T t) {

    }

    /**
     * 子类实现,需要用到position
     *
     * @param t        the t
     * @param position the position
     */
    public void bindViews(T t, int position) {

    }
}
