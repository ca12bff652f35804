/*
 * Copies a Rect's four sides onto a view's margins; the view must carry ConstraintLayout params or
 * the cast throws ClassCastException.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.video;

import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.view.View;

public class LayoutParamsHelper {
    public static void setParams(View view, Rect rect) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(rect.left, rect.top, rect.right, rect.bottom);
        // Setting the params back is what makes the view request a new layout with the margins.
        view.setLayoutParams(params);
    }
}
