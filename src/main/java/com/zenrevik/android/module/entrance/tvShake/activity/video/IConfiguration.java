/*
 * Callbacks ConfigurationProcessor calls when the orientation becomes landscape or portrait.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.video;

public interface IConfiguration {
    void onOrientationLandscape();

    void onOrientationPortrait();
}
