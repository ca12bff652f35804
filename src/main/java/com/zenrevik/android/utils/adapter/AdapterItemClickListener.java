/*
 * Callback that receives the data object of the clicked adapter item.
 */
package com.zenrevik.android.utils.adapter;

public interface AdapterItemClickListener<T> {
    void onItemClicked(T itemData);
}
