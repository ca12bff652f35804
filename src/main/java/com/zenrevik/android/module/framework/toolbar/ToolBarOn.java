/*
 * ToolbarManager whose switchState always forwards to the callback's switchOn, so the callback
 * passed in must be non-null.
 */
package com.zenrevik.android.module.framework.toolbar;

public class ToolBarOn extends ToolbarManager {

    public ToolBarOn(OnSwitchToolbar onSwitchToolbar) {
        super(onSwitchToolbar);
    }

    @Override
    public void switchState() {
        mOnSwitchToolbar.switchOn();
    }
}
