/*
 * Base64-encodes a string's default-charset bytes without line breaks (NO_WRAP), or raw bytes with
 * DEFAULT, which breaks long output into lines.
 */
package com.zenrevik.android.utils.Base64Helper;

import android.util.Base64;

public class Base64Helper {

    public static final String  base64 (String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }
    public static final String  base64 (byte[] text) {
        return Base64.encodeToString(text, Base64.DEFAULT);
    }

}
