/*
 * Submits a vote by sending a JSON body through OkHttpUtils.putString to the voting path for the
 * vote's channel. It turns the callback into a PublishSubject, which is returned at once.
 */
package com.zenrevik.android.interactor.voteactivity;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zenrevik.android.model.netEntity.postJSONEntity.PutUserVote;
import com.zenrevik.android.model.netEntity.tvInfo.TvVote;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;

import rx.Observable;
import rx.subjects.PublishSubject;

public class VoteInteactorimpl implements VoteInteactor {

    @Override
    public Observable<String> submitVote(String token, TvVote tvVote, String myVote) {
        final PublishSubject<String> subject = PublishSubject.create();
        // The body is a PutUserVote made from the vote's id (as a string) and myVote, serialised
        // by Gson. tvVote's channel is appended to the URL path.
        OkHttpUtils
                .putString()
                .url(" http://api.shop.example/voting/"+tvVote.getChannel())
                .content(new Gson().toJson(new PutUserVote(String.valueOf(tvVote.getId()), myVote)))
                .addToken2Header(token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        subject.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        subject.onNext(response);
                    }
                });
        return subject;
    }
}
