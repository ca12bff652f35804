package com.lantavik.user.interactivechart;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.view.ScaleGestureDetector;

/**
 * Compatibility stubs for {@code ScaleGestureDetector} APIs.
 *
 */
public class ScaleGestureDetectorCompat {
    private ScaleGestureDetectorCompat() {
    }

    @TargetApi(VERSION_CODES.HONEYCOMB)
    public static float getCurrentSpanX(ScaleGestureDetector scaleGestureDetector) {
        // Per-axis spans exist only from HONEYCOMB on. Older versions fall back to the combined
        // span, so X and Y return the same value there.
        if (Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
            return scaleGestureDetector.getCurrentSpanX();
        } else {
            // Return the span since this doesn't exist in the older platform versions.
            return scaleGestureDetector.getCurrentSpan();
        }
    }

    @TargetApi(VERSION_CODES.HONEYCOMB)
    public static float getCurrentSpanY(ScaleGestureDetector scaleGestureDetector) {
        // Same fallback as getCurrentSpanX: below HONEYCOMB both axes share one span.
        if (Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
            return scaleGestureDetector.getCurrentSpanY();
        } else {
            // Return the span since this doesn't exist in the older platform versions.
            return scaleGestureDetector.getCurrentSpan();
        }
    }
}
