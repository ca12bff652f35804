package com.zenrevik.android.utils.FastBlur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Blurs what a view shows into an ImageView that serves as a backdrop. The view is drawn at 1/8 size and
 * smoothed with repeated box blurs, which is cheap enough for the main thread.
 */
public class FastBlur {

    /**
     * Each side is drawn at 1/SCALE of the source size.
     */
    private static final int SCALE = 8;
    private static final int RADIUS = 4;
    /**
     * Three box passes come close to a gaussian blur.
     */
    private static final int PASSES = 3;

    /**
     * Draws src as it is now, blurs it and shows the result in dst, cropped to fill it, with dst's
     * resources (context may be null once a fragment has left). Nothing happens while src has not been
     * laid out.
     */
    public static void applyBlur(Context context, View src, ImageView dst) {
        if (src == null || dst == null || src.getWidth() <= 0 || src.getHeight() <= 0) {
            return;
        }
        int width = Math.max(1, src.getWidth() / SCALE);
        int height = Math.max(1, src.getHeight() / SCALE);
        Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1f / SCALE, 1f / SCALE);
        src.draw(canvas);
        Bitmap blurred = blur(small, RADIUS);
        dst.setScaleType(ImageView.ScaleType.CENTER_CROP);
        dst.setImageDrawable(new BitmapDrawable(dst.getResources(), blurred));
    }

    /**
     * Blurs a mutable ARGB_8888 bitmap in place and returns it.
     */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < PASSES; i++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One running-sum pass along rows (horizontal) or columns; edges repeat the border pixel.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = in[index(line, clamp(k, length), w, horizontal)];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, w, horizontal)] =
                        ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int pOut = in[index(line, clamp(i - radius, length), w, horizontal)];
                int pIn = in[index(line, clamp(i + radius + 1, length), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xFF) - ((pOut >> 16) & 0xFF);
                g += ((pIn >> 8) & 0xFF) - ((pOut >> 8) & 0xFF);
                b += (pIn & 0xFF) - (pOut & 0xFF);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
