package com.zenrevik.android.module.entrance.tvShake.activity.video.gesture;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrevik.android.utils.Utils;

import java.util.Locale;

/**
 * Description: 手势滑动调整播放进度时的显示，"位置 / 总时长" 加一条进度条
 */
public class GestureSeekView extends LinearLayout {

    /**
     * The progress bar's scale: the position is shown in thousandths of the duration.
     */
    private static final int PROGRESS_MAX = 1000;

    private TextView mTvTime;
    private ProgressBar mProgressBar;

    /**
     * In milliseconds. A duration of 0 or less (the player's C.TIME_UNSET included) is unknown.
     */
    private long mPosition = 0;
    private long mDuration = 0;

    public GestureSeekView(Context context) {
        super(context);
        initView(context);
    }

    public GestureSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) Utils.dp2px(context, 12);
        setPadding(padding, padding, padding, padding);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(Utils.dp2px(context, 6));
        setBackgroundDrawable(background);

        mTvTime = new TextView(context);
        mTvTime.setTextColor(Color.WHITE);
        mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvTime.setGravity(Gravity.CENTER);
        addView(mTvTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(PROGRESS_MAX);
        LayoutParams barParams = new LayoutParams((int) Utils.dp2px(context, 120), LayoutParams.WRAP_CONTENT);
        barParams.topMargin = (int) Utils.dp2px(context, 8);
        addView(mProgressBar, barParams);

        updateViews();
    }

    /**
     * The time the seek would go to, in milliseconds; it is only shown, the player is not moved.
     */
    public void setPosition(long position) {
        mPosition = position < 0 ? 0 : position;
        updateViews();
    }

    public long getPosition() {
        return mPosition;
    }

    public void setDuration(long duration) {
        mDuration = duration;
        updateViews();
    }

    private void updateViews() {
        boolean knownDuration = mDuration > 0;
        String duration = knownDuration ? formatTime(mDuration) : "--:--";
        mTvTime.setText(formatTime(mPosition) + " / " + duration);
        // Example: 3 min into 10 min fills 300 of 1000.
        int progress = knownDuration ? (int) (Math.min(mPosition, mDuration) * PROGRESS_MAX / mDuration) : 0;
        mProgressBar.setProgress(progress);
    }

    /**
     * 83000 ms gives "01:23"; an hour or more gives "1:02:03".
     */
    private static String formatTime(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
}
