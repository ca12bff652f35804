/*
 * A Runnable whose run does nothing, for places that require a callback.
 */
package com.zenrevik.android.utils.rx;

public class EmptyRunnable implements Runnable {
    @Override
    public void run() {
        //do nothing;
    }
}
