/*
 * ToolbarManager whose switchState does nothing, so neither switchOn nor switchOff on the callback
 * is called.
 */
package com.zenrevik.android.module.framework.toolbar;

public class DefaultToolbarManager extends ToolbarManager {

    public DefaultToolbarManager(OnSwitchToolbar onSwitchToolbar) {
        super(onSwitchToolbar);
    }
    @Override
    public void switchState() { }
}
