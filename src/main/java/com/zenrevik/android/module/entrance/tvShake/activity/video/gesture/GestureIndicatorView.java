/*
 * Shows one volume or brightness gesture readout: an icon picked by gesture type beside a
 * segmented GestureProgressBar. Both children come from an inflated layout and are looked up once
 * at construction, so setProgress only swaps the icon and passes the 0–1 fraction on to the bar.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.video.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrevik.android.R;

public class GestureIndicatorView extends LinearLayout {

    public final static int GESTURE_VOLUME = 0;
    public final static int GESTURE_BRIGHTNESS = 1;

    private ImageView mIvGestureIndicator;
    private GestureProgressBar mGestureProgressBar;

    /**
     * Indexed directly by GESTURE_VOLUME (0) and GESTURE_BRIGHTNESS (1), so the order here must
     * match those constants.
     */
    private int[] indicators = {
        R.drawable.icon_player_gesture_volume,    //音量
        R.drawable.icon_player_gesture_brightness //亮度
    };

    public GestureIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public GestureIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_gesture_indicator_view, this);
        // Runs after inflate, so the ids resolve among this view's own freshly added children.
        mIvGestureIndicator = (ImageView) findViewById(R.id.iv_gesture_indicator);
        mGestureProgressBar = (GestureProgressBar) findViewById(R.id.gesture_progress_bar);
    }

    /**
     * 根据手势传入type，progress范围是0-1，未知type按音量处理
     */
    public void setProgress(int type, float progress) {
        if (type != GESTURE_VOLUME && type != GESTURE_BRIGHTNESS) {
            type = 0;
        }

        mIvGestureIndicator.setImageResource(indicators[type]);
        mGestureProgressBar.setProgress(progress);
    }
}
