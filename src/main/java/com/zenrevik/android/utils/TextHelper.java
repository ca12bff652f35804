/*
 * Returns true and shows the input_is_empty toast when the input is null or empty; otherwise
 * returns false and shows no toast.
 */
package com.zenrevik.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenrevik.android.R;
import com.zenrevik.android.widget.ToastHelper;

public class TextHelper {
    public static boolean isInputEmpty(Context context,String input) {
        if (!TextUtils.isEmpty(input)) {
            return false;
        } else {
            ToastHelper.showToast(context, R.string.input_is_empty);
            return true;
        }
    }
}
