package com.zenrevik.android.presenter.common;

/**
 * shared contract letting any presenter be released the same way through onDestroy.
 */
public interface BasePresenter {
    /*unsubscribes un-disposed subscriptions and releases the view*/
    void onDestroy();
}
