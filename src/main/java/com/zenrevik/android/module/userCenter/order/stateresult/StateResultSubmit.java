/*
 * Awaiting-payment layout: exchange and cancel are removed and delete stays. Confirm becomes "go
 * pay" and takes the confirm listener, and the description says the order awaits merchant
 * confirmation.
 */
package com.zenrevik.android.module.userCenter.order.stateresult;

import android.view.View;

import java.util.List;

public class StateResultSubmit extends StateResult {


    public StateResultSubmit(StateResultData stateResultData) {
        super(stateResultData);
    }

    @Override
    public void setHighlight() {
        super.setHighlight();
        mStateData.mTvOrderExchange.setVisibility(View.GONE);
        mStateData.mTvOrderCancel.setVisibility(View.GONE);
        mStateData.mTvOrderDelete.setVisibility(View.VISIBLE);
        mStateData.mTvOrderConfirm.setVisibility(View.VISIBLE);
        mStateData.mTvOrderConfirm.setText("去支付");
        mStateData.mTvCurrentState.setText("等待支付");
        if (mStateData.mTvStateDescription != null)
            mStateData.mTvStateDescription.setText("您的订单已经提交完成， 等待商家确认");
        // Guarded, unlike the other results: without a confirm listener the button keeps whatever
        // listener it already had.
        if (mStateData.mConfirmListener != null) mStateData.mTvOrderConfirm.setOnClickListener(mStateData.mConfirmListener);

    }

    @Override
    public void addState(List<String> stateList) {
        // The three codes are appended to the caller's list in this order, without clearing it.
        stateList.add("01");
        stateList.add("02");
        stateList.add("03");
    }
}
