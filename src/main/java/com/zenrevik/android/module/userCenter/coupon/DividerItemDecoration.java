/*
 * Draws a thin grey line after each RecyclerView child: getItemOffsets reserves the space below
 * each row (vertical) or to its right (horizontal), and onDraw paints one rectangle there per
 * visible child. The thickness is set in dp and kept in pixels. In timeline mode, vertical lines
 * start past each row's month circle, which timelineInset locates.
 */
package com.zenrevik.android.module.userCenter.coupon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenrevik.android.R;

/**
 * 列表分割线：在每个条目之后画一条细线（竖直列表画在下方，水平列表画在右侧）
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    private static final int DIVIDER_COLOR = Color.parseColor("#E5E5E5");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final int mOrientation;

    /**
     * Thickness in pixels; setDividerHeight takes dp, so 1 / density dp gives one pixel.
     */
    private float mDividerPx;
    private boolean mIsTimelineDivider = false;
    /**
     * Reused by timelineInset for every drawn row, so drawing allocates no Rect.
     */
    private final Rect mTmpRect = new Rect();

    /**
     * A vertical list with a 1 dp divider.
     */
    public DividerItemDecoration(Context context) {
        this(context, VERTICAL_LIST);
    }

    /**
     * @param orientation VERTICAL_LIST (1) or HORIZONTAL_LIST (0); any other value is vertical
     */
    public DividerItemDecoration(Context context, int orientation) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mOrientation = orientation == HORIZONTAL_LIST ? HORIZONTAL_LIST : VERTICAL_LIST;
        mPaint.setColor(DIVIDER_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        setDividerHeight(1f);
    }

    /**
     * 分割线粗细，单位dp，例如 0.3f 在 3.0 密度的屏上约为 1 像素
     */
    public void setDividerHeight(float dividerHeight) {
        // Zero or negative gives 0 px, so no space is reserved and onDraw draws nothing. Example:
        // 1 dp at density 2.0 gives 2 px.
        mDividerPx = dividerHeight > 0 ? dividerHeight * mDensity : 0;
    }

    /**
     * A timeline divider starts after the timeline column (the month circles) of each row, so the
     * timeline reads as one unbroken line down the list.
     */
    public void setIsTimelineDivider(boolean isTimelineDivider) {
        mIsTimelineDivider = isTimelineDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rounded up so a fractional line still gets whole pixels: 0.3 dp at density 2.0 is 0.6
        // px, which reserves 1 px.
        int space = (int) Math.ceil(mDividerPx);
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, space);
        } else {
            outRect.set(0, 0, space, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDividerPx <= 0) {
            return;
        }
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the line under a row while the row animates.
            float top = child.getBottom() + params.bottomMargin + child.getTranslationY();
            // The line never starts left of the padding: a row at left 16 with an inset of 60
            // starts its line at 76.
            int start = mIsTimelineDivider ? Math.max(left, child.getLeft() + timelineInset(child)) : left;
            c.drawRect(start, top, right, top + mDividerPx, mPaint);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // As in the vertical case, translationX keeps the line beside a row that is moving.
            float left = child.getRight() + params.rightMargin + child.getTranslationX();
            c.drawRect(left, top, left + mDividerPx, bottom, mPaint);
        }
    }

    /**
     * The right edge of the row's timeline column, found from its small month circle; 0 when the
     * row has none.
     */
    private int timelineInset(View child) {
        View circle = child.findViewById(R.id.tv_item_timeline_month_circle_small);
        // findViewById also matches the row itself, and the row itself has no timeline column to
        // measure.
        if (circle == null || circle == child || !(child instanceof ViewGroup)) {
            return 0;
        }
        // These are the circle's own bounds, which the next line maps into the row's coordinates,
        // so right becomes the column's edge measured from the row's left: a circle at 20 that is
        // 40 wide gives 60.
        mTmpRect.set(0, 0, circle.getWidth(), circle.getHeight());
        ((ViewGroup) child).offsetDescendantRectToMyCoords(circle, mTmpRect);
        return mTmpRect.right;
    }
}
