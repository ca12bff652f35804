/*
 * Fetches video data for an act through the interactor and passes the result to a weakly held
 * VideoView. The constructor hands the view and token to BaseDestroy, and mInteractor, mToken,
 * mWeakView and add come from that base class. setInteractor provides the interactor instance.
 */
package com.zenrevik.android.presenter.video;

import android.text.TextUtils;

import com.zenrevik.android.interactor.video.VideoInteractor;
import com.zenrevik.android.interactor.video.VideoInteractorImpl;
import com.zenrevik.android.module.entrance.tvShake.activity.video.VideoView;
import com.zenrevik.android.presenter.common.BaseDestroy;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class VideoPresenterImpl extends BaseDestroy<VideoView,VideoInteractor> implements VideoPresenter {
    private static final String TAG = "VideoPresenterImpl";

    public VideoPresenterImpl(VideoView view, String token) {
        super(view,token);
    }

    @Override
    protected VideoInteractor setInteractor() {
        return new VideoInteractorImpl();
    }

    @Override
    public void requestVideo(String act) {
        // The endpoint is fixed, so only the act string changes between calls.
        final String url = "https://backend.sample-host.example/video";


        // The filter drops any response containing "Bad Request", so the view gets no callback for
        // it. Errors are only printed.
        Subscription subscription =  mInteractor.getAct(url, mToken,act)
                .filter(s -> !s.contains("Bad Request"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Json -> {
                    // A body of exactly "[]" means an empty list and shows the empty state. Any
                    // other text goes to showVideo unparsed.
                    if(TextUtils.equals(Json,"[]"))mWeakView.get().showEmpty();
                    else mWeakView.get().showVideo(Json);

                }, Throwable::printStackTrace);

        // The subscription is handed to the inherited add so it is kept with the presenter's other
        // subscriptions.
        add(subscription);


    }

}
