package com.zenrevik.android.utils.swipeback;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Window lookups for the swipe-back gesture.
 */
public class WindowHelper {

    private static WindowHelper sInstance;

    private WindowHelper() {
    }

    public static WindowHelper instance() {
        if (sInstance == null) {
            synchronized (WindowHelper.class) {
                if (sInstance == null) {
                    sInstance = new WindowHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Width of the display in pixels, in the current orientation.
     */
    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The activity's content frame (android.R.id.content), the view the gesture slides; null
     * before setContentView.
     */
    public View getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public View getDecorView(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
