/*
 * Full-area touch layer for a video player that classifies gestures and reports them to a
 * listener. A GestureDetector drives PlayerGestureController, which calls back into this view's
 * own listener methods, and those forward to the listener set with setGestureListener. Touch-down
 * snapshots the current volume and brightness and resets the per-gesture state; touch-up reports
 * the scroll type the gesture ended with. The view also holds the width and height by which the
 * controller scales drags.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.video.gesture;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.zenrevik.android.utils.Utils;

/**
 * Description : 播放器控制手势操作类
 *
 */
public class PlayerGestureView extends FrameLayout implements PlayerGestureListener {

    /**
     * These values are stored in mScrollType; 0 means no gesture has been classified yet.
     */
    public final static int GESTURE_TAP = 1;                //点击
    public final static int GESTURE_SCROLL_HORIZONTAL = 2;  //水平滑动
    public final static int GESTURE_SCROLL_VERTICAL = 3;    //垂直滑动

    public final static int MAX_BRIGHT = 255;               //屏幕最大亮度
    public final static int MAX_VOLUME = 100;               //最大音量

    private static final String TAG = "PlayerGestureView=====";

    private boolean mIsFirstTouch;
    private int mScrollType = 0;
    /**
     * Package-visible so PlayerGestureController can read them directly; width and height stay 0
     * until the first layout.
     */
    int mWidth, mHeight;
    int mCurrentVolume, mCurrentBright;

    private PlayerGestureListener mGestureListener;
    private GestureDetector mGestureDetector;

    private PlayerInfo mPlayerInfo;
    private int mTimeout;
    private float mTouchSlop;

    public PlayerGestureView(Context context) {
        super(context);
        init(context);
    }

    public PlayerGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayerGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // This view also serves as the controller's listener, so controller callbacks pass through
        // this class before reaching mGestureListener.
        mGestureDetector = new GestureDetector(context, new PlayerGestureController(this, this));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        mPlayerInfo = new PlayerInfo(context);
    }

    public void setGestureListener(PlayerGestureListener listener) {
        this.mGestureListener = listener;
    }

    public int getScrollType() {
        return mScrollType;
    }

    public void setScrollType(int type) {
        mScrollType = type;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Kept for the controller, which divides drag distances by these values.
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 仅在ACTION_DOWN且按下坐标满足Utils.clamp判断时拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean isIntercept = false;

        int action = MotionEventCompat.getActionMasked(ev);

        if (action == MotionEvent.ACTION_DOWN) {
            // Checks against full display metrics rather than this view's size, passing a fifth of
            // each dimension as the last argument. Returning true sends the rest of the gesture to
            // this view's onTouchEvent instead of to its children.
            if (Utils.clamp(ev.getX(), 0, getScreenWidth(), getScreenWidth()*0.2f)
                    && Utils.clamp(ev.getY(), 0, getScreenHeight(), getScreenHeight()*0.2f)) {
                Log.e(TAG, "onInterceptTouchEvent: +++++");
                isIntercept = true;
            }
        }

        return isIntercept;
    }

    /**
     * 处理手势出错时交给父类处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res;
        try {
            res = processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during gesture handling falls back to FrameLayout's default touch
            // handling for that event.
            res = super.onTouchEvent(event);
        }

        return res;
    }

    @Override
    public void onSeekChanged(float seek) {
        // There is no null check here, unlike onActionUp and onActionDown, so a listener must be
        // set before any scroll reaches the seek, volume or brightness callbacks.
        mGestureListener.onSeekChanged(seek);
    }

    @Override
    public void onVolumeChanged(int vol) {
        mGestureListener.onVolumeChanged(vol);
    }

    @Override
    public void onBrightChanged(int bright) {
        mGestureListener.onBrightChanged(bright);
    }

    @Override
    public void onActionUp(int scroll_type) {
        if(mGestureListener != null){
            mGestureListener.onActionUp(scroll_type);
        }
    }

    @Override
    public void onActionDown() {
        if(mGestureListener != null){
            mGestureListener.onActionDown();
        }
    }

    private boolean processTouchEvent(MotionEvent event) {
        boolean processHandle = false;

        // The raw DOWN and UP handling below runs only when the detector reports the event as
        // unhandled.
        if (!mGestureDetector.onTouchEvent(event)){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // These snapshots are the base that the controller adds drag offsets to, so a
                    // gesture always starts from the levels at touch-down.
                    mCurrentVolume = mPlayerInfo.getCurrentVolume();
                    mCurrentBright = mPlayerInfo.getCurrentBright();
                    // Reopens direction locking so that the first scroll of this gesture picks the
                    // type.
                    mIsFirstTouch = true;
                    mScrollType = 0;
                    processHandle = false;
                    onActionDown();
                    break;

                case MotionEvent.ACTION_UP:
                    // mScrollType is reset to 0 on ACTION_DOWN. It holds whatever this gesture's tap
                    // or scroll set.
                    if (mScrollType != -1){
                        onActionUp(mScrollType);
                    }else {
                        processHandle = true;
                        break;
                    }
                    processHandle = false;
                    break;

                default:
                    processHandle = false;
                    break;
            }
        }else {
            processHandle =  true;
        }

        return processHandle;
    }

    public boolean getIsFirstTouch(){
        return mIsFirstTouch;
    }

    public void setIsFirstTouch(boolean isFirstTouch){
        mIsFirstTouch = isFirstTouch;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }


    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
