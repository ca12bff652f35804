/*
 * Requests the game card list for a token from one fixed endpoint, parses the JSON body into
 * GameCard objects with Gson and passes them to the view for caching. The view is held through a
 * WeakReference, and every request subscription joins one CompositeSubscription. onDestroy clears
 * both; after that, the null-view filter drops any parsed result.
 */
package com.zenrevik.android.presenter.usercenter.gamecard;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrevik.android.interactor.usercenter.GameCardInteractor;
import com.zenrevik.android.interactor.usercenter.GameCardInteractorImpl;
import com.zenrevik.android.model.netEntity.userCenter.GameCard;
import com.zenrevik.android.module.userCenter.gamecard.GameCardView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GameCardPresenterImpl implements GameCardPresenter {

    private static final String TAG = "GameCardPresenterImpl";

    WeakReference<GameCardView> mWeakView;
    GameCardInteractor mGameCardInteractor;
    /**
     * Collects every request subscription so that onDestroy can cancel them together.
     */
    CompositeSubscription mSubscription;

    public GameCardPresenterImpl(GameCardView gameCardView) {

        mWeakView = new WeakReference<>(gameCardView);
        mGameCardInteractor = new GameCardInteractorImpl();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroy() {

        if (!mSubscription.isUnsubscribed()) {
            // clear cancels the held subscriptions but leaves the composite open, so later adds
            // still work.
            mSubscription.clear();
        }

        // Once cleared, mWeakView.get() returns null, which the filter in requestGameCard checks.
        mWeakView.clear();
    }

    @Override
    public void requestGameCard(String token) {

        // Empty bodies are skipped before parsing, and parsed lists are dropped when the view has
        // gone.
        Subscription subscription =
                mGameCardInteractor.get("https://backend.example/gamecard", token)
                        .filter(s -> !TextUtils.isEmpty(s))
                        .map(s -> getGameCards(s))
                        .filter(gameCards -> mWeakView.get() != null)
                        .subscribe(
                                (gameCards) ->
                                        mWeakView.get().saveGameCardCache(gameCards),
                                (error) -> {
                                    // A parse failure thrown inside getGameCards also lands here.
                                    error.printStackTrace();
                                    mWeakView.get().dismissProgress();
                                });

        mSubscription.add(subscription);

    }

    /**
     * The anonymous TypeToken subclass keeps the generic List<GameCard> type that erasure would
     * otherwise lose.
     */
    @Nullable
    private List<GameCard> getGameCards(String s) {

        // 解析json数据,表示清单list
        Type type = new TypeToken<List<GameCard>>() {
        }.getType();

        // A body that is the JSON literal null parses to a null list, which the later filters let
        // through.
        return new Gson().fromJson(s, type);
    }
}
