/*
 * Order-list row state that delegates its styling to StateResultRoute, with all wiring done by the
 * base constructor.
 */
package com.zenrevik.android.module.userCenter.order.adapterorderstate;

import com.zenrevik.android.module.userCenter.order.orderAdapter;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultData;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultRoute;

/**
 *   订单条目中对应的订单状态
 */
public class AdapterOrderStateRoute extends AdapterOrderState {

    public AdapterOrderStateRoute(StateResultData.Builder builder, orderAdapter.ViewHolder viewHolder) {
        super(builder, viewHolder);
    }

    /**
     * Runs inside the base constructor, after mStateResultData exists.
     */
    @Override
    protected void setStateResult() {
        mStateResult = new StateResultRoute(mStateResultData);
    }
}
