/*
 * Fetches province data from the interactor with the token field inherited from BaseDestroy and
 * hands each result to the view's updateSaveData on the Android main thread. BaseDestroy takes the
 * view and key in its constructor and holds the weak view and interactor that this class uses.
 */
package com.zenrevik.android.presenter.province;

import com.zenrevik.android.interactor.province.ProvinceInteractor;
import com.zenrevik.android.interactor.province.ProvinceInteractorImpl;
import com.zenrevik.android.module.entrance.tvShake.activity.province.ProvinceView;
import com.zenrevik.android.presenter.common.BaseDestroy;

import rx.android.schedulers.AndroidSchedulers;

public class ProvincePresenterImpl extends BaseDestroy<
        ProvinceView, ProvinceInteractor> implements ProvincePresenter {

    public ProvincePresenterImpl(ProvinceView view, String key) {
        super(view, key);
    }

    @Override
    protected ProvinceInteractor setInteractor() {
        // Returns a new ProvinceInteractorImpl each time it is called.
        return new ProvinceInteractorImpl();
    }

    @Override
    public void requestProvinceData() {
        mInteractor.get(mToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            // The view is read again at delivery time, and the result is dropped
                            // if the view is gone.
                            ProvinceView view = mWeakView.get();
                            if (view != null) {
                                view.updateSaveData(s);
                            }
                        },
                        e -> e.printStackTrace());
    }
}
