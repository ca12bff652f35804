package com.zenrevik.android.utils.VoiceRecorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records one voice message at a time from the microphone into an AMR file under the app's
 * "voice" directory. With a handler it also reports the input level ten times a second.
 */
public class VoiceRecorder {
    private static final String TAG = "VoiceRecorder";
    /**
     * stopRecoding's answer when no file was written, which is what a denied microphone gives.
     */
    public static final int NO_PERMISSION = 401;
    private static final long LEVEL_INTERVAL_MS = 100;

    private final Handler mLevelHandler;
    private MediaRecorder mRecorder;
    private boolean mIsRecording;
    private long mStartTime;
    private File mFile;
    private String mFileName;

    public VoiceRecorder() {
        this(null);
    }

    /**
     * levelHandler gets messages whose what is the level, 0 to 13.
     */
    public VoiceRecorder(Handler levelHandler) {
        mLevelHandler = levelHandler;
    }

    /**
     * Starts a new file, discarding any recording still running, and returns its path. Throws
     * when the recorder cannot start, for example without a microphone.
     */
    public String startRecording(Context context) throws IOException {
        if (mIsRecording) {
            discardRecording();
        }
        File dir = context.getExternalFilesDir("voice");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "voice");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        mFileName = "voice" + System.currentTimeMillis() + ".amr";
        mFile = new File(dir, mFileName);

        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setAudioChannels(1);
            mRecorder.setAudioSamplingRate(8000);
            mRecorder.setAudioEncodingBitRate(64);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            mFile.delete();
            throw e;
        }
        mIsRecording = true;
        mStartTime = SystemClock.elapsedRealtime();
        if (mLevelHandler != null) {
            mLevelHandler.postDelayed(mLevelReporter, LEVEL_INTERVAL_MS);
        }
        Log.d(TAG, "startRecording: " + mFile);
        return mFile.getAbsolutePath();
    }

    private final Runnable mLevelReporter = new Runnable() {
        @Override
        public void run() {
            if (!mIsRecording || mRecorder == null) {
                return;
            }
            int level;
            try {
                level = mRecorder.getMaxAmplitude() * 13 / 0x7FFF;
            } catch (RuntimeException e) {
                level = 0;
            }
            mLevelHandler.sendEmptyMessage(Math.max(0, Math.min(13, level)));
            mLevelHandler.postDelayed(this, LEVEL_INTERVAL_MS);
        }
    };

    /**
     * Stops and deletes the current recording. Does nothing when none is running.
     */
    public void discardRecording() {
        if (!mIsRecording) {
            return;
        }
        stopRecorder();
        if (mFile != null && mFile.exists()) {
            mFile.delete();
        }
    }

    /**
     * Stops the recording and returns its length in whole seconds (0 when under a second), or
     * NO_PERMISSION when nothing was written. Without a recording running it returns 0.
     */
    public int stopRecoding() {
        if (!mIsRecording) {
            return 0;
        }
        stopRecorder();
        if (mFile == null || !mFile.exists() || mFile.length() == 0) {
            return NO_PERMISSION;
        }
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        if (seconds == 0) {
            mFile.delete();
        }
        return seconds;
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    public String getVoiceFilePath() {
        return mFile == null ? null : mFile.getAbsolutePath();
    }

    public String getVoiceFileName() {
        return mFileName;
    }

    private void stopRecorder() {
        mIsRecording = false;
        if (mLevelHandler != null) {
            mLevelHandler.removeCallbacks(mLevelReporter);
        }
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stop throws when no data was captured; the file check in stopRecoding covers it.
                Log.e(TAG, "stopRecorder: " + e);
            }
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
