/*
 * Overlay that drives press-to-speak voice recording from a button's touch events. It starts the
 * EaseVoiceRecorder and holds a screen-dim wake lock while recording. It switches between the
 * volume and cancel hints as the finger moves above or below the top edge of the button. On
 * release it either stops the recording or discards it. The recorder gets micImageHandler and
 * posts volume levels to it, which become one of the level images. A finished recording is handed
 * to an EaseVoiceRecorderCallback with its file path and length, and failures are shown as toasts.
 */
package com.zenrevik.android.module.entrance.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrevik.android.R;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.VoiceRecorder.EaseVoiceRecorder;

public class VoiceRecorderView extends RelativeLayout {
    private static final String TAG = "VoiceRecorderView===";
    protected Drawable[] micVolumeImages;
    protected EaseVoiceRecorder voiceRecorder;

    protected ImageView micImage;
    protected TextView recordingHint;
    protected Context context;
    protected LayoutInflater inflater;
    protected ImageView mIvVolume;
    protected ImageView mIvCancel;
    /**
     * Created on the thread that builds the view, so handleMessage runs there and can touch
     * mIvVolume.
     */
    protected Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is halved and wrapped to 0..4; for example, what = 7 gives 3 % 5 = 3, the
            // fourth image, and what = 12 gives 6 % 5 = 1.
            mIvVolume.setImageDrawable(micVolumeImages[(msg.what / 2) % 5]);
        }
    };
    protected PowerManager.WakeLock wakeLock;

    public VoiceRecorderView(Context context) {
        super(context);
        init(context);
    }

    public VoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context= context;
        LayoutInflater.from(context).inflate(R.layout.widget_voice_recorder,this);
        micImage = (ImageView) findViewById(R.id.mic_image);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        mIvVolume = (ImageView) findViewById(R.id.mic_volume);
        mIvCancel= (ImageView) findViewById(R.id.mic_cancel);
        voiceRecorder = new EaseVoiceRecorder(micImageHandler);
        micVolumeImages=getMicVolumeImages();
        // Requires a non-null PowerManager from the context; the lock is taken in startRecording
        // and released on stop, discard or failed start.
        wakeLock = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
    }

    private Drawable[] getMicVolumeImages(){

        return new Drawable[] {
                getDrawable(R.drawable.volume_level_1), getDrawable(R.drawable.volume_level_2),
                getDrawable(R.drawable.volume_level_3), getDrawable(R.drawable.volume_level_4),
                getDrawable(R.drawable.volume_level_5), getDrawable(R.drawable.volume_level_6) };
    }
    private Drawable getDrawable( @DrawableRes int resId){
        return getResources().getDrawable(resId);
    }
    /**
     * Returns false only for actions other than down, move, up and secondary pointer down or up.
     * Those actions, ACTION_CANCEL among them, also discard the recording.
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback recorderCallback) {
        boolean shouldEmit=true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // The button is marked pressed before recording starts and is un-pressed again
                    // if starting throws.
                    v.setPressed(true);
                    startRecording();
                } catch (Exception e) {
                    Log.e(TAG, "onPressToSpeakBtnTouch: "+e.toString() );
                    v.setPressed(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:{
                Log.e(TAG, "onPressToSpeakBtnTouch: ACTION_MOVE" );
                // Y is relative to v, so a negative value means the finger is above the button's
                // top edge.
                if (event.getY() < 0) {
                    showReleaseToCancelHint();
                } else {
                    showMoveUpToCancelHint();
                }
                break;
            }
            case MotionEvent.ACTION_UP:{
                Log.e(TAG, "onPressToSpeakBtnTouch: ACTION_UP" );
                v.setPressed(false);
                // Releasing above the top edge throws the recording away, and no callback or toast
                // follows.
                if (event.getY() < 0) {
                    discardRecording();

                } else {
                    try {
                        // Stopping hides the view and releases the lock before the length is read.
                        // A positive length other than 401 (no permission) goes to the callback,
                        // which may be null.
                        int length = stopRecoding();
                        if (length > 0 && length != 401) {
                             if(recorderCallback != null) recorderCallback.onVoiceRecordComplete(getVoiceFilePath(),length);

                        } else if (length == 401) {
                            Toast.makeText(context, R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(context, R.string.The_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.send_failure_please, Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            }
            // Extra fingers going down or up leave the recording and the hints as they are.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;
            default:
                shouldEmit = false;
                discardRecording();
                break;
        }
        return shouldEmit;
    }
    public void startRecording() {

        // Without external storage it returns before taking the lock or showing the view, and only
        // a toast is shown.
        if (!Utils.isSdcardExist()) {
            Toast.makeText(context, R.string.Send_voice_need_sdcard_support,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The lock is taken and the overlay shown before the recorder starts. If any step
            // throws, the catch undoes them in turn: it releases the lock, discards the recording
            // and hides the view.
            wakeLock.acquire();
            setVisibility(View.VISIBLE);
            // Resets the hint to the move-up state so a cancel hint left from an earlier gesture
            // is not shown.
            recordingHint.setText(context.getString(R.string.move_up_to_cancel));
            recordingHint.setBackgroundColor(Color.TRANSPARENT);
            voiceRecorder.startRecording(context);
        } catch (Exception e) {
            e.printStackTrace();
            if (wakeLock.isHeld())
                wakeLock.release();
            if (voiceRecorder != null)
                voiceRecorder.discardRecording();
            setVisibility(View.INVISIBLE);
            Toast.makeText(context, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    public void showReleaseToCancelHint() {
        mIvCancel.setVisibility(View.VISIBLE);
        mIvVolume.setVisibility(View.INVISIBLE);
        micImage.setVisibility(View.INVISIBLE);
        recordingHint.setText(context.getString(R.string.release_to_cancel));
        recordingHint.setBackgroundResource(R.drawable.bg_recording_text_hint);
    }

    public void showMoveUpToCancelHint() {
        mIvCancel.setVisibility(View.INVISIBLE);
        mIvVolume.setVisibility(View.VISIBLE);
        micImage.setVisibility(View.VISIBLE);
        recordingHint.setText(context.getString(R.string.move_up_to_cancel));
        recordingHint.setBackgroundColor(Color.TRANSPARENT);
    }

    public void discardRecording() {
        // The lock is released even when nothing is recording.
        if (wakeLock.isHeld())
            wakeLock.release();
        try {
            // stop recording
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
                setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取录音长度
     *
     */
    public int stopRecoding() {
        // The view is hidden and the lock released before asking the recorder for the length, so
        // both happen even if that call throws.
        setVisibility(View.INVISIBLE);
        if (wakeLock.isHeld())
            wakeLock.release();
        return voiceRecorder.stopRecoding();
    }

    public String getVoiceFilePath() {
        return voiceRecorder.getVoiceFilePath();
    }

    public String getVoiceFileName() {
        return voiceRecorder.getVoiceFileName();
    }

    public boolean isRecording() {
        return voiceRecorder.isRecording();
    }

    public interface EaseVoiceRecorderCallback {
        /**
         * on voice record complete
         *
         * @param voiceFilePath
         *            录音完毕后的文件路径
         * @param voiceTimeLength
         *            录音时长
         */
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

}
