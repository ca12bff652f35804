/*
 * Presenter contract for requesting video data by an act string.
 */
package com.zenrevik.android.presenter.video;

import com.zenrevik.android.presenter.common.BasePresenter;

public interface VideoPresenter extends BasePresenter{
    void requestVideo(String act);
}
