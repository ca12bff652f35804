package com.zenrevik.android.utils.MediaHelper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays short sounds once: a raw resource or a file or URL. Each call has its own player, which
 * releases itself when the sound ends or fails.
 */
public class MediaHelper {
    private static final String TAG = "MediaHelper";

    /**
     * Plays a raw resource such as R.raw.shake_match. A resource the platform cannot decode is
     * logged and skipped.
     */
    public static void playMp3(Context context, int rawResId) {
        MediaPlayer player = MediaPlayer.create(context, rawResId);
        if (player == null) {
            Log.e(TAG, "playMp3: cannot play resource " + rawResId);
            return;
        }
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }

    /**
     * Plays a path or URL; streams are prepared asynchronously, so this returns at once. A null
     * or empty uri does nothing.
     */
    public static void playMp3(Context context, String uri) {
        if (uri == null || uri.length() == 0) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(uri);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(MediaPlayer::release);
            player.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "playMp3: error " + what + "/" + extra + " for " + uri);
                mp.release();
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "playMp3: cannot play " + uri, e);
            player.release();
        }
    }
}
