/*
 * A plain view that draws a shadowed background shape and offers its shadow settings through
 * ShadowFunc. init reads the same styled attributes as the loading spinner and converts the radii
 * from dp to pixels. It builds circle, rectangle and rounded-rectangle shapes, then installs the
 * chosen one as a ShapeDrawable background. That background sits on a software layer with a shadow
 * layer on its paint. onMeasure asks for 92 dp each way unless the parent fixes or limits the
 * size.
 */
package com.zenrevik.android.widget.loading.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zenrevik.android.R;

import java.util.HashMap;

/**
 * Provide shadow for a view.
 */
public class ShadowView extends View implements ShadowFunc {

    private static final float X_OFFSET = 0.0f;
    private static final float Y_OFFSET = 0.0f;
    private int mShadowRadius;
    private int mShadowColor;
    private int mCornerRadius;

    private HashMap<Integer, ShadowShape> mShapeHashMap;

    /**
     * Preferred size of 92 dp, converted to pixels.
     */
    private int mWidth = (int) dp2sp(92);
    private int mHeight = (int) dp2sp(92);

    /**
     * Without attributes init is skipped, so the radius, colour and corner getters return 0 and no
     * background is set.
     */
    public ShadowView(Context context) {
        super(context);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Indices follow R.styleable.LoadingView. The defaults here are a 4 dp shadow radius and 4 dp
     * corners.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a_attr = context.obtainStyledAttributes(
                attrs, R.styleable.LoadingView, 0, 0);

        // Read as a plain count of dp, so the default 4 at density 2 becomes 8 px.
        mShadowRadius = a_attr.getInt(1, 4);
        mShadowRadius = (int) dp2sp(mShadowRadius);

        mCornerRadius = a_attr.getInt(2, 4);
        mCornerRadius = (int) dp2sp(mCornerRadius);

        mShadowColor = a_attr.getColor(4, 0x1E000000);
        int main = a_attr.getColor(3, 0xFFFAFAFA);

        int shapeType = a_attr.getInt(0, 0);

        a_attr.recycle();

        final float density = getContext().getResources().getDisplayMetrics().density;
        final int shadowYOffset = (int) (density * Y_OFFSET);
        final int shadowXOffset = (int) (density * X_OFFSET);

        // 0: circle, 1: rectangle, 2: rounded rectangle
        mShapeHashMap = new HashMap<>();
        // The shapes copy the radius, colour and corner values through ShadowFunc in their
        // constructors, so they must be built after those fields are set.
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

        // Both shadow offsets are 0, so the blur spreads evenly around the shape.
        paddingDrawable.getPaint().setShadowLayer(
                mShadowRadius,
                shadowXOffset,
                shadowYOffset,
                mShadowColor);

        // Insets content by the shadow radius on all sides so it stays inside the shadow band.
        setPadding(mShadowRadius, mShadowRadius, mShadowRadius, mShadowRadius);

        //Set layer background
        paddingDrawable.getPaint().setColor(main);
        setBackgroundDrawable(paddingDrawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSizeAndState(mWidth, widthMeasureSpec, 0);
        int h = resolveSizeAndState(mHeight, heightMeasureSpec, 0);
        setMeasuredDimension(w, h);
    }

    /**
     * Scales by display density, e.g. 92 dp at density 1.5 gives 138 px.
     */
    private float dp2sp(int dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return dp * scale;
    }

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
