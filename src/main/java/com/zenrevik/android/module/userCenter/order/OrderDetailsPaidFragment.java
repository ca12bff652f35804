/*
 * Shows a paid order's details from the order object in its arguments and handles leaving the
 * screen. OrderDetailsPaidHelper owns the views, OrderDetailPresenterImpl calls back through
 * OrderDetailView, and onDestroy releases both. Back navigation depends on the hosting activity
 * and on whether the screen was opened after a card payment.
 */
package com.zenrevik.android.module.userCenter.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.orderDetail;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.module.userCenter.userCenterActivity;
import com.zenrevik.android.presenter.orderdetail.OrderDetailPresenter;
import com.zenrevik.android.presenter.orderdetail.OrderDetailPresenterImpl;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.ProgressDialog;

/**
 * Title: OrderDetailsPaidFragment
 */
public class OrderDetailsPaidFragment extends BaseFragment implements View.OnClickListener,
        OrderDetailView {
    private static final String TAG = "OrderDetailsPaidFragmen";
    private boolean mIsFromCardPaid;
    private ProgressDialog mProDialog;
    private OrderDetailsPaidHelper mHelper;
    private orderDetail mOrderDetail;
    OrderDetailPresenter mPresenter;

    public static Fragment newInstance() {
        OrderDetailsPaidFragment fragment = new OrderDetailsPaidFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_order_paid_detail;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The helper must exist and find its views before getBundle, which calls mHelper.initView.
        mHelper = new OrderDetailsPaidHelper(this);
        mHelper.findView(view);
        getBundle(view);
        // The presenter is created after the arguments are read, and both it and the helper are
        // assumed non-null in onDestroy.
        mPresenter = new OrderDetailPresenterImpl(this);
        GsonTools.getInstance(getActivity()).saveUserCouponCache();
        findToolBar(view);
        initToolBar();
        return view;
    }

    private void getBundle(View v) {
        Bundle bundle = getArguments();
        if (bundle != null) {//防止空指针
            // Without ORDER_OBJ nothing is bound and mIsFromCardPaid stays false, so backPress
            // takes the single-call path.
            if (bundle.get(myOrderFragment.ORDER_OBJ) != null) {
                mOrderDetail = (orderDetail) bundle.get(myOrderFragment.ORDER_OBJ);
                // 判断来源，区分支付后返回的层级
                mIsFromCardPaid = bundle.getBoolean("key_jump_from_card_paid", false);
                mHelper.initView(mOrderDetail);
                setFragmentStatusBarColor(0);
                setFragmentStatusBarHeight(v);
            }
        }
    }

    private void initToolBar() {
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText(getResources().getText(R.string.user_center_order_detail).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuantuan_toolbar_left_back:
                backPress(activityToState());
                break;
            case R.id.tv_paid_order_contract:
                Utils.doPhoneCall(getActivity());
                break;
        }
    }

    /**
     * Returns 0 when hosted directly by userCenterActivity and 1 for any other activity; backPress
     * uses it both to decide whether to finish and as the count of fragments to keep.
     */
    private int activityToState() {
        return userCenterActivity.class.equals(getActivity().getClass()) ? 0 : 1;
    }

    public void backPress(int remindFragment) {
        // Finishing does not return early, so the list refresh and the back steps below still run.
        if (remindFragment == 0) {
            getActivity().finish();
        }
        OrderUtils.refreshList();
        if (!mIsFromCardPaid) {
            LeftOnClickListener();
        } else {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            int size = fragmentManager.getFragments().size();
            // Calls LeftOnClickListener once per fragment beyond remindFragment: with 4 fragments
            // and remindFragment 1 it runs 3 times.
            for (int i = 0; i < size - remindFragment; i++) {
                LeftOnClickListener();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The helper and presenter are released before the base class is destroyed.
        mHelper.onDestroy();
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showProgressDialog() {
        // The dialog is built on first show and reused after.
        if (mProDialog == null) {
            mProDialog = new ProgressDialog(mActivity, 10 * 1000);
        }
        mProDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        // This guard makes dismissing before any show a no-op.
        if (mProDialog != null) {
            mProDialog.dismiss();
        }
    }

    @Override
    public void deleteItem(String response, int position) {
        // The response and position are not used; a delete ends the dialog, refreshes the list and
        // calls LeftOnClickListener once.
        dismissProgressDialog();
        OrderUtils.refreshList();
        LeftOnClickListener();
    }

    @Override
    public void updateOrder(String response) {

    }
}
