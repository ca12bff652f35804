/*
 * Confirmation screen for paying an order with cards: it shows the product title and the order
 * total turned from cents into yuan, and its button opens a CardPayDialog stating the card count.
 * Confirming in the dialog posts the order id with the "gamecard" method as JSON to the charge
 * endpoint, carrying the user token in the header. A response containing "gamecard" closes the
 * dialog and moves on to CardPaidFragment with the same order; an error closes the dialog and
 * shows a toast, with its own message when customer info is reported missing. Without network only
 * a toast appears.
 */
package com.zenrevik.android.module.userCenter.order.cardpay;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.postJSONEntity.postPayOrder;
import com.zenrevik.android.model.netEntity.userCenter.orderDetail;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.module.userCenter.order.OrderUtils;
import com.zenrevik.android.module.userCenter.order.myOrderFragment;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.CardPayDialog;
import com.zenrevik.android.widget.ToastHelper;

public class CardPayResultFragment extends BaseFragment implements View.OnClickListener {

    private orderDetail mOrderDetail;//订单
    TextView mTvTitle; //卡名称
    TextView mTvPrice; //价格
    Button mBtConfirm; //确认按钮

    /**
     * Created on the first press of the confirm button and reused on later presses.
     */
    CardPayDialog mPayDialog; //支付确认对话框

    public static CardPayResultFragment newInstance(){
        CardPayResultFragment fragment = new CardPayResultFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_card_pay_result;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  =  super.onCreateView(inflater, container, savedInstanceState);
        // The order must be in the arguments under ORDER_OBJ, because initView reads its title and
        // total straight away.
        mOrderDetail = (orderDetail) getArguments().getSerializable(myOrderFragment.ORDER_OBJ);

        // findView has to come before initView, which writes into the views looked up here.
        findView(view);
        initView();
        setFragmentStatusBarColor(0);
        setFragmentStatusBarHeight(view);
        findToolBar(view);
        initToolBar();
        return view;
    }

    private void initToolBar() {
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText(getResources().getText(R.string.confirm_card_pay).toString());
        super.setLeftVisiable(true);
        // The back arrow routes to onClick, which passes it on to LeftOnClickListener.
        super.setLeftOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Toolbar back arrow, wired in initToolBar.
            case R.id.tuantuan_toolbar_left_back:
                LeftOnClickListener();
                break;
            case R.id.bt_card_pay_confirm:
                showDialog();
                break;
        }
    }

    private void findView(View view) {
        mTvPrice = (TextView) view.findViewById(R.id.tv_card_price);
        mTvTitle = (TextView) view.findViewById(R.id.tv_card_title);
        mBtConfirm = (Button) view.findViewById(R.id.bt_card_pay_confirm);
    }

    private void initView() {
        mTvTitle.setText(mOrderDetail.prd_title);//卡名
        // Cents as yuan without trailing zeros: a total of 350 shows ¥3.5.
        mTvPrice.setText("¥"+ Utils.yuanWithoutTrailingZeros(Integer.valueOf(OrderUtils.getTotalPrice(mOrderDetail)))); //总价
        mBtConfirm.setOnClickListener(this);
    }

    private void showDialog() {
        // The dialog is built once, so its card count text comes from the total at the first
        // opening only.
        if (mPayDialog==null){
            mPayDialog = new CardPayDialog(getActivity(), getCardNumString());
        }
        // Set on every opening, after the null check, so a newly created dialog gets it too.
        mPayDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog stays open while the request runs; dismissDialog in the callbacks
                // closes it.
                sendOrderRequest();

            }
        });

        mPayDialog.show();

    }
    /************************************************************************************/
    /* **********************************下面是网络业务代码********************************/
    /************************************************************************************/

    private void sendOrderRequest() {
        // Checks connectivity first; with no network no request is made and only a toast is shown.
        if(Utils.checkNetWork(getActivity())){
            // The body is JSON of postPayOrder built from the order id and the "gamecard" method
            // string, and the user token from CacheHelper goes into the header.
            OkHttpUtils
                    .postString()
                    .url("https://api.example/charge")
                    .content(new Gson().toJson(new postPayOrder(mOrderDetail.id,"gamecard")))
                    .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            dismissDialog();
                            Log.e(TAG,"onError , e = "+e.getMessage());

                            // The message is null-checked before contains because an exception may
                            // carry none; a message containing "customer info is null." gets the
                            // address toast, anything else the generic network error.
                            if (e.getMessage() != null && e.getMessage().contains("customer info is null.")){
                                ToastHelper.showToast(getActivity(),R.string.address_is_null_not_allowed);
                            }else {
                                ToastHelper.showToast(getActivity(),R.string.network_err);
                            }

                        }

                        @Override
                        public void onResponse(String response) {

                            // Success is judged only by the response text containing "gamecard";
                            // nothing is parsed, and any other response leaves the screen
                            // unchanged.
                            if (response.contains("gamecard"))
                                showPaidFragment();

                        }
                    });
        }else{
            ToastHelper.showToast(getActivity(),R.string.network_null);
        }
    }

    private void showPaidFragment() {
        // The dialog is closed before the screen switches away.
        dismissDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(myOrderFragment.ORDER_OBJ,mOrderDetail);
        // Hands the same order to CardPaidFragment, which reads it back under ORDER_OBJ.
        mActivity.popBackStack(R.id.user_center_container,bundle,this, CardPaidFragment.newInstance(), myOrderFragment.ORDER_CARD_PAID_FRAGMENT);
    }

    @NonNull
    private String getCardNumString() {
        return OrderUtils.getTotalPrice(mOrderDetail) + "张";
    }

    /**
     * Null check needed because the dialog is only created lazily in showDialog.
     */
    private void dismissDialog(){
        if (mPayDialog!=null)
            mPayDialog.dismiss();
    }
}
