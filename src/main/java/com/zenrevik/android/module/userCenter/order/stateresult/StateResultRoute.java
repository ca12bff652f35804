/*
 * In-transit layout: only confirm stays, relabeled "buy again" and wired to the reorder listener.
 * The status reads as awaiting receipt.
 */
package com.zenrevik.android.module.userCenter.order.stateresult;

import android.view.View;

import java.util.List;

public class StateResultRoute extends StateResult {
    public StateResultRoute(StateResultData stateData) {
        super(stateData);
    }

    @Override
    public void setHighlight() {
        super.setHighlight();
        mStateData.mTvOrderConfirm.setVisibility(View.VISIBLE);
        // GONE removes these buttons from the layout entirely, so confirm can take their space.
        mStateData.mTvOrderDelete.setVisibility(View.GONE);
        mStateData.mTvOrderExchange.setVisibility(View.GONE);
        mStateData.mTvOrderCancel.setVisibility(View.GONE);
        mStateData.mTvOrderConfirm.setText("再次购买");
        mStateData.mTvCurrentState.setText("等待收货");
        if (mStateData.mTvStateDescription != null)
            mStateData.mTvStateDescription.setText("您的订单已经寄出， 等待收货");
        // No null check, so the reorder listener must be set on the data before this step is
        // highlighted.
        mStateData.mTvOrderConfirm.setOnClickListener(mStateData.mReorderListener);
    }

    @Override
    public void addState(List<String> stateList) {
        stateList.add("05");
    }
}
