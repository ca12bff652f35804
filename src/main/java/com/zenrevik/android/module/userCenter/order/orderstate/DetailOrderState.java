/*
 * Binds one step of an order-detail progress display to a StateResult. The constructor finds the
 * shared action buttons and status labels, copies them through the caller's builder into a
 * StateResultData, lets the subclass choose its StateResult, and appends that result's status
 * codes to the inherited list. Subclasses supply the step's own label and dot in findView and the
 * result in setStateResult. initNormal and initHighlight then recolor that step.
 */
package com.zenrevik.android.module.userCenter.order.orderstate;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.module.userCenter.order.OrderState;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultData;

public abstract class DetailOrderState extends OrderState {

    protected TextView mTvOrderDelete;
    protected TextView mTvOrderExchange;
    protected TextView mTvOrderCancel;
    protected TextView mTvOrderConfirm;
    protected TextView mTvCurrentState;
    protected TextView mTvStateDescription;

    /**
     * Step-specific label and dot, assigned only in subclass findView overrides. They have no
     * initializer, so values set while this constructor is still running are kept.
     */
    TextView mTvState;
    ImageView mIvState;

    public DetailOrderState(StateResultData.Builder stateResultData) {
        super(stateResultData);

        // Must run before build below, because build copies whatever references the builder holds
        // at that moment. mView must already be non-null here.
        findView();

        mStateResultData = stateResultData
                .setTvOrderDelete(mTvOrderDelete)
                .setTvOrderExchange(mTvOrderExchange)
                .setTvOrderConfirm(mTvOrderConfirm)
                .setTvOrderCancel(mTvOrderCancel)
                .setTvCurrentState(mTvCurrentState)
                .setTvStateDescription(mTvStateDescription)
                .build();

        // Needs mStateResultData from the line above, since every subclass hands it to its
        // StateResult; addState then needs the mStateResult this creates.
        setStateResult();
        mStateResult.addState(mCurrentStateList);
    }

    @Override
    protected void findView() {
        mTvOrderDelete = (TextView) mView.findViewById(R.id.tv_order_item_delete);
        mTvOrderExchange = (TextView) mView.findViewById(R.id.tv_order_item_exchange);
        mTvOrderCancel = (TextView) mView.findViewById(R.id.tv_order_item_cancel);
        mTvOrderConfirm = (TextView) mView.findViewById(R.id.tv_order_item_confirm);
        mTvCurrentState = (TextView) mView.findViewById(R.id.tv_paid_order_state);
        mTvStateDescription = (TextView) mView.findViewById(R.id.tv_paid_order_state_description);
    }

    /**
     * Only the highlight path touches the shared buttons; this path recolors just this step's
     * label and dot.
     */
    @Override
    protected void initNormal() {
        mTvState.setTextColor(Color.parseColor("#666666"));
        mIvState.setImageResource(R.mipmap.dot_gray);
    }

    @Override
    protected void initHighlight() {
        mTvState.setTextColor(Color.parseColor("#eb3c3c"));
        mIvState.setImageResource(R.mipmap.dot_red);
        //set highlight according to order state
        mStateResult.setHighlight();
    }
}
