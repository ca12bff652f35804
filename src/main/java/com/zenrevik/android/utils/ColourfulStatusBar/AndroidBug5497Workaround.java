package com.zenrevik.android.utils.ColourfulStatusBar;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * adjustResize does nothing for a window whose content runs under the status bar (see
 * StatusBarCompat), so the soft keyboard covers the bottom of the screen. This resizes the
 * activity's content view to the part of the window the keyboard leaves visible.
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mChildLayoutParams;
    /**
     * The last visible height applied, so layouts that change nothing are skipped.
     */
    private int mUsableHeightPrevious;

    /**
     * Call after setContentView. Does nothing for an activity whose content has no child yet.
     */
    public static void assistActivity(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        new AndroidBug5497Workaround(content.getChildAt(0));
    }

    private AndroidBug5497Workaround(View childOfContent) {
        mChildOfContent = childOfContent;
        mChildLayoutParams = childOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
    }

    /**
     * When more than a quarter of the root is hidden the keyboard is taken to be up and the child
     * gets the visible height; otherwise it fills the root again.
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // A frame of 0 means the window is not laid out yet; nothing to measure against.
        if (usableHeightNow <= 0 || usableHeightNow == mUsableHeightPrevious
                || mChildLayoutParams == null) {
            return;
        }
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        if (heightDifference > usableHeightSansKeyboard / 4) {
            mChildLayoutParams.height = usableHeightNow;
        } else {
            mChildLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
        mUsableHeightPrevious = usableHeightNow;
    }

    /**
     * Bottom of the visible window frame: the content runs from the screen top, under the bar.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
