/*
 * Callback through which the action list receives a raw JSON response to display.
 */
package com.zenrevik.android.module.userCenter.action;

import com.zenrevik.android.module.framework.Viewable;

public interface ActionView extends Viewable {
    void showData(String response);
}
