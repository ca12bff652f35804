/*
 * Order-list row state backed by StateResultConfirm; the base constructor does the view lookup and
 * wiring around it.
 */
package com.zenrevik.android.module.userCenter.order.adapterorderstate;

import com.zenrevik.android.module.userCenter.order.orderAdapter;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultConfirm;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultData;

/**
 *      确认订单
 */
public class AdapterOrderStateConfirm extends AdapterOrderState {

    public AdapterOrderStateConfirm(StateResultData.Builder builder, orderAdapter.ViewHolder viewHolder) {
        super(builder, viewHolder);
    }

    /**
     * Called from the base constructor after mStateResultData is filled in.
     */
    @Override
    protected void setStateResult() {
        mStateResult = new StateResultConfirm(mStateResultData);
    }
}
