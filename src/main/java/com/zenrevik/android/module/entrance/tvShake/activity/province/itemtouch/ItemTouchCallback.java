/*
 * Lets the user long-press a RecyclerView item and drag it left or right, with swiping turned off.
 * Each accepted move is passed as adapter positions to the ItemTouchResult given in the
 * constructor, which reorders the data.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.province.itemtouch;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    ItemTouchResult mTouchResult;

    public ItemTouchCallback(ItemTouchResult touchResult) {
        mTouchResult = touchResult;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0); // 拖动方向为左右，0表示不监听滑动
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Moves between items of different view types are refused. For all other moves,
        // onItemMove's return value is ignored and the helper is told the move happened.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        } else {
            mTouchResult.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
    }
}
