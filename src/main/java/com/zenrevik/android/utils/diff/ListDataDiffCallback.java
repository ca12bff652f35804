package com.zenrevik.android.utils.diff;

import android.support.v7.util.DiffUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * DiffUtil callback over an old and a new list. Subclasses say which items are the same and
 * whether their contents changed. A null list counts as empty.
 */
public abstract class ListDataDiffCallback<T> extends DiffUtil.Callback {

    protected final List<T> mOldData;
    protected final List<T> mNewData;

    public ListDataDiffCallback(List<T> oldData, List<T> newData) {
        mOldData = oldData == null ? new ArrayList<T>() : oldData;
        mNewData = newData == null ? new ArrayList<T>() : newData;
    }

    @Override
    public int getOldListSize() {
        return mOldData.size();
    }

    @Override
    public int getNewListSize() {
        return mNewData.size();
    }
}
