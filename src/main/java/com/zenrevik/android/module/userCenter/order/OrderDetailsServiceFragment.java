/*
 * Shows one order's after-sales form, sends the chosen service type to a presenter and moves to a
 * result screen when the reply looks successful. onCreateView builds three collaborators: an
 * OrderDetailsServiceHelper that finds the views and fills them from the order in the arguments, a
 * ProgressController for the spinner, and an OrderServicePresenterImpl that calls back through
 * OrderDetailsServiceView. A submit click shows progress and asks the presenter to return the
 * order, passing the user token, the order id and the helper's selected type. The presenter's raw
 * reply comes back in showServiceResult.
 */
package com.zenrevik.android.module.userCenter.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.OrderReturnResult;
import com.zenrevik.android.model.netEntity.userCenter.orderDetail;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.presenter.usercenter.orderservice.OrderServicePresenter;
import com.zenrevik.android.presenter.usercenter.orderservice.OrderServicePresenterImpl;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.progress.ProgressControl;
import com.zenrevik.android.utils.progress.ProgressController;

public class OrderDetailsServiceFragment extends BaseFragment  implements View.OnClickListener , OrderDetailsServiceView {
    private static final String TAG = "OrderDetailsServiceFragment";

    public static Fragment newInstance(){
        OrderDetailsServiceFragment fragment = new OrderDetailsServiceFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_order_custom_service;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The helper must exist and have found its views before getBundle runs, because getBundle
        // calls initView, which writes into those views.
        mHelper = new OrderDetailsServiceHelper(this);
        mHelper.findView(view);
        mProgressControl = new ProgressController(getActivity());
        // Created before the view is returned, so the presenter exists before the submit button
        // can be clicked; onDestroy releases it.
        mPresenter = new OrderServicePresenterImpl(this);
        getBundle(view);
        findToolBar(view);
        initToolBar();
        return view;
    }

    /**
     * 拿到Bundle里的对象，并初始化界面
     */
    private void getBundle(View view) {
        Bundle bundle = getArguments();
        // With no arguments, or no order under ORDER_OBJ, the method returns before storing the
        // order, filling the views or adjusting the status bar.
        if (bundle == null || bundle.get(myOrderFragment.ORDER_OBJ) == null){
            return;
        }
        mOrderDetail = (orderDetail) bundle.get(myOrderFragment.ORDER_OBJ);
        mHelper.initView(mOrderDetail);
        setFragmentStatusBarColor(0);
        setFragmentStatusBarHeight(view);
    }

    private void initToolBar(){
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText(getResources().getText(R.string.user_center_custom_service).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tuantuan_toolbar_left_back:
                LeftOnClickListener();
                break;
            case R.id.bt_service_submit:
                showProgress();
                // The type string comes from the helper's radio group, which falls back to
                // "return" when no mapped button is checked.
                mPresenter.requestReturnOrder(Utils.getToken(getActivity()) , mOrderDetail.id , mHelper.getSelectedType());
                break;
            case R.id.tv_service_contract:
                Utils.doPhoneCall(getActivity());
                break;
        }
    }


    @Override
    public void onDestroy() {
        // The presenter is released before the fragment's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * 显示申请结果
     */
    @Override
    public void showServiceResult(String result) {
        // Success is judged only by the reply text containing "order_no"; any other reply,
        // including an error body, shows the failure toast and stays on this screen.
        if (!result.contains("order_no")){
            Toast.makeText(getActivity() , "申请失败，请稍后再试!" , Toast.LENGTH_SHORT).show();
        }else {
            // The reply is parsed with Gson into OrderReturnResult and passed under ORDER_OBJ to
            // the result fragment, which is tagged ORDER_RESULT_FRAGMENT.
            OrderReturnResult returnResult = new Gson().fromJson(result , OrderReturnResult.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(myOrderFragment.ORDER_OBJ , returnResult);

            mActivity.popBackStack(R.id.user_center_container,bundle,this, OrderDetailsResultFragment.newInstance(),myOrderFragment.ORDER_RESULT_FRAGMENT);
        }
    }

    @Override
    public void showProgress() {
        mProgressControl.showProgress();
    }

    @Override
    public void dismissProgress() {
        mProgressControl.dismissProgress();
    }

    private OrderDetailsServiceHelper mHelper;
    private OrderServicePresenter mPresenter;
    private ProgressControl mProgressControl;
    private orderDetail mOrderDetail;

}
