package com.zenrevik.android.module.userCenter.address;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

import com.zenrevik.android.utils.itemtouchhelperextension.ItemTouchHelperExtension;

/**
 * Address rows swipe towards the start to uncover their delete icon, and no further than its
 * width (the row's Extension.getActionWidth). Rows are never reordered: there are no drag
 * directions.
 */
public class ItemTouchHelperCallback extends ItemTouchHelperExtension.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only address rows have something to uncover.
        if (viewHolder instanceof AddressRvAdapter.VH) {
            return makeMovementFlags(0, ItemTouchHelperExtension.START);
        }
        return makeMovementFlags(0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * Nothing is removed on a swipe: the row stays open until the delete icon is tapped.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * Slides only the row's content layer, so the delete icon beneath stays in place; dX is
     * clamped to the icon's width.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (!(viewHolder instanceof AddressRvAdapter.VH)) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        AddressRvAdapter.VH holder = (AddressRvAdapter.VH) viewHolder;
        float actionWidth = holder.getActionWidth();
        if (dX < -actionWidth) {
            dX = -actionWidth;
        }
        if (dX > 0) {
            dX = 0;
        }
        holder.mViewContent.setTranslationX(dX);
    }

    /**
     * Closes the row's content layer when the helper lets the row go.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof AddressRvAdapter.VH) {
            ((AddressRvAdapter.VH) viewHolder).mViewContent.setTranslationX(0);
        }
    }
}
