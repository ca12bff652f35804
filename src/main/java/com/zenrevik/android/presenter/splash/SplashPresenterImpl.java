/*
 * Drives the splash screen by loading an icon name, a splash bitmap and channel data. It then
 * passes each result to a SplashView held through a WeakReference. Dagger injects the interactor
 * and view, but the channel model is built directly. Only requestIcon switches to MainSchedulers
 * and registers its subscription in the composite. Each request logs errors with printStackTrace.
 * onDestory clears the view and cancels the tracked work.
 */
package com.zenrevik.android.presenter.splash;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenrevik.android.interactor.splash.SplashInteractor;
import com.zenrevik.android.interactor.tvshakefragment.ITvShakeModel;
import com.zenrevik.android.interactor.tvshakefragment.TvShakeModelImpl;
import com.zenrevik.android.module.splash.SplashView;
import com.zenrevik.android.utils.rx.MainSchedulers;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SplashPresenterImpl implements SplashPresenter {
    SplashInteractor mSplashInteractor;
    WeakReference<SplashView> mSplashView;
    /**
     * Holds the subscriptions that onDestory cancels together.
     */
    private CompositeSubscription mCompositeSubscription;
    ITvShakeModel mITvShakeModel;

    @Inject
    public SplashPresenterImpl(SplashInteractor splashInteractor, SplashView splashView) {
        this.mSplashInteractor = splashInteractor;
        this.mSplashView = new WeakReference<SplashView>(splashView);
        mCompositeSubscription = new CompositeSubscription();
        mITvShakeModel = new TvShakeModelImpl();
    }

    @Override
    public void requestIcon() {
        Subscription subscription = mSplashInteractor.getSplashIcon()
                .compose(new MainSchedulers<>())
                .filter(s -> !TextUtils.isEmpty(s))
                .subscribe(splashIcon -> mSplashView.get().updateSplashIcon(splashIcon),
                        throwable -> throwable.printStackTrace());

        mCompositeSubscription.add(subscription);
    }

    @Override
    public void requestChannelsById(String position) {
        // No scheduler switch happens here, so the callback runs wherever the model's Observable
        // emits.
        mITvShakeModel.getChannelsById(position)
                .subscribe(tvInfoSids -> mSplashView.get().saveTvInfoCache(tvInfoSids),
                        throwable -> throwable.printStackTrace());
    }

    @Override
    public void requestSplashImg(String splashIcon) {
        // A null bitmap is filtered out, so setSplashImg only receives a real image.
        mSplashInteractor.getBitmap(splashIcon)
                .filter(bitmap -> bitmap != null)
                .subscribe(bitmap -> mSplashView.get().setSplashImg(bitmap),
                        t -> t.printStackTrace());
    }

    @Override
    public void onDestory() {
        // Clears the view first, then unsubscribes the composite; in RxJava 1, subscriptions added
        // to it afterwards are cancelled at once.
        mSplashView.clear();
        if (!mCompositeSubscription.isUnsubscribed())
            mCompositeSubscription.unsubscribe();
    }
}
