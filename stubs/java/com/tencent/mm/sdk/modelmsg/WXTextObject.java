/*
 * Stand-in for the WeChat Open SDK's WXTextObject (WeChat share; that package is not served). Own
 * code written from the app's callers.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/**
 * Text to share.
 */
public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;

    public WXTextObject() {
    }

    @Override
    public int type() {
        return TYPE_TEXT;
    }

    /** Non-empty and at most 10 KB of text. */
    @Override
    public boolean checkArgs() {
        return text != null && text.length() > 0 && text.length() <= 10240;
    }

    @Override
    public void serialize(Bundle b) {
        b.putString("wx_stand_in_text", text);
    }

    @Override
    public void unserialize(Bundle b) {
        text = b.getString("wx_stand_in_text");
    }
}
