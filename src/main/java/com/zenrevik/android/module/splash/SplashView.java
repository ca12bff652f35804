/*
 * Callbacks through which the splash presenter delivers icon data, TV info and a bitmap to the
 * splash screen.
 */
package com.zenrevik.android.module.splash;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.zenrevik.android.model.netEntity.tvInfo.TvInfoSid;

import java.util.List;

public interface SplashView {
    void updateSplashIcon(@NonNull String response);

    void saveTvInfoCache(List<TvInfoSid> tvInfoSids);

    void setSplashImg(Bitmap bitmap);
}
