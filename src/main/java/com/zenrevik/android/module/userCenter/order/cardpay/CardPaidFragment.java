/*
 * Screen shown once a card payment has gone through: it reads the order from the fragment
 * arguments, shows the card count as the order total followed by 张, and offers one confirm button.
 * Pressing it sets the order status to "04" and switches the user-center container to
 * OrderDetailsPaidFragment, passing the updated order and a flag saying the jump came from here.
 * The toolbar hides its back arrow on this screen.
 */
package com.zenrevik.android.module.userCenter.order.cardpay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.orderDetail;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.module.userCenter.order.OrderDetailsPaidFragment;
import com.zenrevik.android.module.userCenter.order.OrderUtils;
import com.zenrevik.android.module.userCenter.order.myOrderFragment;

/**
 * Card支付完成界面
 */

public class CardPaidFragment extends BaseFragment implements View.OnClickListener {

    private orderDetail mOrderDetail;//订单
    private Button mBtConfirm;
    private TextView mTvCardNum;
    private String mCardNum;

    public static CardPaidFragment newInstance(){
        CardPaidFragment fragment = new CardPaidFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_card_paid;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view   = super.onCreateView(inflater, container, savedInstanceState);
        // Arguments must carry the order under ORDER_OBJ, since newInstance sets none itself;
        // CardPayResultFragment supplies them.
        mOrderDetail = (orderDetail) getArguments().getSerializable(myOrderFragment.ORDER_OBJ);

        // The order total is shown as a card count, so a total of 3 becomes "3张".
        mCardNum = OrderUtils.getTotalPrice(mOrderDetail)+"张";

        findView(view);
        setFragmentStatusBarColor(0);
        setFragmentStatusBarHeight(view);
        findToolBar(view);
        initToolBar();
        return view;
    }

    /**
     * Bundle key put to true when leaving this screen, so the next screen can tell where it was
     * opened from.
     */
    public static final String KEY_JUMP_FROM_CARD_PAID = "key_jump_from_card_paid";
    private void findView(View view) {
        mTvCardNum = (TextView) view.findViewById(R.id.tv_card_paid_num);
        mBtConfirm = (Button) view.findViewById(R.id.bt_card_paid_confirm);
        mTvCardNum.setText(mCardNum);
        mBtConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_card_paid_confirm:
                gotoOrderPaid();
                break;
        }
    }

    private void gotoOrderPaid() {
        Bundle bundle =new Bundle();
        // Set before the order goes into the bundle so the passed order carries the new status.
        mOrderDetail.setOrder_status("04");
        bundle.putBoolean(KEY_JUMP_FROM_CARD_PAID,true);
        bundle.putSerializable(myOrderFragment.ORDER_OBJ,mOrderDetail);
        // Switches the user-center container to OrderDetailsPaidFragment with this bundle.
        mActivity.popBackStack(R.id.user_center_container, bundle,this, OrderDetailsPaidFragment.newInstance(), myOrderFragment.ORDER_DETAIL_PAID_FRAGMENT);
    }

    private void initToolBar() {
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText(getResources().getText(R.string.result_card_pay).toString());
        // The back arrow stays hidden and gets no listener, unlike on the pay confirmation screen.
        super.setLeftVisiable(false);
    }

}
