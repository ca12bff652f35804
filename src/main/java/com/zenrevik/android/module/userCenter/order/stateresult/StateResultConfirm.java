/*
 * Completed-order layout showing all four buttons. Cancel becomes a refund request and confirm
 * becomes "buy again". Exchange and cancel both go to the customer-service listener, and confirm
 * goes to the reorder listener.
 */
package com.zenrevik.android.module.userCenter.order.stateresult;

import android.view.View;

import java.util.List;

public class StateResultConfirm extends StateResult {
    public StateResultConfirm(StateResultData stateData) {
        super(stateData);
    }

    @Override
    public void setHighlight() {
        super.setHighlight();
        mStateData.mTvOrderDelete.setVisibility(View.VISIBLE);
        mStateData.mTvOrderExchange.setVisibility(View.VISIBLE);
        mStateData.mTvOrderCancel.setVisibility(View.VISIBLE);
        mStateData.mTvOrderConfirm.setVisibility(View.VISIBLE);
        mStateData.mTvOrderCancel.setText("申请退款");
        mStateData.mTvOrderConfirm.setText("再次购买");
        mStateData.mTvCurrentState.setText("交易成功");
        // The description view is optional because findViewById gives null when the layout lacks
        // it; the other five views are used unguarded and must exist.
        if (mStateData.mTvStateDescription != null)
            mStateData.mTvStateDescription.setText("您的订单已经成功交易");
        mStateData.mTvOrderConfirm.setOnClickListener(mStateData.mReorderListener);
        mStateData.mTvOrderExchange.setOnClickListener(mStateData.mCustomServiceListener);
        // The clicked view reaches the shared handler as the onClick argument, so one listener
        // serves both buttons.
        mStateData.mTvOrderCancel.setOnClickListener(mStateData.mCustomServiceListener);
    }

    @Override
    public void addState(List<String> stateList) {
        stateList.add("06");
    }
}
