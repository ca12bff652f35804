/*
 * Contract for loading user addresses by token and releasing resources.
 */
package com.zenrevik.android.presenter.address;

public interface AddressPresenter {
    void requestAddress(String token, int position);

    void onDestroy();
}
