/*
 * Fills the whole view with the gradient shadow paint, then fills a rectangle inset by the shadow
 * radius on every side with the drawable's paint.
 */
package com.zenrevik.android.widget.loading.shadow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class RectShadow extends ShadowShape {

    public RectShadow(View view) {
        super(view);
    }

    @Override
    protected void drawShadow(Canvas canvas, Paint paint, View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        canvas.drawRect(0, 0, w, h, mShadowPaint);
        canvas.drawRect(
                mShadowRadius, mShadowRadius, w - mShadowRadius, h - mShadowRadius, paint);
    }

}
