/*
 * Base for one link in a chain of order-status views. Each subclass lists the statuses it covers
 * in mCurrentStateList and renders itself either normal or highlighted. processState walks the
 * chain from the first link until some link covers the given state.
 */
package com.zenrevik.android.module.userCenter.order;

import android.view.View;

import com.zenrevik.android.module.userCenter.order.stateresult.StateResult;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultData;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单状态View的基类
 */
public abstract class OrderState {
    public OrderState(StateResultData.Builder builder){
        mView = builder.getView();
    }
    protected abstract void findView();

    protected abstract void initNormal();

    protected abstract void initHighlight();

    protected abstract void setStateResult();

    protected List<String> mCurrentStateList = new ArrayList<>();

    private OrderState mSuccessor = null;

    protected StateResultData mStateResultData;
    protected StateResult mStateResult;

    /**
     * 对应订单状态的View 需要更新
     * @param state 新的订单状态
     */
    public void processState(String state, View.OnClickListener confirmListener, View.OnClickListener customServiceListener, View.OnClickListener reorderListener) {
        // lastIndexOf serves only as a membership test. The matching link stores the three
        // listeners on mStateResultData and highlights itself; the walk stops there, so later
        // links are left as they were.
        if (mCurrentStateList.lastIndexOf(state)!=-1){
            mStateResultData.setConfirmListener(confirmListener);
            mStateResultData.setCustomServiceListener(customServiceListener);
            mStateResultData.setReorderListener(reorderListener);
            initHighlight();
        }else {
            // A non-matching link renders normal and hands the state on; if no link matches, every
            // link visited ends up normal.
            initNormal();
            if (mSuccessor != null){
                mSuccessor.processState( state , confirmListener , customServiceListener , reorderListener);
            }
        }
    }


    /**
     * 设置下一个OrderState对象,构成状态链
     */
    public void setSuccessor(OrderState successor){
        mSuccessor = successor;
    }

    protected View mView;



}
