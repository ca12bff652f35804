/*
 * Contract for fetching splash content as text and loading a bitmap from a URL.
 */
package com.zenrevik.android.interactor.splash;

import android.graphics.Bitmap;

import rx.Observable;

public interface SplashInteractor {
    Observable<String> getSplashIcon();

    Observable<Bitmap> getBitmap(String url);
}
