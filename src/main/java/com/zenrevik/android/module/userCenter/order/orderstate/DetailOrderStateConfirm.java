/*
 * Progress step paired with StateResultConfirm, which adds refund and exchange buttons and claims
 * code 06. Its label and dot are the same views DetailOrderStateAfterConfirm uses.
 */
package com.zenrevik.android.module.userCenter.order.orderstate;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultConfirm;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultData;

public class DetailOrderStateConfirm extends DetailOrderState{
    public DetailOrderStateConfirm(StateResultData.Builder stateResultData) {
        super(stateResultData);
    }

    @Override
    protected void findView() {
        super.findView();
        mTvState = (TextView) mView.findViewById(R.id.tv_paid_order_confirm);
        mIvState = (ImageView) mView.findViewById(R.id.iv_paid_order_confirm);
    }

    @Override
    protected void setStateResult() {
        // Called by the superclass constructor after build, so mStateResultData is already set
        // when this runs.
        mStateResult = new StateResultConfirm(mStateResultData);
    }
}
