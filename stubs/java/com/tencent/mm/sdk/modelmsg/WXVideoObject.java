/*
 * Stand-in for the WeChat Open SDK's WXVideoObject (WeChat share; that package is not
 * served). Own code written from the app's callers.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/**
 * A video to share, by its URL.
 */
public class WXVideoObject implements WXMediaMessage.IMediaObject {

    public String videoUrl;

    public WXVideoObject() {
    }

    @Override
    public int type() {
        return TYPE_VIDEO;
    }

    /** A URL of at most 10 KB. */
    @Override
    public boolean checkArgs() {
        return WXMediaMessage.validUrl(videoUrl);
    }

    @Override
    public void serialize(Bundle b) {
        b.putString("wx_stand_in_video_url", videoUrl);
    }

    @Override
    public void unserialize(Bundle b) {
        videoUrl = b.getString("wx_stand_in_video_url");
    }
}
