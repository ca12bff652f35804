/*
 * Callbacks for a player gesture: seek ratio, volume and brightness levels, and touch down and up.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.video.gesture;

public interface PlayerGestureListener {

    void onSeekChanged(float seek);

    void onVolumeChanged(int vol);

    void onBrightChanged(int bright);

    void onActionUp(int scroll_type);

    void onActionDown();
}
