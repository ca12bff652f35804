/*
 * Progress step for the stage awaiting payment. It adds the submit label and dot and installs
 * StateResultSubmit, which claims codes 01 to 03.
 */
package com.zenrevik.android.module.userCenter.order.orderstate;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultData;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultSubmit;

public class DetailOrderStateSubmit extends DetailOrderState{
    public DetailOrderStateSubmit(StateResultData.Builder stateResultData) {
        super(stateResultData);
    }

    @Override
    protected void findView() {
        super.findView();
        mTvState = (TextView) mView.findViewById(R.id.tv_paid_order_submit);
        mIvState = (ImageView) mView.findViewById(R.id.iv_paid_order_submit);
    }

    @Override
    protected void setStateResult() {
        // Runs once, inside the superclass constructor.
        mStateResult = new StateResultSubmit(mStateResultData);
    }
}
