package com.zenrevik.android.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * Horizontal scroller for the mall's classify tabs. With arrow images set, it shows the left one
 * while tabs are hidden on the left and the right one while tabs are hidden on the right.
 */
public class SyncHorizontalSV extends HorizontalScrollView {

    private View mTabContainer;
    private ImageView mLeftImage;
    private ImageView mRightImage;
    private int mWindowWidth;

    public SyncHorizontalSV(Context context) {
        super(context);
    }

    public SyncHorizontalSV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalSV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * tabContainer is the bar holding this scroller; either arrow may be null. The visible width
     * is the bar's, or the activity's screen width before the bar is laid out.
     */
    public void setSomeParam(View tabContainer, ImageView leftImage, ImageView rightImage,
            Activity activity) {
        mTabContainer = tabContainer;
        mLeftImage = leftImage;
        mRightImage = rightImage;
        mWindowWidth = activity.getResources().getDisplayMetrics().widthPixels;
        updateArrows(getScrollX());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateArrows(l);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateArrows(getScrollX());
    }

    private void updateArrows(int scrollX) {
        if (mLeftImage == null && mRightImage == null) {
            return;
        }
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        int visibleWidth = mTabContainer != null && mTabContainer.getWidth() > 0
                ? mTabContainer.getWidth() : mWindowWidth;
        if (content == null || content.getWidth() <= visibleWidth) {
            setVisible(mLeftImage, false);
            setVisible(mRightImage, false);
            return;
        }
        setVisible(mLeftImage, scrollX > 0);
        setVisible(mRightImage, scrollX + getWidth() < content.getWidth());
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
