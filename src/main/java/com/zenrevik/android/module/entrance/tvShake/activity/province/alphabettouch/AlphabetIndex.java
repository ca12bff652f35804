/*
 * Holds a letter index that set() stores unchecked and get() clamps into 0..max, writing the
 * clamped value back.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.province.alphabettouch;

/**
 * 字母索引的控制类
 */
public class AlphabetIndex {
    private int mIndex = 0;
    private int mMax;

    public AlphabetIndex(int index, int max) {
        this.mIndex = index;
        this.mMax = max;
    }

    /**
     * With max 25, set(30) then get() gives 25; set(-3) gives 0.
     */
    public int get() {
        mIndex = mIndex < mMax ? mIndex : mMax;
        mIndex = mIndex > 0 ? mIndex : 0;
        return mIndex;
    }

    public void set(int index) {
        this.mIndex = index;
    }
}
