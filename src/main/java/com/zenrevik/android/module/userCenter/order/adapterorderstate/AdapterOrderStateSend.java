/*
 * Order-list row state using StateResultSend; view lookup and wiring come from the base
 * constructor.
 */
package com.zenrevik.android.module.userCenter.order.adapterorderstate;

import com.zenrevik.android.module.userCenter.order.orderAdapter;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultData;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultSend;

/**
 * 显示在订单条目上的订单状态
 */
public class AdapterOrderStateSend extends AdapterOrderState {

    public AdapterOrderStateSend(StateResultData.Builder builder, orderAdapter.ViewHolder viewHolder) {
        super(builder, viewHolder);
    }

    /**
     * The base constructor calls this once mStateResultData has been built.
     */
    @Override
    protected void setStateResult() {
        mStateResult = new StateResultSend(mStateResultData);
    }
}
