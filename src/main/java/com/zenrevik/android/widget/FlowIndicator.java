package com.zenrevik.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, with the selected page's dot filled white and the others faded.
 * The row is centred in the view.
 */
public class FlowIndicator extends View {

    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_NORMAL = 0x80FFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpace;
    private int mCount;
    private int mSelection;

    public FlowIndicator(Context context) {
        this(context, null);
    }

    public FlowIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpace = 8 * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Number of dots; a negative count shows none. The selection is kept inside the new count.
     */
    public void setCount(int count) {
        mCount = Math.max(0, count);
        if (mSelection >= mCount) {
            mSelection = Math.max(0, mCount - 1);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Fills the dot at index; an index outside the dots is ignored.
     */
    public void setSeletion(int index) {
        if (index < 0 || index >= mCount) {
            return;
        }
        mSelection = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (getPaddingLeft() + getPaddingRight()
                + mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpace + 0.5f);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 0.5f);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount == 0) {
            return;
        }
        float rowWidth = mCount * 2 * mRadius + (mCount - 1) * mSpace;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + (contentWidth - rowWidth) / 2 + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelection ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpace;
        }
    }
}
