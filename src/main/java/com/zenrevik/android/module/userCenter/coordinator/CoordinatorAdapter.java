package com.zenrevik.android.module.userCenter.coordinator;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrevik.android.utils.adapter.AdapterItemClickListener;

import java.util.List;

/**
 * TuanTuan Project
 * <p/>
 * <p/>
 * Description: Adapter基类,子类提供布局和Holder
 */
public abstract class CoordinatorAdapter<T> extends RecyclerView.Adapter<CoordinatorHolder<T>> {

    protected Context mContext;
    /**
     * The caller's list itself, not a copy: changes made here (add, remove, swap) are seen by the
     * caller and the other way round.
     */
    protected List<T> mData;
    /**
     * Null until setItemClickListener is called; holders call it without a check.
     */
    protected AdapterItemClickListener<T> mItemClickListener;

    public CoordinatorAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    /**
     * 子类提供条目布局
     *
     * @return the layout id
     */
    @LayoutRes
    protected abstract int setLayoutId();

    /**
     * Binds with the one-argument bindViews; CoordinatorAdapterV1 binds with the position too.
     */
    @Override
    public void onBindViewHolder(CoordinatorHolder<T> holder, int position) {
        holder.bindViews(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Inflates the layout from setLayoutId into the parent's layout params, not attached.
     */
    protected View getItemView(ViewGroup parent) {
        return getItemView(parent, setLayoutId());
    }

    /**
     * Inflates the given layout, for adapters with more than one view type.
     */
    protected View getItemView(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    /**
     * Replaces the list with the given one (kept, not copied) and redraws every row.
     */
    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setItemClickListener(AdapterItemClickListener<T> itemClickListener) {
        mItemClickListener = itemClickListener;
    }
}
