package com.zenrevik.android.widget.loading;

import android.graphics.Paint;

/**
 * Geometry and paint for LoadingView's ring of bars.
 */
public class LoadingHelper {

    private static final int BAR_COLOR = 0xFF666666;

    private final Paint mPaint;

    public LoadingHelper() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(BAR_COLOR);
    }

    /**
     * The shared bar paint; LoadingView sets its alpha per bar.
     */
    public Paint getPaint() {
        return mPaint;
    }

    /**
     * The point at radius from the centre of a width by height area, at angle radians clockwise
     * from the positive x axis (screen y grows downwards).
     */
    public Point circleAt(int width, int height, float radius, double angle) {
        float x = (float) (width / 2f + radius * Math.cos(angle));
        float y = (float) (height / 2f + radius * Math.sin(angle));
        return new Point(x, y);
    }

    /**
     * A point in view coordinates.
     */
    public static class Point {
        public final float x;
        public final float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
