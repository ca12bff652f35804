package com.zenrevik.android.presenter.usercenter.price;

import com.zenrevik.android.presenter.common.BasePresenter;

public interface PricePresenter extends BasePresenter {
    /**
     * Loads price data for the token and passes each value to the view.
     */
    void requestPriceData(String token);
}
