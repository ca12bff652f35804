/*
 * Draws a circle of radius half the view width in the gradient shadow paint, then fills one
 * smaller by the shadow radius with the drawable's paint.
 */
package com.zenrevik.android.widget.loading.shadow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class CircleShadow extends ShadowShape {

    public CircleShadow(View view) {
        super(view);
    }

    @Override
    protected void drawShadow(Canvas canvas, Paint paint, View view) {
        float w = view.getWidth();
        float h = view.getHeight();

        canvas.drawCircle(w / 2, h / 2, w / 2, mShadowPaint);
        canvas.drawCircle(w / 2, h / 2, w / 2 - mShadowRadius, paint);
    }
}
