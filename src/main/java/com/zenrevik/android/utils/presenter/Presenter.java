/*
 * Declares one teardown callback, onDestory, for implementing classes.
 */
package com.zenrevik.android.utils.presenter;

public interface Presenter {

    public void onDestory();
}
