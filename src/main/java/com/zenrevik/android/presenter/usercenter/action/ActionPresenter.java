/*
 * Presenter contract adding one entity-keyed data request to BasePresenter.
 */
package com.zenrevik.android.presenter.usercenter.action;

import com.zenrevik.android.presenter.common.BasePresenter;

public interface ActionPresenter extends BasePresenter{
    void requestActionData(String entity);
}
