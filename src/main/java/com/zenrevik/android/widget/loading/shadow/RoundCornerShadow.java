/*
 * Draws a full-size rounded rectangle in the shadow paint, then one inset by the shadow radius in
 * the drawable's paint. Both use the view's corner radius.
 */
package com.zenrevik.android.widget.loading.shadow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class RoundCornerShadow extends ShadowShape {

    public RoundCornerShadow(View view) {
        super(view);
    }

    @Override
    protected void drawShadow(Canvas canvas, Paint paint, View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        canvas.drawRoundRect(new RectF(0, 0, w, h), mCornerRadius, mCornerRadius, mShadowPaint);
        RectF rectF = new RectF(mShadowRadius, mShadowRadius, w - mShadowRadius, h - mShadowRadius);
        canvas.drawRoundRect(rectF, mCornerRadius, mCornerRadius, paint);
    }
}
