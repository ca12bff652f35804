/*
 * Progress step for the stage awaiting shipment. It adds its own label and dot to the shared views
 * and installs StateResultSend, which claims code 04.
 */
package com.zenrevik.android.module.userCenter.order.orderstate;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultData;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultSend;

public class DetailOrderStateSend extends DetailOrderState{
    public DetailOrderStateSend(StateResultData.Builder stateResultData) {
        super(stateResultData);
    }

    @Override
    protected void findView() {
        super.findView();
        mTvState = (TextView) mView.findViewById(R.id.tv_paid_order_send);
        mIvState = (ImageView) mView.findViewById(R.id.iv_paid_order_send);
    }

    @Override
    protected void setStateResult() {
        // Uses the data built from the shared views found just before in the constructor.
        mStateResult = new StateResultSend(mStateResultData);
    }
}
