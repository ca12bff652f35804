/*
 * ToolbarManager whose switchState always forwards to the callback's switchOff, the mirror of
 * ToolBarOn.
 */
package com.zenrevik.android.module.framework.toolbar;

public class ToolbarOff extends ToolbarManager {

    public ToolbarOff(OnSwitchToolbar onSwitchToolbar) {
        super(onSwitchToolbar);
    }

    @Override
    public void switchState() {
        mOnSwitchToolbar.switchOff();
    }
}
