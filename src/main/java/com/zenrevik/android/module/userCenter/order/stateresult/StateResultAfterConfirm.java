/*
 * Finished-order layout: delete and confirm stay visible, with confirm relabeled "buy again" and
 * wired to the reorder listener, while exchange and cancel are hidden.
 */
package com.zenrevik.android.module.userCenter.order.stateresult;

import android.view.View;

import java.util.List;

public class StateResultAfterConfirm extends StateResult {
    public StateResultAfterConfirm(StateResultData stateData) {
        super(stateData);
    }

    @Override
    public void setHighlight() {
        super.setHighlight();
        mStateData.mTvOrderDelete.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike the GONE used in other results, keeps the hidden buttons' layout
        // space.
        mStateData.mTvOrderExchange.setVisibility(View.INVISIBLE);
        mStateData.mTvOrderCancel.setVisibility(View.INVISIBLE);
        mStateData.mTvOrderConfirm.setVisibility(View.VISIBLE);
        mStateData.mTvOrderConfirm.setText("再次购买");
        mStateData.mTvCurrentState.setText("交易成功");
        if (mStateData.mTvStateDescription != null)
            mStateData.mTvStateDescription.setText("您的订单已经成功交易");
        // Read at highlight time without a null check, so setReorderListener has to run before
        // initHighlight for the button to respond.
        mStateData.mTvOrderConfirm.setOnClickListener(mStateData.mReorderListener);
    }

    @Override
    public void addState(List<String> stateList) {
        // Appends without clearing, so a second call adds the three codes again.
        stateList.add("07");
        stateList.add("08");
        stateList.add("09");
    }
}
