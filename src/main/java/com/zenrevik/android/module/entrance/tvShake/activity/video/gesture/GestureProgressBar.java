/*
 * Draws a row of 13 equal image cells that act as a progress bar, lighting the first cells for a
 * fraction from 0 to 1. initView builds every cell dimmed, choosing left-end, middle or right-end
 * artwork by position. setProgress then repaints only the cells whose lit state changes, using
 * mLightIndex to remember the last lit cell between calls.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.video.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrevik.android.R;
import com.zenrevik.android.utils.Utils;

/**
 * Description: 手势滑动音量/亮度进度条的显示
 */
public class GestureProgressBar extends LinearLayout {

    private static final int TOTAL_NUM = 13;

    /**
     * Index of the last lit cell; -1 means none, which matches the all-dimmed row that initView
     * builds.
     */
    private int mLightIndex = -1;
    private int[] trans = {R.drawable.icon_player_gesture_volume_left_trans, R.drawable.icon_player_gesture_volume_middle_trans, R.drawable.icon_player_gesture_volume_right_trans};
    private int[] light = {R.drawable.icon_player_gesture_volume_left_light, R.drawable.icon_player_gesture_volume_middle_light, R.drawable.icon_player_gesture_volume_right_light};

    public GestureProgressBar(Context context) {
        super(context);
        initView(context);
    }

    public GestureProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);

        int resId = 0;
        for (int i = 0; i < TOTAL_NUM; i ++) {
            ImageView image = new ImageView(context);
            LinearLayout.LayoutParams lp = new LayoutParams((int) Utils.dp2px(context, 9), (int) Utils.dp2px(context, 9));
            lp.leftMargin = (int) Utils.dp2px(context, 1);
            lp.rightMargin = (int) Utils.dp2px(context, 1);
            image.setLayoutParams(lp);

            // 第一个用左端图，最后一个用右端图，其余用中间图
            if (i == 0) {
                resId = i;
            } else {
                // For i from 1 to 11, i / 12 is 0, giving 1 (middle); only i = 12 gives 1, so 2
                // (right end).
                resId = i / (TOTAL_NUM - 1) + 1;
            }

            image.setImageResource(trans[resId]);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(image);
        }
        invalidate();
    }

    /**
     * 设置进度，范围0-1
     */
    public void setProgress(float progress) {
        float t = progress * (TOTAL_NUM);
        // Example: 0.5 gives t = 6.5 and index 5, so cells 0–5 light; 1 gives index 12 (all
        // cells); 0 gives -1 (none).
        int tempLightIndex = (int) (t) - 1;
        if (mLightIndex == tempLightIndex) {
            return;
        }

        int resId = 0;
        for (int i = 0; i < TOTAL_NUM; i ++) {
            if (i == 0) {
                resId = i;
            } else {
                resId = i / (TOTAL_NUM - 1) + 1;
            }

            // Only the span between the old and new index is touched: growing lights the cells
            // above the old index, and shrinking dims the cells above the new one.
            if ((i <= tempLightIndex) && (i > mLightIndex)) {
                ImageView image = (ImageView) getChildAt(i);
                image.setImageResource(light[resId]);
            }

            if ((i > tempLightIndex) && ( i <= mLightIndex)) {
                ImageView image = (ImageView) getChildAt(i);
                image.setImageResource(trans[resId]);
            }
        }

        mLightIndex = tempLightIndex;
        invalidate();
    }
}
