package com.lantavik.user.interactivechart;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.widget.OverScroller;

/**
 * Compatibility stubs for {@code OverScroller} APIs.
 *
 */
public class OverScrollerCompat {
    private OverScrollerCompat() {
    }

    @TargetApi(VERSION_CODES.ICE_CREAM_SANDWICH)
    public static float getCurrVelocity(OverScroller overScroller) {
        // getCurrVelocity exists only from ICE_CREAM_SANDWICH on; older platforms report 0,
        // meaning no velocity.
        if (Build.VERSION.SDK_INT >= VERSION_CODES.ICE_CREAM_SANDWICH) {
            return overScroller.getCurrVelocity();
        }

        // Stubbed out for older platform versions.
        return 0;
    }
}
