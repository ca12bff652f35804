/*
 * Stand-in for the WeChat Open SDK's WXMusicObject (WeChat share; that package is not
 * served). Own code written from the app's callers.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/**
 * A piece of music to share, by its URL.
 */
public class WXMusicObject implements WXMediaMessage.IMediaObject {

    public String musicUrl;

    public WXMusicObject() {
    }

    @Override
    public int type() {
        return TYPE_MUSIC;
    }

    /** A URL of at most 10 KB. */
    @Override
    public boolean checkArgs() {
        return WXMediaMessage.validUrl(musicUrl);
    }

    @Override
    public void serialize(Bundle b) {
        b.putString("wx_stand_in_music_url", musicUrl);
    }

    @Override
    public void unserialize(Bundle b) {
        musicUrl = b.getString("wx_stand_in_music_url");
    }
}
