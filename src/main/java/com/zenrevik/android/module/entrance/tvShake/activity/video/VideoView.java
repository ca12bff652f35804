/*
 * Screen callbacks: showVideo takes the raw program response string, and showEmpty takes no
 * arguments.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.video;

import com.zenrevik.android.module.framework.Viewable;

public interface VideoView extends Viewable {
    void showVideo(String programs);

    void showEmpty();
}
