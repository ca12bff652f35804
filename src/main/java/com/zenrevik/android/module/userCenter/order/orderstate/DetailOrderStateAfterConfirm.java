/*
 * Progress step whose result shows the finished-order buttons and claims codes 07 to 09. It looks
 * up the same label and dot ids as DetailOrderStateConfirm, so both drive one shared step.
 */
package com.zenrevik.android.module.userCenter.order.orderstate;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultAfterConfirm;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultData;

public class DetailOrderStateAfterConfirm extends DetailOrderState{
    public DetailOrderStateAfterConfirm(StateResultData.Builder stateResultData) {
        super(stateResultData);
    }

    @Override
    protected void findView() {
        super.findView();
        // Runs from the superclass constructor before this class's constructor body, so it must
        // not rely on fields declared here.
        mTvState = (TextView) mView.findViewById(R.id.tv_paid_order_confirm);
        mIvState = (ImageView) mView.findViewById(R.id.iv_paid_order_confirm);
    }

    @Override
    protected void setStateResult() {
        mStateResult = new StateResultAfterConfirm(mStateResultData);
    }
}
