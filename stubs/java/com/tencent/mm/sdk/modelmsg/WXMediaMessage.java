/*
 * Stand-in for the WeChat Open SDK's WXMediaMessage (WeChat share; that package is not served).
 * Own code written from the app's callers.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

/**
 * What is shared: title, description, thumbnail and the content object.
 */
public class WXMediaMessage {

    static final int MAX_THUMB_BYTES = 32 * 1024;
    static final int MAX_TITLE = 512;
    static final int MAX_DESCRIPTION = 1024;

    /** The content of a shared message (text, image, music, video or web page). */
    public interface IMediaObject {
        int TYPE_TEXT = 1;
        int TYPE_IMAGE = 2;
        int TYPE_MUSIC = 3;
        int TYPE_VIDEO = 4;
        int TYPE_URL = 5;

        int type();

        boolean checkArgs();

        void serialize(Bundle b);

        void unserialize(Bundle b);
    }

    public String title;
    public String description;
    /** JPEG of the thumbnail, at most 32 KB. */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject object) {
        mediaObject = object;
    }

    /** Sets thumbData from bitmap (JPEG); a null bitmap clears it. */
    public final void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            thumbData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    /** Whether WeChat would take the message: content set and valid, fields within limits. */
    final boolean checkArgs() {
        return mediaObject != null && mediaObject.checkArgs()
                && (thumbData == null || thumbData.length <= MAX_THUMB_BYTES)
                && (title == null || title.length() <= MAX_TITLE)
                && (description == null || description.length() <= MAX_DESCRIPTION);
    }

    static void toBundle(WXMediaMessage msg, Bundle b) {
        b.putString("wx_stand_in_title", msg.title);
        b.putString("wx_stand_in_description", msg.description);
        b.putByteArray("wx_stand_in_thumb", msg.thumbData);
        if (msg.mediaObject != null) {
            b.putInt("wx_stand_in_object_type", msg.mediaObject.type());
            msg.mediaObject.serialize(b);
        }
    }

    static WXMediaMessage fromBundle(Bundle b) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = b.getString("wx_stand_in_title");
        msg.description = b.getString("wx_stand_in_description");
        msg.thumbData = b.getByteArray("wx_stand_in_thumb");
        IMediaObject object;
        switch (b.getInt("wx_stand_in_object_type")) {
            case IMediaObject.TYPE_TEXT:
                object = new WXTextObject();
                break;
            case IMediaObject.TYPE_IMAGE:
                object = new WXImageObject();
                break;
            case IMediaObject.TYPE_MUSIC:
                object = new WXMusicObject();
                break;
            case IMediaObject.TYPE_VIDEO:
                object = new WXVideoObject();
                break;
            case IMediaObject.TYPE_URL:
                object = new WXWebpageObject();
                break;
            default:
                object = null;
                break;
        }
        if (object != null) {
            object.unserialize(b);
        }
        msg.mediaObject = object;
        return msg;
    }

    static boolean validUrl(String url) {
        return url != null && url.length() > 0 && url.length() <= 10240;
    }
}
