/*
 * Stand-in for the WeChat Open SDK's WXWebpageObject (WeChat share; that package is not
 * served). Own code written from the app's callers.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/**
 * A web page to share, by its URL.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    public WXWebpageObject() {
    }

    @Override
    public int type() {
        return TYPE_URL;
    }

    /** A URL of at most 10 KB. */
    @Override
    public boolean checkArgs() {
        return WXMediaMessage.validUrl(webpageUrl);
    }

    @Override
    public void serialize(Bundle b) {
        b.putString("wx_stand_in_webpage_url", webpageUrl);
    }

    @Override
    public void unserialize(Bundle b) {
        webpageUrl = b.getString("wx_stand_in_webpage_url");
    }
}
