/*
 * Base for toolbar strategies: it stores the callback given at construction, and each subclass's
 * switchState decides which callback method, if any, runs.
 */
package com.zenrevik.android.module.framework.toolbar;

public abstract class ToolbarManager {

    protected OnSwitchToolbar mOnSwitchToolbar;

    public ToolbarManager(OnSwitchToolbar onSwitchToolbar) {
        mOnSwitchToolbar = onSwitchToolbar;
    }

    public abstract void switchState();

}
