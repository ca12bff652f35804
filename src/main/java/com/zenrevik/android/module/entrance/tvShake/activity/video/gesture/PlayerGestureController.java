/*
 * Turns GestureDetector callbacks into player adjustments. A vertical drag sets volume on the
 * right half or screen brightness on the left, a horizontal drag reports a seek ratio, and taps
 * mark the gesture as a tap. Size and touch-down levels are read from PlayerGestureView's package
 * fields, and the chosen scroll type is stored back there so each gesture keeps one direction.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.video.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Description :  播放器手势监听
 */
public class PlayerGestureController extends GestureDetector.SimpleOnGestureListener {
    private static final String TAG = "PlayerGesture===";
    private PlayerGestureView mPlayerGestureView;
    private PlayerGestureListener mGestureListener;
    private float mDeltaX;
    private float mDeltaY;
    private float mOldDeltaY;
    private int mVolume;
    private int mBrightness;

    public PlayerGestureController(PlayerGestureView gestureView, PlayerGestureListener listener){
        mPlayerGestureView = gestureView;
        mGestureListener = listener;
    }

    /**
     * 右侧区域调节音量，左侧区域调节亮度
     */
    private void setVerticalScroll(float x){
        // Uses the down point's x, so a drag keeps its side even if the finger crosses the middle.
        if (x > mPlayerGestureView.mWidth / 2){
            setVolume();
        }else {
            setBright();
        }
    }

    /**
     * 设置亮度
     */
    private void setBright(){
        // The offset is from the touch-down level, not the last step. Example: height 1000, start
        // 100, drag up 500 (mDeltaY -500): 100 + 1.02*500*255/1000 = 230.05, truncated to 230,
        // then clamped to 0–255.
        mBrightness = (int) (mPlayerGestureView.mCurrentBright + (-1.02F * mDeltaY
                * PlayerGestureView.MAX_BRIGHT) / mPlayerGestureView.mHeight);
        mBrightness = mBrightness < 0 ? 0 : mBrightness;
        mBrightness = mBrightness > PlayerGestureView.MAX_BRIGHT ? PlayerGestureView.MAX_BRIGHT : mBrightness;
        SysUtils.changeScreenBright(mBrightness);
        mGestureListener.onBrightChanged(mBrightness);
    }

    /**
     * 设置音量
     */
    private void setVolume(){
        // Same scheme on the 0–100 scale: start 50 with a drag up of 250 on height 1000 gives 50 +
        // 24.5, truncated to 74.
        mVolume = (int) (mPlayerGestureView.mCurrentVolume + (-0.98F * mDeltaY
                * PlayerGestureView.MAX_VOLUME) / mPlayerGestureView.mHeight);
        mVolume = mVolume < 0 ? 0 : mVolume;
        mVolume = mVolume > PlayerGestureView.MAX_VOLUME ? PlayerGestureView.MAX_VOLUME : mVolume;
        SysUtils.changeSysVolume(mVolume);
        mGestureListener.onVolumeChanged(mVolume);
    }

    /**
     * 水平滑动屏幕获取播放位置
     */
    private void setSeekTo(){
        // mDeltaX is the total travel since touch-down, so a 270 px swipe left on a 1080 px view
        // reports -0.25.
        float ratio = mDeltaX / mPlayerGestureView.mWidth;
        mGestureListener.onSeekChanged(ratio);
    }

    /**
     * 屏幕单击事件
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mPlayerGestureView.setScrollType(PlayerGestureView.GESTURE_TAP);
        return super.onSingleTapUp(e);
    }

    /**
     * 双击屏幕
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mPlayerGestureView.setScrollType(PlayerGestureView.GESTURE_TAP);
        return super.onDoubleTap(e);
    }

    /**
     * 滑动屏幕时触发
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // Both deltas run from the down event, so they are cumulative. Below, a step counts as
        // vertical or horizontal only past 10 px and on this step's dominant axis. setFirstTouch
        // locks the first direction chosen, so later steps along the other axis are ignored.
        mOldDeltaY = mDeltaY;
        mDeltaX = e2.getX() - e1.getX();
        mDeltaY = e2.getY() - e1.getY();

        /**
         * 判定是否是垂直滑动屏幕，调节亮度或音量
         */
        if (Math.abs(mDeltaY) > 10 && Math.abs(distanceY) > Math.abs(distanceX)
                && setFirstTouch(PlayerGestureView.GESTURE_SCROLL_VERTICAL) == PlayerGestureView.GESTURE_SCROLL_VERTICAL) {
            setVerticalScroll(e1.getX());
        }

        /**
         * 判定是否是水平滑动屏幕，调节播放进度
         */
        if (Math.abs(mDeltaX) > 10 && Math.abs(distanceX) > Math.abs(distanceY)
                && setFirstTouch(PlayerGestureView.GESTURE_SCROLL_HORIZONTAL) == PlayerGestureView.GESTURE_SCROLL_HORIZONTAL) {
            setSeekTo();
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * 首次滑动时设置ScrollType，用于判断是哪种滑动方式
     */
    private int setFirstTouch(int type){
        if (mPlayerGestureView.getIsFirstTouch()){
            mPlayerGestureView.setScrollType(type);
            mPlayerGestureView.setIsFirstTouch(false);
        }

        return mPlayerGestureView.getScrollType();
    }
}
