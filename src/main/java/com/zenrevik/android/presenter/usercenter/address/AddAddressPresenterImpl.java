/*
 * Saves new or edited addresses through an AddAddressInteractor built with the constructor's
 * token, then refreshes the address cache and hands its result to the view. Both request methods
 * show progress, then share one private pipeline that hides progress when the stream ends or
 * fails, and each subscription is registered through add.
 */
package com.zenrevik.android.presenter.usercenter.address;

import com.zenrevik.android.interactor.usercenter.address.AddAddressInteractor;
import com.zenrevik.android.interactor.usercenter.address.AddAddressInteractorImpl;
import com.zenrevik.android.model.netEntity.postJSONEntity.postAddress;
import com.zenrevik.android.module.userCenter.address.AddressView;
import com.zenrevik.android.presenter.common.BaseDestroy;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AddAddressPresenterImpl extends BaseDestroy<AddressView, AddAddressInteractor> implements AddAddressPresenter{
    private static final String TAG = "AddAddressPresenterimpl";

    public AddAddressPresenterImpl(AddressView view,String token) {
        // The token goes to BaseDestroy as mToken, which setInteractor reads to build the
        // interactor.
        super(view,token);
    }

    @Override
    protected AddAddressInteractor setInteractor() {
        return new AddAddressInteractorImpl(mToken);
    }

    @Override
    public void requestSaveEditAddress(String addressId,postAddress updateAddress) {
        // Progress shows before subscribing and is hidden when the pipeline completes or fails.
        mWeakView.get().showProgress();
        Subscription subscription = subscribe(mInteractor.editAddress(addressId,updateAddress));
        add(subscription);
    }

    @Override
    public void requestSaveAddAddress(postAddress address) {
        // Same flow as an edit: progress first, then the shared pipeline with the add call.
        mWeakView.get().showProgress();
        Subscription subscription = subscribe(mInteractor.addAddress(address));
        add(subscription);
    }


    @Override
    public void onDestroy() {
        // Only delegates to BaseDestroy; no extra teardown here.
        super.onDestroy();
    }

    /**
     * flatMap chains each save emission into saveAddressCache, so updateSavedData receives the
     * cache result, not the save response. On error onError also hides the progress.
     */
    private Subscription subscribe(Observable<String> observable) {
        return observable
                .flatMap(data -> mInteractor.saveAddressCache())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> mWeakView.get().updateSavedData(data),
                        throwable -> {
                            throwable.printStackTrace();
                            // Hiding here is needed because Rx never calls onCompleted after
                            // onError, so without it the progress would stay visible.
                            mWeakView.get().hideProgress();
                        },
                        () -> mWeakView.get().hideProgress());
    }

}
