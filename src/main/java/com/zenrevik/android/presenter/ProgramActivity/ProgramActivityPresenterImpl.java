/*
 * Requests program activity from the interactor for a token and machine ID. Each string that gets
 * through is shown on the TV activity view on the Android main thread, and failures are only
 * printed.
 */
package com.zenrevik.android.presenter.ProgramActivity;

import com.zenrevik.android.interactor.programactivity.ProgramActivityInteractor;
import com.zenrevik.android.interactor.programactivity.ProgramActivityInteractorImpl;
import com.zenrevik.android.module.entrance.tvShake.activity.tvactivity.TvActivityView;
import com.zenrevik.android.presenter.common.BaseDestroy;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ProgramActivityPresenterImpl extends BaseDestroy<TvActivityView, ProgramActivityInteractor> implements ProgramActivityPresenter {

    public ProgramActivityPresenterImpl(TvActivityView view) {
        super(view);
    }

    @Override
    protected ProgramActivityInteractor setInteractor() {
        // Overrides the base class's interactor hook with a new ProgramActivityInteractorImpl
        // instance.
        return new ProgramActivityInteractorImpl();
    }

    @Override
    public void requestProgramActivity(String token, String machineID) {
        // responses containing "Bad Request" are dropped
        Subscription subscription = mInteractor.getProgramActivity(token,machineID)
                .filter(s -> !s.contains("Bad Request"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> mWeakView.get().showProgramActivity(s),
                        Throwable::printStackTrace);
        // Registers the subscription through the inherited add rather than keeping a local
        // reference.
        add(subscription);
    }
}
