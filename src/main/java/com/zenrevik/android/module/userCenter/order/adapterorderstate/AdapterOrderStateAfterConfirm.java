/*
 * Order-list row state that hands its styling to StateResultAfterConfirm; all view lookup and
 * wiring happen in the base constructor.
 */
package com.zenrevik.android.module.userCenter.order.adapterorderstate;

import com.zenrevik.android.module.userCenter.order.orderAdapter;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultAfterConfirm;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultData;

/**
 *   用在了 adapter 中
 *   表示按了确认按钮后的订单状态
 */
public class AdapterOrderStateAfterConfirm extends AdapterOrderState {

    public AdapterOrderStateAfterConfirm(StateResultData.Builder builder, orderAdapter.ViewHolder viewHolder) {
        super(builder, viewHolder);
    }

    /**
     * Invoked by the base constructor once mStateResultData has been built.
     */
    @Override
    protected void setStateResult() {
        mStateResult = new StateResultAfterConfirm(mStateResultData);
    }
}
