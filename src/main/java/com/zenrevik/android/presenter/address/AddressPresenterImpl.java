/*
 * Loads the user's address list through the interactor and passes the raw string, with the
 * caller's position, to an adapter view that is held weakly. Subscriptions collect in one
 * composite that onDestroy ends; after that, late results reach no view.
 */
package com.zenrevik.android.presenter.address;

import android.text.TextUtils;

import com.zenrevik.android.interactor.address.AddressInteractor;
import com.zenrevik.android.interactor.address.AddressInteractorImpl;
import com.zenrevik.android.module.userCenter.address.AddressAdapterView;

import java.lang.ref.WeakReference;

import rx.subscriptions.CompositeSubscription;

public class AddressPresenterImpl implements AddressPresenter {

    /**
     * Weak, so a pending request never keeps the adapter view reachable; updateView skips the call
     * once the reference is cleared or collected.
     */
    private final WeakReference<AddressAdapterView> mWeakAdapterView;
    private final AddressInteractor mInteractor;
    private final CompositeSubscription mCompositeSubscription;

    public AddressPresenterImpl(AddressAdapterView view) {
        mWeakAdapterView = new WeakReference<>(view);
        mInteractor = new AddressInteractorImpl();
        mCompositeSubscription = new CompositeSubscription();

    }

    @Override
    public void requestAddress(String token, int position) {
        // With no observeOn, updateView runs on whichever thread the interactor emits on.
        mCompositeSubscription.add(mInteractor.getUserAddress(token)
                .filter(s -> !TextUtils.isEmpty(s))
                .subscribe(s -> updateView(s, position),
                        t -> {
                            // With no address left the server answers "AR record num is zero."
                            // instead of an empty list.
                            if (String.valueOf(t.getMessage()).contains("AR record num is zero.")) {
                                // Reports the no-address case to the view as an empty JSON array
                                // string.
                                updateView("[]", position);
                            } else {
                                t.printStackTrace();
                            }
                        }));
    }

    @Override
    public void onDestroy() {
        mWeakAdapterView.clear();
        // The guard skips the unsubscribe call when onDestroy runs a second time.
        if (!mCompositeSubscription.isUnsubscribed())
            mCompositeSubscription.unsubscribe();
    }

    private void updateView(String s, int position) {
        AddressAdapterView view = mWeakAdapterView.get();
        if (view != null) view.updateAdapter(s, position);
    }
}
