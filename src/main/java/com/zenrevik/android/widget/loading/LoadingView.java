/*
 * Shows a loading spinner of twelve rounded bars on a circle, drawn over a background shape with a
 * soft shadow. reDraw gives each bar its own repeating animator, staggered by start delay, that
 * writes the bar's alpha and invalidates the view, and onDraw reads those alphas. Attaching starts
 * any animator not yet running, and detaching cancels them all. init reads styled attributes and
 * builds the shadow shapes, which call back into this view through ShadowFunc while they are
 * constructed. It then installs the chosen shape as the background.
 */
package com.zenrevik.android.widget.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zenrevik.android.R;
import com.zenrevik.android.widget.loading.shadow.CircleShadow;
import com.zenrevik.android.widget.loading.shadow.RectShadow;
import com.zenrevik.android.widget.loading.shadow.RoundCornerShadow;
import com.zenrevik.android.widget.loading.shadow.ShadowFunc;
import com.zenrevik.android.widget.loading.shadow.ShadowShape;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadingView extends View implements ShadowFunc {

    /**
     * Per-bar scale applied in drawSpinner; all are 1, so bars are drawn at natural size.
     */
    private float[] scaleFloats = new float[]{1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f};
    private int ALPHA = 0xFF;

    /**
     * One alpha per bar, with the index matching the bar's position. The animator listeners write
     * these values and each draw reads them; they start fully opaque.
     */
    int[] alphas = new int[]{ALPHA, ALPHA, ALPHA, ALPHA, ALPHA, ALPHA, ALPHA, ALPHA, ALPHA, ALPHA, ALPHA, ALPHA};
    /**
     * Preferred size of 112 dp, used by onMeasure; mPadding is taken off the width before the
     * spinner is sized.
     */
    private int mWidth = (int) dp2px(112);
    private int mHeight = (int) dp2px(112);
    private int mPadding = (int) dp2px(30);
    LoadingHelper mHelper = new LoadingHelper();

    private static final float SCALE = 1f;
    private static final float X_OFFSET = 0.0f;
    private static final float Y_OFFSET = 0.0f;
    private int mShadowRadius;
    private int mShadowColor;
    private int mCornerRadius;

    private HashMap<Integer, ShadowShape> mShapeHashMap;

    private final ArrayList<ValueAnimator> mAnimators = new ArrayList<>();

    /**
     * Skips init, so no background shape, shadow or padding is set.
     */
    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);

    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSpinner(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSizeAndState gives 112 dp when unspecified, the smaller of 112 dp and the limit
        // under at-most, and the given size when exact.
        int w = resolveSizeAndState(mWidth, widthMeasureSpec, 0);
        int h = resolveSizeAndState(mHeight, heightMeasureSpec, 0);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mAnimators stays empty until reDraw runs, so attaching alone starts nothing.
        for (ValueAnimator animation : mAnimators) {
            if (!animation.isStarted()) {
                animation.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling keeps the repeating listeners from invalidating a view that is no longer
        // attached.
        for (ValueAnimator animation : mAnimators) {
            animation.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void reDraw() {
        // Old animators are cancelled and dropped first so repeated calls do not stack listeners.
        for (ValueAnimator old : mAnimators) {
            old.cancel();
        }
        mAnimators.clear();
        for (int i = 0; i < alphas.length; i++) {
            final int j = i;
            // The delay is i * 960 / 12 = i * 80 ms, so bar 0 starts at once and bar 11 after 880
            // ms. Each fades alpha from 60 to 255 over 960 ms and repeats, so the bright bar
            // sweeps round.
            ValueAnimator animation = new LoadingAnimator.Builder()
                    .setDuration(960)
                    .setStartDelay(i * 960 / alphas.length)
                    .setValues(60, 255)
                    .build();
            animation.addUpdateListener(valueAnimator -> {
                // The float is truncated, so 254.9 becomes 254.
                float value1 = (Float) valueAnimator.getAnimatedValue();
                alphas[j] = (int) value1;

                invalidate();
            });
            mAnimators.add(animation);
            animation.start();
            invalidate();
        }
    }

    /**
     * Attribute indices are positions in R.styleable.LoadingView: 0 is the shape type, 1 the
     * shadow radius and 2 the corner radius in dp, 3 the fill colour and 4 the shadow colour.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a_attr = context.obtainStyledAttributes(
                attrs, R.styleable.LoadingView, 0, 0);

        mShadowRadius = a_attr.getInt(1, 6);
        mShadowRadius = (int) dp2px(mShadowRadius);

        mCornerRadius = a_attr.getInt(2, 12);
        mCornerRadius = (int) dp2px(mCornerRadius);

        mShadowColor = a_attr.getColor(4, 0x1E000000);
        int main = a_attr.getColor(3, 0xFAFDFDFD);

        int shapeType = a_attr.getInt(0, 0);

        a_attr.recycle();

        final float density = getContext().getResources().getDisplayMetrics().density;
        final int shadowYOffset = (int) (density * Y_OFFSET);
        final int shadowXOffset = (int) (density * X_OFFSET);

        // 0: circle, 1: rectangle, 2: rounded rectangle
        mShapeHashMap = new HashMap<>();
        // The shape constructors read mShadowRadius, mShadowColor and mCornerRadius through
        // ShadowFunc, so those fields must be set before this point. All three shapes are built
        // even though only one is used.
        mShapeHashMap.put(0, new CircleShadow(this));
        mShapeHashMap.put(1, new RectShadow(this));
        mShapeHashMap.put(2, new RoundCornerShadow(this));

        //Create the drawable which needed to add shadow.
        final ShapeDrawable paddingDrawable = new ShapeDrawable(mShapeHashMap.get(shapeType));
        //Add shadow and set the shadow color
        // Note : shadow is not supported by hardware acceleration. Turn off the hardware acceleration may be required.
        ViewCompat.setLayerType(
                this,
                ViewCompat.LAYER_TYPE_SOFTWARE,
                paddingDrawable.getPaint()
        );
        paddingDrawable.getPaint().setShadowLayer(
                mShadowRadius,
                shadowXOffset,
                shadowYOffset,
                mShadowColor);

        // Padding equal to the shadow radius on every side keeps content inside the shadow band.
        setPadding(mShadowRadius, mShadowRadius, mShadowRadius, mShadowRadius);

        //Set layer background
        paddingDrawable.getPaint().setColor(main);
        setBackgroundDrawable(paddingDrawable);
    }

    private void drawSpinner(Canvas canvas) {
        // Example at density 1: width 112 minus padding 30 gives paddingLength 82. 82 / 10 is
        // integer division, so perWidth is 8, and the ring radius is 82 / 2.5 - 8 = 24.8.
        int paddingLength = getWidth() - mPadding;
        float perWidth = paddingLength / 10;
        Paint paint = mHelper.getPaint();
        for (int i = 0; i < 12; i++) {
            // Saving and restoring around each bar keeps its translate, scale and rotate from
            // carrying into the next bar.
            canvas.save();
            LoadingHelper.Point c = mHelper.circleAt(getWidth(), getHeight(),
                    paddingLength / 2.5f - perWidth,
                    i * Math.PI / 6);
            canvas.translate(c.x, c.y);
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            // Bar i is rotated by 30 * i degrees, the same angle as its position i * π / 6 on the
            // circle.
            canvas.rotate(360 / 12 * i);
            paint.setAlpha(alphas[i]);
            // With perWidth 8 the bar spans -9.6 to 12 along its length and -2 to 2 across.
            RectF rect = new RectF(-perWidth * 1.2f, -perWidth / 4, perWidth * 1.5f, perWidth / 4);
            canvas.drawRoundRect(rect, 5, 5, paint);
            canvas.restore();
        }
    }

    /**
     * Multiplies by screen density, e.g. 112 dp at density 2 gives 224 px.
     */
    private float dp2px(int dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * These three getters feed the shadow shapes built in init.
     */
    @Override
    public int getFillShadowColor() {
        return mShadowColor;
    }

    @Override
    public int getShadowRadius() {
        return mShadowRadius;
    }

    @Override
    public int getCornerRadius() {
        return mCornerRadius;
    }
}
