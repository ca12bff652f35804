/*
 * Callback through which the presenter hands the raw JSON activity list to the screen.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.tvactivity;

import com.zenrevik.android.module.framework.Viewable;

public interface TvActivityView extends Viewable {
    void showProgramActivity(String activity);
}
