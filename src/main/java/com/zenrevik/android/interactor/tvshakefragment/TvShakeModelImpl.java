/*
 * Implements the model calls on top of OkHttpUtils. getChannelsById, getTvShake, getReminder,
 * getTvLogoData and getVoteData each create a PublishSubject, hand a request to OkHttpUtils with a
 * StringCallback that pushes either the body (parsed with Gson in the first two) or the error into
 * it, and return the subject. A PublishSubject does not replay, so a subscriber attached after the
 * callback fires misses the value, and on success none of these subjects is ever completed.
 * getTvInfoByProvinceCid and doEnterChatRoom relay callback events to the caller's CallBack
 * instead, and getProgramActivity delegates to an injected ProgramActivityInteractor.
 */
package com.zenrevik.android.interactor.tvshakefragment;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.zenrevik.android.interactor.programactivity.ProgramActivityInteractor;
import com.zenrevik.android.model.netEntity.postJSONEntity.postUserName;
import com.zenrevik.android.model.netEntity.tvInfo.TvInfoSid;
import com.zenrevik.android.model.netEntity.tvInfo.TvShake;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.subjects.PublishSubject;

public class TvShakeModelImpl implements ITvShakeModel {

    private static final String TAG = "TvShakeModelImpl";
    /**
     * Delegate for getProgramActivity. It stays null until setInteractor is called, so that call
     * must come first or getProgramActivity throws a NullPointerException.
     */
    private ProgramActivityInteractor mInteractor;

    public void setInteractor(ProgramActivityInteractor interactor) {
        mInteractor = interactor;
    }

    @Override
    public void getTvInfoByProvinceCid(String provinceCid, final CallBack callBack) {
        // provinceCid is concatenated unencoded into the query string, and the request goes over
        // plain http.
        OkHttpUtils.get()
                .url("http://app.shakeapp.example/v3/?province=" + provinceCid)
                .build()
                .execute(new StringCallback() {
                    // All four StringCallback events are relayed one-to-one to the caller's
                    // listener, including onBefore and onAfter, which doEnterChatRoom does not
                    // forward.
                    @Override
                    public void onBefore(Request request) {
                        callBack.onBefore();
                    }

                    @Override
                    public void onAfter() {
                        callBack.onAfter();
                    }

                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        callBack.onError(request, e);
                    }

                    @Override
                    public void onResponse(String response) {
                        callBack.onResponse(response);
                    }
                });
    }

    @Override
    public Observable<List<TvInfoSid>> getChannelsById(String provinceCid) {
        final PublishSubject<List<TvInfoSid>> publishSubject = PublishSubject.create();
        OkHttpUtils.get()
                .url("http://app.shakeapp.example/channels/index.php?province=" + provinceCid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        publishSubject.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "onResponse: getChannelsById======" + response);
                        try {
                            // TypeToken supplies the generic List<TvInfoSid> type, which a plain
                            // class literal cannot express. A body that Gson cannot map to that
                            // type throws, and the catch turns the failure into onError instead of
                            // letting it escape the callback.
                            List<TvInfoSid> tvInfoList = new Gson().fromJson(
                                    response, new TypeToken<List<TvInfoSid>>() {
                                    }.getType());
                            publishSubject.onNext(tvInfoList);
                        } catch (Exception e) {
                            publishSubject.onError(e);
                        }
                    }
                });
        return publishSubject;
    }

    @Override
    public void doEnterChatRoom(String sid, String token,final CallBack callBack) {
        // Only onError and onResponse are forwarded, so the listener's onBefore and onAfter are
        // never called on this path.
        OkHttpUtils.get()
                .url("https://backend.shakeapp.example/chatroom/" + sid)
                .addToken2Header(token)
                .build()
                .execute(new com.zenrevik.android.utils.OkHttpUtils
                        .callback.StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        callBack.onError(request, e);
                    }
                    @Override
                    public void onResponse(String response) {
                        callBack.onResponse(response);
                    }
                });
    }

    @Override
    public Observable<TvShake> getTvShake(String token, String sid) {
        final PublishSubject<TvShake> publishSubject = PublishSubject.create();
        OkHttpUtils.get()
                .url("https://backend.shakeapp.example/shake")
                .addHeader("sid",sid)
                .addToken2Header(token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "onError: getTvShake" + e.toString());
                        publishSubject.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: " + response);
                        try {
                            // A body that Gson cannot map to TvShake is reported through onError
                            // rather than thrown out of the callback.
                            TvShake tvShake = new Gson().fromJson(response, TvShake.class);
                            publishSubject.onNext(tvShake);
                        } catch (Exception e) {
                            publishSubject.onError(e);
                        }
                    }
                });
        return publishSubject;
    }

    @Override
    public Observable<String> getReminder(String token, int nid,boolean isChecked) {
        final PublishSubject<String> publishSubject = PublishSubject.create();
        // Exactly one of the two arrays receives nid: checked puts it under on, and unchecked puts
        // it under off. For example, nid 7 checked gives {"on":[7],"off":[]}.
        JSONArray su = new JSONArray();
        JSONArray tu = new JSONArray();
        if (isChecked) {
            su.put(nid);
        } else {
            tu.put(nid);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("on", su);
            jsonObject.put("off", tu);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent as a string-body POST to the alarm endpoint with the token attached, and the raw
        // reply is emitted unparsed.
        OkHttpUtils
                .postString()
                .url("https://backend.shakeapp.example/alarm")
                .content(jsonObject.toString())
                .addToken2Header(token).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        publishSubject.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        publishSubject.onNext(response);
                    }
                });
        return publishSubject;
    }

    @Override
    public Observable<String> getTvLogoData(String token, int resId) {
        final PublishSubject<String> subject = PublishSubject.create();
        // PUT to the xiu path with resId appended, carrying a body serialised by Gson from a
        // postUserName built with a fixed value. The reply is emitted as a raw string.
        OkHttpUtils.putString().url("https://backend.shakeapp.example/xiu/" + resId)
                .content(new Gson().toJson(new postUserName("test")))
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

    @Override
    public Observable<String> getVoteData(String token, String sid) {
        final PublishSubject<String> subject = PublishSubject.create();
        // GET on the voting path with sid appended unencoded, and the reply is emitted unparsed.
        OkHttpUtils.get().url("https://backend.shakeapp.example/voting/" + sid)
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

    @Override
    public Observable<String> getProgramActivity(String token, String cid) {
        // Pure delegation: the returned observable is whatever the injected interactor produces,
        // with no subject of its own.
        return mInteractor.getProgramActivity(token, cid);
    }
}
