/*
 * Applies levels chosen by gesture to the device: screen brightness through the system settings
 * and music-stream volume through AudioManager.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.video.gesture;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

import com.zenrevik.android.app.ZenrevikApplication;

/**
 * Description:屏幕亮度和音量设置
 */
public class SysUtils {

    //修改系统屏幕亮度
    public static void changeScreenBright(int pervalue){
        Settings.System.putInt(ZenrevikApplication.getAppContent().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, pervalue);
    }

    //修改媒体音量
    public static void changeSysVolume(int pervalue){
        AudioManager mAudioManager = (AudioManager)ZenrevikApplication.getAppContent().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Maps the 0–100 level back to the stream's own scale with integer division: 74 with a
        // maximum of 15 gives 1110 / 100 = 11.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, pervalue * maxVolume / PlayerGestureView.MAX_VOLUME, 0);
    }

}
