/*
 * Presenter for the mall screen: it fetches award lists and details through the inherited GET
 * interactor, posts exchange requests through its own POST interactor, and hands each accepted
 * response to the view on the main thread. Every subscription is registered with add so onDestroy
 * can cancel it.
 */
package com.zenrevik.android.presenter.mall;

import com.zenrevik.android.interactor.common.simple.PostInteractor;
import com.zenrevik.android.interactor.common.simple.PostInteractorImpl;
import com.zenrevik.android.model.netEntity.tvMall.AwardID;
import com.zenrevik.android.module.entrance.tvMall.MallActivityView;
import com.zenrevik.android.presenter.common.BaseGetDestroy;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MallPresenterImpl extends BaseGetDestroy<MallActivityView> implements MallPresenter{

    private static final String TAG = "MallPreseneterImpl";

    /**
     * Separate from the inherited mInteractor, which only does GET; this one posts an AwardID
     * body.
     */
    private PostInteractor<AwardID> mPostInteractor = new PostInteractorImpl<>();

    public MallPresenterImpl(MallActivityView view,String token) {
        super(view,token);
    }

    @Override
    public void requestAwardData() {
        String[] arr = {"https://backend.shop.example/award?page=1",
                "https://backend.shop.example/exchanged"};

        // concatMap keeps order, so the list holds the award page response and then the exchanged
        // response; the size check means nothing reaches the view unless the two requests together
        // emitted exactly two items.
        Subscription s = Observable.just(arr[0], arr[1])
                .concatMap(url -> mInteractor.get(url,mToken))
                .toList()
                .filter(list -> list.size() == 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list ->
                                mWeakView.get().saveAwardData(list.get(0), list.get(1))
                        , error -> error.printStackTrace());
        add(s);
    }

    @Override
    public void requestAwardDetail(String url) {
        String request = " https://backend.shop.example/award/"+url;
        // Responses without topimg are dropped silently, so the view gets no call for them.
        Subscription s = mInteractor.get(request,mToken)
                .filter(output -> output.contains("topimg"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> mWeakView.get().saveAwardDetail(output)
                        , error -> error.printStackTrace());
        add(s);
    }

    @Override
    public void requestExchangingData(String url) {
        String request = "https://backend.shop.example/exchanging";

        AwardID id = new AwardID();
        // The url argument serves as the award id in the posted body.
        id.setAward_id(url);

        Subscription s = mPostInteractor.post(request,mToken,id)
                .filter(output -> output.contains("succeed"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> mWeakView.get().showExchangeResult(output)
                        , error -> error.printStackTrace());
        add(s);
    }
}
