/*
 * Connects the TV shake screen to a TvShakeModelImpl. Each request method asks the model for data
 * and passes the result to a view method such as updateProgram or showShakeDialog. Province info
 * and chat-room entry report back through ITvShakeModel.CallBack. The other requests are Rx
 * observables whose subscriptions are gathered in one CompositeSubscription. onDestroy
 * unsubscribes them and clears the view reference, so it is meant to be the last call.
 */
package com.zenrevik.android.presenter.tvshakefragment;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.interactor.programactivity.ProgramActivityInteractorImpl;
import com.zenrevik.android.interactor.tvshakefragment.ITvShakeModel;
import com.zenrevik.android.interactor.tvshakefragment.TvShakeModelImpl;
import com.zenrevik.android.model.netEntity.tvInfo.TvShake;
import com.zenrevik.android.model.netEntity.tvInfo.TvVote;
import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.ITvShakeFragment;
import com.zenrevik.android.utils.rx.MainSchedulers;
import com.zenrevik.android.widget.ToastHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class TvShakePresenterImpl implements ITvShakePresenter {

    private static final String TAG = "TvShakePresenterImpl";
    ITvShakeFragment mITvShakeFragment;
    TvShakeModelImpl mITvShakeNetwork;
    /**
     * Holds every Rx request started by this presenter, so onDestroy can cancel them all at once.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public TvShakePresenterImpl(ITvShakeFragment ITvShakeFragment) {
        // The model is built here, not injected, and gets a fresh ProgramActivityInteractorImpl
        // before any request method can use it.
        this.mITvShakeFragment = ITvShakeFragment;
        mITvShakeNetwork = new TvShakeModelImpl();
        mITvShakeNetwork.setInteractor(new ProgramActivityInteractorImpl());
    }

    @Override
    public void getTvInfoByProvinceCid(String provinceCid) {
        // The progress dialog is shown in onBefore and hidden in onAfter, so the model's callback
        // order decides when it is visible.
        mITvShakeNetwork.getTvInfoByProvinceCid(provinceCid, new ITvShakeModel.CallBack() {
            @Override
            public void onBefore() {
                mITvShakeFragment.showProgressDialog();
            }

            @Override
            public void onAfter() {
                mITvShakeFragment.dismissProgressDialog();
            }

            @Override
            public void onError(Request request, Exception e) {
                // Casting the view to Fragment needs the ITvShakeFragment implementation to be a
                // Fragment; otherwise this throws ClassCastException.
                ToastHelper.showToast(((Fragment) mITvShakeFragment).getActivity(), R.string.network_err);
            }

            @Override
            public void onResponse(String response) {
                mITvShakeFragment.updateProgram(response);
            }
        });
    }

    @Override
    public void getChannelsById(String id) {
        // Errors are only printed, so the view gets no update when the lookup fails.
        mSubscriptions.add(mITvShakeNetwork.getChannelsById(id).
                subscribe(tvInfoSids -> mITvShakeFragment.updateChannel(tvInfoSids), Throwable::printStackTrace));
    }

    @Override
    public void getChannelsByIdFromXiu(String id) {
        // Same model call as getChannelsById; only the view method that receives the result
        // differs.
        mSubscriptions.add(mITvShakeNetwork.getChannelsById(id).
                subscribe(tvInfoSids -> mITvShakeFragment.updateChannelFromXiu(tvInfoSids), Throwable::printStackTrace));
    }

    @Override
    public void onDestroy() {
        // Ends the Rx requests still running and drops the view reference. After this the
        // presenter must not receive results that update the view.
        mSubscriptions.unsubscribe();
        mITvShakeFragment = null;
    }

    @Override
    public void doEnterChatRoom(String nodeId, String userToken) {
        mITvShakeNetwork.doEnterChatRoom(nodeId, userToken, new ITvShakeModel.CallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                   // A toast appears only for the invalid-credential message; any other error is
                   // just printed.
                   if (e.getMessage()!=null && e.getMessage().contains("You are requesting with an invalid credential.")){
                       Log.e(TAG, "onError , e = " + e.getMessage());
                       ToastHelper.showToast(((Fragment) mITvShakeFragment).getActivity(), R.string.invalid_credential);
                   }
            }

            @Override
            public void onResponse(String response) {
                // A null response is ignored, so no chat room is shown.
                if (response != null) {
                    mITvShakeFragment.showChatRoom(response);
                }
            }
        });
    }

    @Override
    public void requestTvShakeInfo(String token, String sid) {
        mSubscriptions.add(mITvShakeNetwork.getTvShake(token, sid).compose(new MainSchedulers<>())
                .subscribe(tvShake -> mITvShakeFragment.showShakeDialog(tvShake), Throwable::printStackTrace));
    }

    @Override
    public void requestReminder(String token, int nid, boolean isChecked) {
        mSubscriptions.add(mITvShakeNetwork.getReminder(token, nid, isChecked).compose(new MainSchedulers<>())
                .subscribe(s -> mITvShakeFragment.saveReminder(s), Throwable::printStackTrace));
    }

    @Override
    public void requestTvLogoData(String token, int id) {
        mSubscriptions.add(mITvShakeNetwork.getTvLogoData(token, id).
                subscribe(s -> {
                    Log.e(TAG, "requestTvLogoData: " + s);
                    mITvShakeFragment.updateLogo();
                }, Throwable::printStackTrace));
    }

    @Override
    public void requestVoteData(String token, String sid) {
        // The dialog opened here is closed in both the success and the error handler below, so it
        // cannot stay open after a result.
        mITvShakeFragment.showProgressDialog();
        mSubscriptions.add(mITvShakeNetwork.getVoteData(token, sid)
                .delay(360, TimeUnit.MILLISECONDS)
                .compose(new MainSchedulers<>())
                .subscribe(s -> {
                    Log.e(TAG, "requestVoteData: " + s);
                    mITvShakeFragment.dismissProgressDialog();
                    // A response holding the vote error code gets a toast and is not parsed.
                    if (!showErrorToast(s)) {
                        try {
                            // If parsing fails, the exception is only printed and no vote activity
                            // starts.
                            TvVote tvVote = new Gson().fromJson(s, TvVote.class);
                            mITvShakeFragment.startVoteActivity(tvVote);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, t -> {
                    mITvShakeFragment.dismissProgressDialog();
                    t.printStackTrace();
                }));
    }

    @Override
    public void requestProgramActivity(String token, String... cids) {

        // concatMap runs one request per cid in order, waiting for each to finish before the next
        // starts.
        mSubscriptions.add(Observable.from(cids).concatMap(
                cid -> mITvShakeNetwork.getProgramActivity(token, cid))
                .filter(s -> !s.contains("Bad Request"))
                .toList()
                .filter(s -> s != null && s.size() != 0)
                .filter(strings -> strings.size() == cids.length)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> mITvShakeFragment.showProgramActivity(s), Throwable::printStackTrace));
    }

    /**
     * Checks the vote response for the "EVOTE" code and shows the fixed toast if it is found.
     */
    private boolean showErrorToast(String response){
        return isResError(response, "EVOTE", "当前无投票活动!");
    }
    private boolean isResError(String response, String myVote, String toast) {
        // lastIndexOf only tests whether the code appears anywhere in the text; response must not
        // be null.
        if (response.lastIndexOf(myVote)!= -1){
            mITvShakeFragment.showToast(toast);
            return true;
        }
        return false;
    }

}
