/*
 * Base for the per-row order status views in the order list: each subclass only chooses which
 * StateResult styles the row, while this constructor does the shared wiring. It looks up the row's
 * status and action TextViews into the ViewHolder, passes them through the builder into
 * mStateResultData, lets the subclass create mStateResult from that data, then hands
 * mCurrentStateList to it. initNormal resets the row and initHighlight defers to the result
 * object.
 */
package com.zenrevik.android.module.userCenter.order.adapterorderstate;

import android.view.View;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.module.userCenter.order.OrderState;
import com.zenrevik.android.module.userCenter.order.orderAdapter;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultData;

/**
 * 每个订单条目里面, 每种订单状态对应的 view 状态
 */
public abstract class AdapterOrderState extends OrderState {

    /**
     * Holder of the row being styled; findView fills its TextView fields, and the builder and
     * initNormal read them from here.
     */
    orderAdapter.ViewHolder mViewHolder;

    public AdapterOrderState(StateResultData.Builder builder, orderAdapter.ViewHolder viewHolder) {
        super(builder);
        mViewHolder = viewHolder;
        // Must run before the builder calls below, which read the holder fields that findView has
        // just assigned.
        findView();
        mStateResultData = builder.setTvCurrentState(mViewHolder.mTvCurrentState)
                .setTvOrderDelete(mViewHolder.mTvOrderDelete)
                .setTvOrderExchange(mViewHolder.mTvOrderExchange)
                .setTvOrderCancel(mViewHolder.mTvOrderCancel)
                .setTvOrderConfirm(mViewHolder.mTvOrderConfirm)
                .build();
        // Runs after build() because each subclass passes mStateResultData to its StateResult
        // constructor, so the data has to be set first.
        setStateResult();
        mStateResult.addState(mCurrentStateList);
    }

    @Override
    protected void findView() {
        mViewHolder.mTvCurrentState = (TextView) mView.findViewById(R.id.tv_order_item_state);
        mViewHolder.mTvOrderDelete = (TextView) mView.findViewById(R.id.tv_order_item_delete);
        mViewHolder.mTvOrderExchange = (TextView) mView.findViewById(R.id.tv_order_item_exchange);
        mViewHolder.mTvOrderCancel = (TextView) mView.findViewById(R.id.tv_order_item_cancel);
        mViewHolder.mTvOrderConfirm = (TextView) mView.findViewById(R.id.tv_order_item_confirm);
    }

    @Override
    protected void initNormal() {
        // Clears the status text, hides the cancel, exchange and confirm views and drops their
        // listeners, so no listener set earlier on them stays active; the delete view is left as
        // it is.
        mViewHolder.mTvCurrentState.setText("");
        mViewHolder.mTvOrderCancel.setVisibility(View.GONE);
        mViewHolder.mTvOrderExchange.setVisibility(View.GONE);
        mViewHolder.mTvOrderConfirm.setVisibility(View.GONE);
        mViewHolder.mTvOrderCancel.setOnClickListener(null);
        mViewHolder.mTvOrderExchange.setOnClickListener(null);
        mViewHolder.mTvOrderConfirm.setOnClickListener(null);
    }

    @Override
    protected void initHighlight() {
        mStateResult.setHighlight();
    }

}
