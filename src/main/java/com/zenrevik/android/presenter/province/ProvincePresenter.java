package com.zenrevik.android.presenter.province;

import com.zenrevik.android.presenter.common.BasePresenter;

/**
 * Presenter for ProvinceView; data loads only when requestProvinceData is called.
 */
public interface ProvincePresenter extends BasePresenter {
    /**
     * Requests the province data and hands it to the view.
     */
    void requestProvinceData();
}
