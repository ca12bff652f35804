/*
 * Declares a mix of network calls. Two report their results through the nested CallBack, and the
 * rest return observables of strings or entity types.
 */
package com.zenrevik.android.interactor.tvshakefragment;

import com.squareup.okhttp.Request;
import com.zenrevik.android.interactor.common.interactor.Interactable;
import com.zenrevik.android.model.netEntity.tvInfo.TvInfoSid;
import com.zenrevik.android.model.netEntity.tvInfo.TvShake;

import java.util.List;

import rx.Observable;

public interface ITvShakeModel extends Interactable {
    void getTvInfoByProvinceCid(String provinceCid, CallBack callBack);

    Observable<List<TvInfoSid>> getChannelsById(String provinceCid);


    void doEnterChatRoom(String sid, String token, CallBack callBack);

    Observable<TvShake> getTvShake(String token, String sid);

    Observable<String> getReminder(String token, int mCid, boolean mCheckedChange);

    Observable<String> getTvLogoData(String accesstoken, int resId);

    Observable<String> getVoteData(String accesstoken, String sid);

    Observable<String> getProgramActivity(String token, String cid);

    /**
     * Listener for the two callback-style calls. onError receives the failed OkHttp Request along
     * with the exception, and onBefore and onAfter are lifecycle hooks that a given implementation
     * may or may not invoke.
     */
    public static interface CallBack {
        void onError(Request request, Exception e);

        void onResponse(String response);

        void onBefore();

        void onAfter();
    }
}
