/*
 * Contract for a presenter that requests location and stops on pause.
 */
package com.zenrevik.android.presenter.usercenter.location;

import com.zenrevik.android.presenter.common.BasePresenter;

public interface LocationPresenter extends BasePresenter {
    void requestLocation();
    void onPause();
}
