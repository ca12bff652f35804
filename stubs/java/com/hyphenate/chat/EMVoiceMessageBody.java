/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMVoiceMessageBody (chat service: the served SDK
 * fails JVM verification here and needs its servers). Own code written from the app's callers.
 */
package com.hyphenate.chat;

import android.net.Uri;

import java.io.File;

/**
 * A recorded voice clip: its local file, its length in seconds, and where the service keeps it.
 */
public class EMVoiceMessageBody extends EMMessageBody {

    private final String mLocalUrl;
    private final int mLength;
    private String mRemoteUrl;

    EMVoiceMessageBody(String localUrl, int length) {
        mLocalUrl = localUrl;
        mLength = length;
    }

    /** The path of the clip on this device. */
    public String getLocalUrl() {
        return mLocalUrl;
    }

    /** Length in seconds. */
    public int getLength() {
        return mLength;
    }

    public String getRemoteUrl() {
        return mRemoteUrl;
    }

    /** The in-process service keeps the file where it is: its URL is the file's. */
    @Override
    String upload() {
        File file = mLocalUrl == null ? null : new File(mLocalUrl);
        if (file == null || !file.isFile()) {
            return "voice file not found: " + mLocalUrl;
        }
        mRemoteUrl = Uri.fromFile(file).toString();
        return null;
    }

    @Override
    public String toString() {
        return "voice:" + mLocalUrl + " " + mLength + "s";
    }
}
