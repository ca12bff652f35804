/*
 * Stand-in for the WeChat Open SDK's WXImageObject (WeChat share; that package is not served).
 * Own code written from the app's callers.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

/**
 * An image to share, as encoded bytes.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    private static final int MAX_BYTES = 10 * 1024 * 1024;

    public byte[] imageData;

    public WXImageObject() {
    }

    /** The image of bitmap, encoded as JPEG. */
    public WXImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }

    @Override
    public int type() {
        return TYPE_IMAGE;
    }

    /** Some bytes, at most 10 MB. */
    @Override
    public boolean checkArgs() {
        return imageData != null && imageData.length > 0 && imageData.length <= MAX_BYTES;
    }

    @Override
    public void serialize(Bundle b) {
        b.putByteArray("wx_stand_in_image", imageData);
    }

    @Override
    public void unserialize(Bundle b) {
        imageData = b.getByteArray("wx_stand_in_image");
    }
}
