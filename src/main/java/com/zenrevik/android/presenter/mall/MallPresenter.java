package com.zenrevik.android.presenter.mall;

import com.zenrevik.android.presenter.common.BasePresenter;

/**
 * mall award requests; also inherits onDestroy for releasing pending work.
 */
public interface MallPresenter extends BasePresenter {
    /*get award data*/
    void requestAwardData();

    /*get detail*/
    void requestAwardDetail(String url);

    /*shooting for award*/
    void requestExchangingData(String url);
}
