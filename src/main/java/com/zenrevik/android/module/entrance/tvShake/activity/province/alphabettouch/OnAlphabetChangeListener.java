/*
 * Callback for a touched letter and for the touch ending.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.province.alphabettouch;

/**
 *自定义View处理滑动事件的接口，用于通知外部字母切换等
 */

public interface OnAlphabetChangeListener {

    void onAlphabetChange(char c);

    void onAlphabetUnTouch();
}
