/*
 * Awaiting-shipment layout: delete and exchange are removed. Cancel is relabeled to revoke the
 * order and confirm to request an exchange, and both visible buttons are wired to the
 * customer-service listener.
 */
package com.zenrevik.android.module.userCenter.order.stateresult;

import android.view.View;

import java.util.List;

public class StateResultSend extends StateResult {

    public StateResultSend(StateResultData stateData) {
        super(stateData);
    }

    @Override
    public void setHighlight() {
        // Attaches the delete listener even though the delete button is hidden just below.
        super.setHighlight();
        mStateData.mTvOrderExchange.setVisibility(View.GONE);
        mStateData.mTvOrderDelete.setVisibility(View.GONE);
        mStateData.mTvOrderCancel.setVisibility(View.VISIBLE);
        mStateData.mTvOrderConfirm.setVisibility(View.VISIBLE);
        mStateData.mTvOrderCancel.setText("撤销订单");
        mStateData.mTvOrderConfirm.setText("申请换货");
        mStateData.mTvCurrentState.setText("等待发货");
        if (mStateData.mTvStateDescription != null)
            mStateData.mTvStateDescription.setText("您的订单已经确认， 等待商家发货");
        // Neither the reorder nor the confirm listener is used here, so only
        // setCustomServiceListener matters for this step.
        mStateData.mTvOrderConfirm.setOnClickListener(mStateData.mCustomServiceListener);
        mStateData.mTvOrderCancel.setOnClickListener(mStateData.mCustomServiceListener);
    }

    @Override
    public void addState(List<String> stateList) {
        stateList.add("04");
    }
}
