package com.zenrevik.android.module.entrance.tvShake.activity.video.gesture;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

import com.zenrevik.android.app.ZenrevikApplication;

public class PlayerInfo {

    private Context mContext;
    private AudioManager mAudioManager;


    public PlayerInfo(Context context){
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    //获取当前媒体音量
    public int getCurrentVolume(){
        // Returns the music stream's index as a percentage of its maximum, the scale that
        // SysUtils.changeSysVolume takes. It is read at ACTION_DOWN as the starting level for a
        // volume drag.
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * PlayerGestureView.MAX_VOLUME
                / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    //获取系统屏幕亮度，取不到时为125
    public int getCurrentBright(){
        // Read at ACTION_DOWN as the starting level for a brightness drag. The controller clamps
        // results to 0..255.
        return Settings.System.getInt(ZenrevikApplication.getAppContent().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 125);
    }
}
