/*
 * Holds one mutable int index, so every holder of the same injected instance sees what set stores;
 * the constructor always replaces the default 1.
 */
package com.zenrevik.android.model.wrapper;

/**
 * 保存当前Fragment下标
 */
public class CurrentFragmentIndex {
    private int currentFragment = 1;

    public CurrentFragmentIndex(int currentFragment) {
        this.currentFragment = currentFragment;
    }

    public int get() {
        return currentFragment;
    }

    public void set(int currentFragment) {
        this.currentFragment = currentFragment;
    }
}
