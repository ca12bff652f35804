package com.zenrevik.android.utils.progress;

/**
 * Defines a set of methods to give some hint to client such as an Activity or Fragment
 * that a progress work is starting and finished
 */
public interface ProgressControl {

    /**
     * Call when work starts; pair each call with dismissProgress.
     */
    public void showProgress();

    public void dismissProgress();
}
