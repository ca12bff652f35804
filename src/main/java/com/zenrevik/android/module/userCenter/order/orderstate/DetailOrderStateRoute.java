/*
 * Progress step for the in-transit stage. findView adds the en-route label and dot to the shared
 * views, and setStateResult installs StateResultRoute, which claims code 05.
 */
package com.zenrevik.android.module.userCenter.order.orderstate;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultData;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultRoute;

public class DetailOrderStateRoute extends DetailOrderState{
    public DetailOrderStateRoute(StateResultData.Builder stateResultData) {
        super(stateResultData);
    }

    @Override
    protected void findView() {
        super.findView();
        // If these ids are missing from mView, findViewById yields null and both init methods
        // would then fail.
        mTvState = (TextView) mView.findViewById(R.id.tv_paid_order_en_route);
        mIvState = (ImageView) mView.findViewById(R.id.iv_paid_order_en_route);
    }

    @Override
    protected void setStateResult() {
        mStateResult = new StateResultRoute(mStateResultData);
    }
}
