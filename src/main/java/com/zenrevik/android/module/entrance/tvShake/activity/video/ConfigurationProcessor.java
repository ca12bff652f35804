/*
 * Routes a configuration change to the IConfiguration callback matching the new orientation. Any
 * other orientation value, such as undefined, calls neither method.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.video;

import android.content.res.Configuration;

public class ConfigurationProcessor {
    IConfiguration mIConfiguration;

    public ConfigurationProcessor(IConfiguration IConfiguration) {
        mIConfiguration = IConfiguration;
    }

    public void onInterceptConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIConfiguration.onOrientationLandscape();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mIConfiguration.onOrientationPortrait();
        }
    }
}
