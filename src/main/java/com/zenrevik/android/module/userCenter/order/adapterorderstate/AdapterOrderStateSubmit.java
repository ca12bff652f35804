/*
 * Order-list row state that relies on StateResultSubmit, leaving view lookup and wiring to the
 * base constructor.
 */
package com.zenrevik.android.module.userCenter.order.adapterorderstate;

import com.zenrevik.android.module.userCenter.order.orderAdapter;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultData;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultSubmit;

/**
 * 订单列表中显示的订单状态
 */

public class AdapterOrderStateSubmit extends AdapterOrderState {

    public AdapterOrderStateSubmit(StateResultData.Builder builder, orderAdapter.ViewHolder viewHolder) {
        super(builder, viewHolder);
    }

    /**
     * Called by the base constructor after mStateResultData is ready.
     */
    @Override
    protected void setStateResult() {
        mStateResult = new StateResultSubmit(mStateResultData);
    }
}
