/*
 * Presenter contract for the splash screen: icon, channel cache and splash image.
 */
package com.zenrevik.android.presenter.splash;

import com.zenrevik.android.utils.presenter.Presenter;

public interface SplashPresenter extends Presenter {
    void requestIcon();

    void requestChannelsById(String position);

    void requestSplashImg(String icon);
}
