package com.zenrevik.android.module.entrance.callback;

/**
 * Interface to listen to toolbar button click events.
 *
 */
public interface OnEntranceItemClickedListener {
    /**
     * Called once for each click on the toolbar's mine button.
     */
    void onToolbarMineClicked();
}
