package com.zenrevik.android.utils.VoiceRecorder;

import android.os.Handler;

/**
 * The recorder the chat input's VoiceRecorderView uses: a VoiceRecorder that reports the input
 * level to the view's handler.
 */
public class EaseVoiceRecorder extends VoiceRecorder {

    public EaseVoiceRecorder(Handler levelHandler) {
        super(levelHandler);
    }
}
