package com.zenrevik.android.module.entrance.tvShake.activity.province.itemtouch;

/**
 * Receives drag moves as adapter positions from ItemTouchCallback.
 */
public interface ItemTouchResult {

    /**
     * Callback when an item is moved
     * to get the touch result
     *
     * @param fromPosition
     * @param toPosition
     * @return true if the item move succeeded, else false
     */
    public boolean onItemMove(int fromPosition, int toPosition);
}
