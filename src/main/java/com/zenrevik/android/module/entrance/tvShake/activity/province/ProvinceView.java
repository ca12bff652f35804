/*
 * View contract through which the raw province JSON response reaches the screen.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.province;

import com.zenrevik.android.module.framework.Viewable;

public interface ProvinceView extends Viewable {
    void updateSaveData(String response);
}
