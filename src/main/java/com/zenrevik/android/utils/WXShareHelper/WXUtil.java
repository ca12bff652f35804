package com.zenrevik.android.utils.WXShareHelper;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap encoding for WeChat share messages.
 */
public class WXUtil {

    /**
     * WeChat rejects a thumbnail larger than 32 KB.
     */
    private static final int MAX_THUMB_BYTES = 32 * 1024;

    /**
     * Encodes bmp as PNG, or as JPEG at falling quality when the PNG passes 32 KB. With
     * needRecycle the bitmap is recycled afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        int quality = 90;
        while (output.size() > MAX_THUMB_BYTES && quality > 10) {
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
