package com.zenrevik.android.utils.ColourfulStatusBar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets an activity's content run under the status bar and tints the bar. Screens that keep their
 * own views clear of the bar add getStatusBarHeight as a margin or a spacer.
 */
public class StatusBarCompat {

    /**
     * Height used when the platform does not name one: 25dp.
     */
    private static final int DEFAULT_STATUS_BAR_HEIGHT_DP = 25;

    /**
     * From Lollipop the bar is drawn in statusColor (an ARGB colour, not a resource id) over the
     * content; on KitKat the bar becomes translucent and the colour is ignored. Older versions are
     * left as they are.
     */
    public static void compat(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The platform's status_bar_height dimension in pixels, or 25dp when it has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            int height = context.getResources().getDimensionPixelSize(resId);
            if (height > 0) {
                return height;
            }
        }
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (DEFAULT_STATUS_BAR_HEIGHT_DP * density + 0.5f);
    }
}
