/*
 * Callback the toolbar managers invoke to turn a toolbar on or off.
 */
package com.zenrevik.android.module.framework.toolbar;

public interface OnSwitchToolbar {
    void switchOn();
    void switchOff();
}
