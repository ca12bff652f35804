/*
 * Fills the paid-order detail screen of an OrderDetailsPaidFragment and wires up its
 * state-dependent actions. The fragment first calls findView with its root view, which caches the
 * child views and seeds a shared StateResultData.Builder, and then initView with the order.
 * initView writes order, price, discount, fare and address text, with the coupon and address
 * resolved from JSON cached by CacheHelper. It then builds five DetailOrderState objects from the
 * one builder, chains them and hands the order status plus confirm, customer-service and reorder
 * click listeners to the head of the chain.
 */
package com.zenrevik.android.module.userCenter.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.AddressList;
import com.zenrevik.android.model.netEntity.userCenter.couponList;
import com.zenrevik.android.model.netEntity.userCenter.orderDetail;
import com.zenrevik.android.module.framework.BaseActivity;
import com.zenrevik.android.module.userCenter.order.orderstate.DetailOrderStateAfterConfirm;
import com.zenrevik.android.module.userCenter.order.orderstate.DetailOrderStateConfirm;
import com.zenrevik.android.module.userCenter.order.orderstate.DetailOrderStateRoute;
import com.zenrevik.android.module.userCenter.order.orderstate.DetailOrderStateSend;
import com.zenrevik.android.module.userCenter.order.orderstate.DetailOrderStateSubmit;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultData;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsPaidHelper {

    /**
     * Assigned only in initView and read by getFare, getRedBag, getCoupons and getAddressOBJ, so
     * those helpers can run only after that assignment.
     */
    private orderDetail    mDetail;
    /**
     * Replaced by the parsed coupon cache on each getCoupons call that has a coupon_id, and read
     * only right after that assignment; mAddressList works the same way in getAddressOBJ.
     */
    private List<couponList>     mCouponList  = new ArrayList<>();
    private List<AddressList>    mAddressList = new ArrayList<>();
    private OrderDetailsPaidFragment mFragment;

    private TextView         mTvOrderCode;
    private TextView         mTvOrderState;
    private TextView         mTvOrderName;
    private TextView         mTvOrderTime;
    private TextView         mTvOrderPrice;
    private SimpleDraweeView mOrderImg;
    private TextView         mTvOrderNum;
    private TextView         mTvContract;

    private TextView    mTvRedBag;
    private TextView    mTvCoupons;
    private TextView    mTvFare;
    private TextView    mTvName;
    private TextView    mTvPhone;
    private TextView    mTvAddress;

    private DetailOrderStateSubmit  mStateSubmit;
    private DetailOrderStateSend    mStateSend;
    private DetailOrderStateRoute   mStateRoute;
    private DetailOrderStateConfirm mStateConfirm;
    private DetailOrderStateAfterConfirm   mStateAfterConfirm;

    /**
     * One builder feeds every state object, so the fragment, root view, detail and delete listener
     * placed on it are common to all five states.
     */
    private StateResultData.Builder mBuilder;

    OrderDetailsPaidHelper(OrderDetailsPaidFragment fragment){
        mFragment = fragment;
    }

    /**
     * Must run before initView, since initView writes to every view cached here and adds to
     * mBuilder without null checks.
     */
    void findView(View view){
        mTvOrderCode  = (TextView)  view.findViewById(R.id.tv_paid_order_code);
        mTvOrderState = (TextView)  view.findViewById(R.id.tv_order_item_state);
        mTvContract   = (TextView)  view.findViewById(R.id.tv_paid_order_contract);
        mTvOrderName  = (TextView)  view.findViewById(R.id.order_item_name);
        mTvOrderTime  = (TextView)  view.findViewById(R.id.order_item_time);
        mTvOrderPrice = (TextView)  view.findViewById(R.id.order_item_prince);
        mTvOrderNum   = (TextView)  view.findViewById(R.id.order_item_num);
        mOrderImg     = (SimpleDraweeView) view.findViewById(R.id.order_item_img);
        mTvRedBag     = (TextView)  view.findViewById(R.id.tv_paid_order_paid_redbag);
        mTvCoupons    = (TextView)  view.findViewById(R.id.tv_paid_order_paid_coupons);
        mTvFare       = (TextView)  view.findViewById(R.id.tv_paid_order_paid_fare);
        mTvName       = (TextView)  view.findViewById(R.id.tv_paid_order_name);
        mTvPhone      = (TextView) view.findViewById(R.id.tv_paid_order_phone);
        mTvAddress    = (TextView)  view.findViewById(R.id.tv_paid_order_address);

        mBuilder      = new StateResultData.Builder()
                .setFragment(mFragment)
                .setView(view);
    }

    /**
     * The detail is kept in mDetail before the private helpers run because they read the field
     * rather than the parameter.
     */
    void initView(@NonNull final orderDetail detail){
        mDetail = detail;
        FrescoImage.getInstance().getNetImage(detail.prd_pic,mOrderImg);
        mTvOrderCode.setText("订单编号：" + detail.id);
        mTvOrderName.setText(detail.prd_title);
        mTvOrderTime.setText(Utils.orderDateFormat(detail.order_stime));
        mTvOrderPrice.setText(Utils.OrderPriceFormat(OrderUtils.getTotalPrice(detail)));
        mTvOrderNum.setText("数量：" + detail.prd_amt);

        // The fragment itself handles contract clicks, since OrderDetailsPaidFragment is passed as
        // the View.OnClickListener.
        mTvContract.setOnClickListener(mFragment);
        mTvRedBag.setText(getRedBag());
        mTvCoupons.setText(getCoupons());
        mTvFare.setText(getFare());
        setUserInfo();

        // Delete takes two steps: the listener only opens a dialog, and only its confirm callback
        // shows progress and asks the presenter to delete this order id with the user's token.
        mBuilder.setDetail(detail)
                .setDeleteListener(v -> OrderUtils.showDeleteDialog(mFragment.getActivity(),(DialogInterface dialog, int which) -> {
                    mFragment.showProgressDialog();
                    mFragment.mPresenter.requestDeleteOrder(detail.id, Utils.getToken(mFragment.getActivity()),-1);
                }));

        // The delete listener and detail are placed on the builder before any state is constructed
        // from it.
        mStateSubmit    = new DetailOrderStateSubmit(mBuilder);
        mStateSend      = new DetailOrderStateSend(mBuilder);
        mStateRoute     = new DetailOrderStateRoute(mBuilder);
        mStateConfirm   = new DetailOrderStateConfirm(mBuilder);
        mStateAfterConfirm = new DetailOrderStateAfterConfirm(mBuilder);

        // Links run Submit, Send, Route, Confirm, AfterConfirm; AfterConfirm gets no successor, so
        // it ends the chain.
        mStateSubmit.setSuccessor(mStateSend);
        mStateSend.setSuccessor(mStateRoute);
        mStateRoute.setSuccessor(mStateConfirm);
        mStateConfirm.setSuccessor(mStateAfterConfirm);

        // Processing always starts at the Submit link, whatever the status value.
        mStateSubmit.processState(detail.order_status,getConfirmListener(detail),
                getCustomServiceListener(detail),
                getReorderListener(detail));

    }


    /**
     * Releases the fragment; getCoupons, getAddressOBJ and all three click listeners read
     * mFragment when they run.
     */
    void onDestroy() {
        mFragment = null;
    }

    /**
     * Only the exact string "0" gives "无"; any other value, including null, shows the fixed
     * "￥10.00".
     */
    private String getFare(){
        return TextUtils.equals(mDetail.order_ship,"0") ? "无" : "￥10.00";
    }

    /**
     * Except for "0", the first character of balance_a is dropped before formatting and a minus
     * sign is put in front; for example "x12" is formatted from "12" and shown after "-".
     */
    private String getRedBag(){
        return TextUtils.equals(mDetail.balance_a,"0") ? "无" : "-" +
            Utils.OrderPriceFormat(mDetail.balance_a.substring(1,mDetail.balance_a.length()));
    }

    /**
     * Falls back to "无" when the order has no coupon_id or no cached coupon has a matching id; the
     * first match wins, e.g. amount 5 gives "-￥5".
     */
    private String getCoupons() {
         String couponString = "无";
        if (!TextUtils.isEmpty(mDetail.coupon_id)) {
            // Called before the static fromJsonList and its return value is discarded; the coupon
            // list is parsed from the cache on every call.
            GsonTools.getInstance(mFragment.getActivity());
            mCouponList = GsonTools.fromJsonList(CacheHelper.getInstance(mFragment.getActivity()).getUserCouponCache(), couponList.class);
            for (couponList coupon : mCouponList) {
                if (TextUtils.equals(mDetail.coupon_id, coupon.id)) {
                    couponString = "-￥"+coupon.coupon_amount;
                    break;
                }
            }
        }
        return couponString;
    }

    private void setUserInfo(){
        AddressList address = getAddressOBJ();
        mTvName.setText(address.getName());
        mTvPhone.setText(address.getPhone());
        mTvAddress.setText(address.getAddress());
    }

    /**
     * Starts from a blank address and swaps in the first cached address whose id equals cstmr_id,
     * so an empty cstmr_id or no match leaves the blank one for setUserInfo.
     */
    private AddressList getAddressOBJ(){
        AddressList address = getEmptyAddress();
        if (!TextUtils.isEmpty(mDetail.cstmr_id)){
            GsonTools.getInstance(mFragment.getActivity());
            mAddressList = GsonTools.fromJsonList(CacheHelper.getInstance(mFragment.getActivity()).getUserAddressCache(),AddressList.class);
            for (AddressList addr : mAddressList){
                if (TextUtils.equals(mDetail.cstmr_id,addr.id)) {
                    address = addr;
                    break;
                }
            }

        }
        return address;
    }

    /**
     * Every field assigned here is an empty string, so the fallback address holds no null in these
     * fields.
     */
    private AddressList getEmptyAddress(){
        AddressList address = new AddressList();
        address.name = "";
        address.phone = "";
        address.province = "";
        address.city = "";
        address.district = "";
        address.street = "";
        address.address = "";
        return address ;
    }


    /**
     * Serializes the current detail into the arguments and moves the user-center container to a
     * fresh orderDetailsFragment under ORDER_DETAIL_FRAGMENT.
     */
    private View.OnClickListener getConfirmListener(@NonNull final orderDetail detail){
        return  view -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable(myOrderFragment.ORDER_OBJ, detail);
                BaseActivity activity = (BaseActivity)mFragment.getActivity();
                activity.popBackStack(R.id.user_center_container, bundle,
                        mFragment,orderDetailsFragment.newInstance(),
                        myOrderFragment.ORDER_DETAIL_FRAGMENT);
        };
    }

    private View.OnClickListener getCustomServiceListener(@NonNull final orderDetail detail){
        return view -> {
                        BaseActivity activity = ((BaseActivity) mFragment.getActivity());
                        activity.popBackStack(R.id.user_center_container, getBundle(detail),
                                mFragment, OrderDetailsServiceFragment.newInstance(),
                                myOrderFragment.ORDER_CUSTOM_SERVICE_FRAGMENT);

        };
    }

    private View.OnClickListener getReorderListener(@NonNull final orderDetail detail){
        return view -> {
                Bundle bundle = new Bundle();
                // Changes the shared detail object, the same one held in mDetail and on mBuilder,
                // to status "03" before it is serialized for the next detail screen.
                detail.setOrder_status("03");
                bundle.putSerializable(myOrderFragment.ORDER_OBJ, detail);
                BaseActivity activity = (BaseActivity)mFragment.getActivity();
                activity.popBackStack(R.id.user_center_container, bundle,
                        mFragment,orderDetailsFragment.newInstance(),
                        myOrderFragment.ORDER_DETAIL_FRAGMENT);
        };
    }

    private Bundle getBundle(orderDetail detail){
        Bundle bundle = new Bundle();
        bundle.putSerializable(myOrderFragment.ORDER_OBJ,detail);
        return bundle;
    }
}
