/*
 * Contract for saving a new address and for saving edits to an existing one identified by
 * addressId, on top of BasePresenter.
 */
package com.zenrevik.android.presenter.usercenter.address;

import com.zenrevik.android.model.netEntity.postJSONEntity.postAddress;
import com.zenrevik.android.presenter.common.BasePresenter;

public interface AddAddressPresenter extends BasePresenter {
    void requestSaveAddAddress(postAddress address);

    void requestSaveEditAddress(String addressId,postAddress updateAddress);
}
