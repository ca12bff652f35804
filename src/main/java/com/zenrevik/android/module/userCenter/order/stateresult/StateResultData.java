/*
 * Carries the views and click listeners that a StateResult reconfigures. The Builder collects six
 * TextViews and the delete listener, and build copies them into the final fields of a new
 * instance. The reorder, confirm and customer-service listeners stay mutable and are set on the
 * built object afterward. That has to happen before setHighlight reads them.
 */
package com.zenrevik.android.module.userCenter.order.stateresult;

import android.view.View;
import android.widget.TextView;

import com.zenrevik.android.model.netEntity.userCenter.orderDetail;
import com.zenrevik.android.module.framework.BaseFragment;

public final class StateResultData {
    /**
     * Fixed at construction; StateResult.setHighlight attaches it only when non-null.
     */
    final View.OnClickListener mDeleteListener;
    /**
     * Public and mutable, unlike the view fields, so they can be set after build. Each result
     * reads them when it is highlighted, not when it is created.
     */
    public View.OnClickListener mReorderListener;
    public View.OnClickListener mConfirmListener;
    public View.OnClickListener mCustomServiceListener;

    /**
     * Package-private and read directly by the result classes; only mTvStateDescription is
     * null-checked there.
     */
    final TextView mTvOrderDelete;
    final TextView mTvOrderExchange;
    final TextView mTvOrderCancel;
    final TextView mTvOrderConfirm;
    final TextView mTvCurrentState;
    final TextView mTvStateDescription;

    /**
     * The description comes before the current-state view here, the reverse of the field order.
     * Both are TextViews, so swapping these two arguments would compile and silently exchange the
     * labels.
     */
    public StateResultData(TextView tvOrderDelete, TextView tvOrderExchange, TextView tvOrderCancel, TextView tvOrderConfirm, TextView tvStateDescription, TextView tvCurrentState, View.OnClickListener deleteListener) {
        mTvOrderDelete = tvOrderDelete;
        mTvOrderExchange = tvOrderExchange;
        mTvOrderCancel = tvOrderCancel;
        mTvOrderConfirm = tvOrderConfirm;
        mTvStateDescription = tvStateDescription;
        mTvCurrentState = tvCurrentState;
        mDeleteListener = deleteListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        mConfirmListener = confirmListener;
    }

    public void setCustomServiceListener(View.OnClickListener customServiceListener) {
        mCustomServiceListener = customServiceListener;
    }

    public void setReorderListener(View.OnClickListener reorderListener) {
        mReorderListener = reorderListener;
    }

    /**
     * DetailOrderState calls the TextView setters on the caller's builder, so those references
     * stay on it. Each build call returns a new StateResultData from the current values.
     */
    public static class Builder {

        private BaseFragment mFragment;
        private View mView;
        private orderDetail mDetail;

        private TextView mTvOrderDelete;
        private TextView mTvOrderExchange;
        private TextView mTvOrderCancel;
        private TextView mTvOrderConfirm;
        private TextView mTvCurrentState;
        private TextView mTvStateDescription;
        /**
         * If setDeleteListener is never called, the built data leaves the delete button's listener
         * untouched.
         */
        private View.OnClickListener mDeleteListener = null;


        public Builder setTvOrderDelete(TextView tvOrderDelete) {
            mTvOrderDelete = tvOrderDelete;
            return this;
        }

        public Builder setTvOrderExchange(TextView tvOrderExchange) {
            mTvOrderExchange = tvOrderExchange;
            return this;
        }

        public Builder setTvOrderCancel(TextView tvOrderCancel) {
            mTvOrderCancel = tvOrderCancel;
            return this;
        }

        public Builder setTvOrderConfirm(TextView tvOrderConfirm) {
            mTvOrderConfirm = tvOrderConfirm;
            return this;
        }

        public Builder setTvCurrentState(TextView tvCurrentState) {
            mTvCurrentState = tvCurrentState;
            return this;
        }

        public Builder setTvStateDescription(TextView tvStateDescription) {
            mTvStateDescription = tvStateDescription;
            return this;
        }

        public Builder setFragment(BaseFragment fragment) {
            mFragment = fragment;
            return this;
        }

        public Builder setDetail(orderDetail detail) {
            mDetail = detail;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setDeleteListener(View.OnClickListener deleteListener) {
            mDeleteListener = deleteListener;
            return this;
        }

        /**
         * Returns null until setView is called.
         */
        public View getView() {
            return mView;
        }

        /**
         * Copies references into a new object, so later setter calls do not change an instance
         * that was already built.
         */
        public StateResultData build() {
            return new StateResultData(mTvOrderDelete, mTvOrderExchange, mTvOrderCancel, mTvOrderConfirm, mTvStateDescription, mTvCurrentState, mDeleteListener);
        }
    }
}
