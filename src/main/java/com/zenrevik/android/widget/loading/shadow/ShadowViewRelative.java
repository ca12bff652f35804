/*
 * A RelativeLayout that answers ShadowFunc by delegating to an inner ShadowView built from the
 * same constructor arguments. The inner view is not added as a child here, so it serves only to
 * hold the attribute values it reads. onMeasure lets RelativeLayout measure as usual, then
 * resolves that size against the specs once more.
 */
package com.zenrevik.android.widget.loading.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Provide shadow for a view.
 */
public class ShadowViewRelative extends RelativeLayout implements ShadowFunc {

    private ShadowView mShadowView;


    public ShadowViewRelative(Context context) {
        super(context);
        // Built without attributes, so the delegated getters all return 0.
        mShadowView = new ShadowView(context);
    }

    public ShadowViewRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShadowView = new ShadowView(context, attrs);
    }

    public ShadowViewRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShadowView = new ShadowView(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure the children first so wrap_content resolves to the size they need.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Under an exact spec this yields the spec size; otherwise it keeps the measured size as
        // long as it fits within the limit.
        int w = resolveSizeAndState(getMeasuredWidth(), widthMeasureSpec, 0);
        int h = resolveSizeAndState(getMeasuredHeight(), heightMeasureSpec, 0);
        setMeasuredDimension(w, h);
    }

    @Override
    public int getFillShadowColor() {
        return mShadowView.getFillShadowColor();
    }

    @Override
    public int getShadowRadius() {
        return mShadowView.getShadowRadius();
    }

    @Override
    public int getCornerRadius() {
        return mShadowView.getCornerRadius();
    }
}
