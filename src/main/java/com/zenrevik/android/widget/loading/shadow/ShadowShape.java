/*
 * Base for background shapes that paint a shadow layer and then a fill, sized from the host view
 * rather than the drawable bounds. The constructor casts the view to ShadowFunc, so the view must
 * implement it. It copies the radius, colour and corner radius once, so later changes are not
 * seen. mShadowPaint holds a radial gradient from the shadow colour to transparent, rebuilt
 * whenever the drawable is resized.
 */
package com.zenrevik.android.widget.loading.shadow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

public abstract class ShadowShape extends RectShape {

    private final int mShadowColor;
    Paint mShadowPaint = new Paint();
    int mShadowRadius;
    private View mView;
    int mCornerRadius;

    public ShadowShape(View view) {
        mView = view;
        mShadowRadius = ((ShadowFunc) view).getShadowRadius();
        mShadowColor = ((ShadowFunc) view).getFillShadowColor();
        mCornerRadius = ((ShadowFunc) view).getCornerRadius();
        updateGradient(view);
    }

    @Override
    protected void onResize(float w, float h) {
        super.onResize(w, h);
        updateGradient(mView);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        drawShadow(canvas, paint, mView);
    }

    /**
     * Inside a view constructor the width and height are still 0, so the first gradient centres at
     * (0, 0) until onResize rebuilds it. A shadow radius of 0 makes RadialGradient throw.
     */
    private void updateGradient(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        RadialGradient gradient =
                new RadialGradient(w / 2,
                        h / 2,
                        mShadowRadius,
                        new int[]{mShadowColor, 0},
                        null,
                        Shader.TileMode.CLAMP);
        mShadowPaint.setShader(gradient);
    }

    protected abstract void drawShadow(Canvas canvas, Paint paint, View view);
}
