/*
 * Holds a tvShakeFragment reference so code given this same instance by injection can reach that
 * fragment later or swap it with set; get returns whatever was last passed in, possibly null.
 */
package com.zenrevik.android.model.wrapper;

import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.tvShakeFragment;

/**
 * 持有tvShakeFragment，以便通过注入调用其中的方法
 */
public class TVShakeFragmentWrapper {
    tvShakeFragment mShakeFragment;

    public TVShakeFragmentWrapper(tvShakeFragment shakeFragment) {
        mShakeFragment = shakeFragment;
    }

    public tvShakeFragment get() {
        return mShakeFragment;
    }

    public void set(tvShakeFragment shakeFragment) {
        mShakeFragment = shakeFragment;
    }
}
