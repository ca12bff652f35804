/*
 * Broadcast receiver whose onReceive leaves every delivered intent unhandled.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
