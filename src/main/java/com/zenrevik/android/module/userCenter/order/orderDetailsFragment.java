/*
 * Shows one order, lets the user edit it, pay for it, or ask for a return or exchange. The order
 * arrives either as a serialized object in the fragment arguments or as an id fetched from the
 * order endpoint. Either way it lands in mOrderDetail, and initView paints the widgets from it,
 * enabling or disabling edits by its order_status code. Each edit (quantity, address, coupon,
 * balance switch) goes through upDataOrder, which PUTs the changed field, replaces mOrderDetail
 * with the server reply, repaints through initView and refreshes the cached coupon, address and
 * order lists. Payment opens a channel dialog that either requests a charge and hands it to
 * PaymentActivity, whose result comes back through onActivityResult, or moves to the card pay
 * fragment.
 */
package com.zenrevik.android.module.userCenter.order;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;
import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.model.eventBusEntity.refreshFragment;
import com.zenrevik.android.model.netEntity.postJSONEntity.postPayOrder;
import com.zenrevik.android.model.netEntity.postJSONEntity.putOrder;
import com.zenrevik.android.model.netEntity.postJSONEntity.putOrderReturnOrExchange;
import com.zenrevik.android.model.netEntity.userCenter.AddressList;
import com.zenrevik.android.model.netEntity.userCenter.couponList;
import com.zenrevik.android.model.netEntity.userCenter.orderDetail;
import com.zenrevik.android.model.netEntity.userCenter.userInfo;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.module.userCenter.address.addAddressFragment;
import com.zenrevik.android.module.userCenter.address.addressAdapter;
import com.zenrevik.android.module.userCenter.address.myAddressFragment;
import com.zenrevik.android.module.userCenter.coupon.couponAdapter;
import com.zenrevik.android.module.userCenter.order.cardpay.CardPayResultFragment;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.OrderSelectDialog;
import com.zenrevik.android.widget.SelectPaymentDialog;
import com.zenrevik.android.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One onClick method serves every clickable view here: the page widgets bound in findView, the
 * toolbar back button and the buttons of the payment dialog. It tells them apart by view id.
 */
public class orderDetailsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Log tag used by every Log.e call in this class; it takes the runtime class's simple name.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Argument key under which a caller passes an int order id; getBundle reads it and fetches the
     * order from the network.
     */
    public static String ORDER_DETAIL_FLAG = "ORDER_DETAIL_FLAG";
    /**
     * Built lazily on the first pay click by selectWayOfPay and reused afterwards, so its layout
     * is fixed at that first click.
     */
    private SelectPaymentDialog mSelectPaymentDialog;
    /**
     * Address picker dialog, built once by initAddressDialong and shown by doAddressSelect.
     */
    private OrderSelectDialog mSelectAddDialong;
    private ListView mSelectAddlistView;
    private Button mSelectAddBtn;
    private Button mPaymentClose;
    private Button mSelectCancelCouBtn;
    /**
     * Assigned by both initAddressDialong and initCouponDialong. The coupon builder runs second,
     * so after the first initView this field holds the coupon dialog's empty view.
     */
    private ImageView mEmptyView;
    /**
     * Reloaded from the address cache in initView and again on every address click, so it reflects
     * the cache at that moment rather than a server call.
     */
    private List<AddressList> mAddressList = new ArrayList<>();
    /**
     * Reloaded from the coupon cache in initView and on every coupon click; the coupon picker's
     * item positions index into this list.
     */
    private List<couponList> mCouponList = new ArrayList<>();
    private addressAdapter mAddAdapter;
    private couponAdapter mCouAdapter;
    /**
     * The order being shown. It is replaced wholesale by each successful fetch or update, and
     * every request builds its URL from its id, so the request methods need it to be non-null.
     */
    private orderDetail mOrderDetail;
    private OrderSelectDialog mSelectCouDialong;
    private ListView mSelectCoulistView;
    private TextView mAddressName;
    private TextView mAddressPhone;
    private TextView mAddressStr;
    private SimpleDraweeView mGoodsImg;
    private TextView mGoodsName;
    private TextView mGoodsPrince;
    private TextView mGoodsCount;
    private Button mCountSub;
    private TextView mCountNum;
    private Button mCountAdd;
    private TextView mOrderShip;
    private TextView mCouponText;
    private TextView mBlanceText;
    private SwitchCompat mBlanceSwitch;
    private TextView mOrderTotal;
    private Button mOrderPay;
    private TextView mOrderLogisticsNum;
    private Button mOrderReturn;
    private Button mOrderExchange;
    private Button mOrderCall;
    private TextView mOrderLogisticsINGtext;
    private RelativeLayout mOrderLogisticsInfo;
    private RelativeLayout mOrderAddress;
    private RelativeLayout mOrderBuyWay;
    private RelativeLayout mOrderCoupon;
    private RelativeLayout mPaymentAliPay;
    private RelativeLayout mPaymentWXPay;
    private RelativeLayout mPaymentTTCard;
    private TextView mTvTotalPay;
    /**
     * Parsed from prd_amt in initView; the plus and minus buttons change it locally and then send
     * the new value in upDataOrder.
     */
    private int countNum;//数量
    private int perPrince;//单价
    /**
     * Set when the user picks an address. While it is non-null, initView shows it instead of
     * looking up the order's cstmr_id in the cache.
     */
    private AddressList mAddressOBJ;//选择得到的地址信息
    /**
     * Set when the user picks a coupon. While it is non-null, initView shows its name instead of
     * fetching the order's coupon_id from the server.
     */
    private couponList mCouponOBJ;//选择得到的优惠券信息
    /**
     * Request code passed to startActivityForResult in doPay; onActivityResult acts only on
     * results that carry this code.
     */
    private int REQUEST_CODE_PAYMENT = 0;//PIN++支付
    /**
     * Value of the balance_s field sent in upDataOrder; initView also compares the order's
     * balance_s against it to set the switch.
     */
    private String USE_BLANCE = "1";//使用红包余额
    private String UNUSE_BLANCE = "0";//不使用红包余额
    /**
     * Type strings sent in the return or exchange request body by doReturnOrExchange.
     */
    private String ORDER_RETURN = "return";//退货标志
    private String ORDER_EXCHANGE = "exchange";//换货标志
    /**
     * Payment channel names placed in the charge request body by doPay.
     */
    private final static String ALIPAY = "alipay";
    private final static String WXPAY = "wx";

    /**
     * No arguments are attached here; the caller must set a Bundle with ORDER_OBJ or
     * ORDER_DETAIL_FLAG, otherwise getBundle finds nothing and the page stays unfilled.
     */
    public static Fragment newInstance() {
        orderDetailsFragment fragment = new orderDetailsFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_order_detail;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout comes from BaseFragment using getLayoutResourceId. findView has to run before
        // getBundle, because getBundle may call initView at once, and initView writes into the
        // views findView binds.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //初始化视图
        findView(view);
        //获取传过来的参数
        getBundle(view);
        //提前缓存优惠券
        GsonTools.getInstance(getActivity()).saveUserCouponCache();
        //完成视图的初始化
        findToolBar(view);//必须
        initToolBar();

        return view;
    }

    /**
     * 获取传过来的参数
     */
    private void getBundle(View view) {
        // Two independent paths: a ready ORDER_OBJ is painted immediately, and a non-zero
        // ORDER_DETAIL_FLAG id triggers a fetch. If both are present, the fetched order later
        // replaces the passed one.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.get(myOrderFragment.ORDER_OBJ) != null) {//判断是否有得到OBJ对象,有就直接显示页面，没有，放弃显示页面，显示页面挪到网络请求的回调里
                mOrderDetail = (orderDetail) bundle.get(myOrderFragment.ORDER_OBJ);
                initView();//初始化页面
                // Status bar color and height are set only on this path; the id-only path never
                // calls them.
                setFragmentStatusBarColor(0);
                setFragmentStatusBarHeight(view);//设置状态栏高度

            }
            if (bundle.get(orderDetailsFragment.ORDER_DETAIL_FLAG) != null) {
                // The id must have been stored as an Integer; any other boxed type makes this cast
                // throw ClassCastException.
                int orderid = (Integer) bundle.get(orderDetailsFragment.ORDER_DETAIL_FLAG);
                Log.e(TAG, "order_id=" + orderid);

                // An id of 0 is taken to mean no order, so no request is sent.
                if (orderid != 0) {
                    initViewByOrderID(orderid);
                }//没有就请求网络
            }
        }
    }

    /**
     * 完成初始化toolbar
     */
    private void initToolBar() {
        // Relies on findToolBar having run first in onCreateView. The back button's clicks reach
        // onClick under the toolbar's left-back id.
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText(getResources().getText(R.string.user_center_order_detail).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
    }

    /**
     * 初始化视图
     *
     * @param view
     */
    private void findView(View view) {

        // Casts assume fragment_order_detail defines each id with the matching widget type; a
        // missing id gives null and the listener calls below would then throw.
        mOrderAddress = (RelativeLayout) view.findViewById(R.id.order_detail_address);
        mAddressName = (TextView) view.findViewById(R.id.order_detail_address_name);
        mAddressPhone = (TextView) view.findViewById(R.id.order_detail_address_phone);
        mAddressStr = (TextView) view.findViewById(R.id.order_detail_address_address);
        mGoodsImg = (SimpleDraweeView) view.findViewById(R.id.order_detail_goods_img);
        mGoodsName = (TextView) view.findViewById(R.id.order_detail_goods_name);
        mGoodsPrince = (TextView) view.findViewById(R.id.order_detail_goods_prince);
        mGoodsCount = (TextView) view.findViewById(R.id.order_detail_goods_count);
        mCountSub = (Button) view.findViewById(R.id.order_detail_goods_count_sub);
        mCountNum = (TextView) view.findViewById(R.id.order_detail_goods_count_num);
        mCountAdd = (Button) view.findViewById(R.id.order_detail_goods_count_add);
        mOrderBuyWay = (RelativeLayout) view.findViewById(R.id.order_detail_goods_buy_way);
        mOrderShip = (TextView) view.findViewById(R.id.order_detail_goods_buy_way_text);
        mOrderCoupon = (RelativeLayout) view.findViewById(R.id.order_detail_goods_buy_coupon);
        mCouponText = (TextView) view.findViewById(R.id.order_detail_goods_buy_coupon_text);
        mBlanceText = (TextView) view.findViewById(R.id.order_detail_goods_redbag_text);
        mBlanceSwitch = (SwitchCompat) view.findViewById(R.id.order_detail_goods_redbag_right_switch);
        mOrderTotal = (TextView) view.findViewById(R.id.order_detail_order_total_prince);
        mOrderPay = (Button) view.findViewById(R.id.order_detail_confirm_pay_btn);

        mOrderLogisticsInfo = (RelativeLayout) view.findViewById(R.id.order_detail_logistics_info);
        mOrderLogisticsNum = (TextView) view.findViewById(R.id.order_detail_logistics_num);
        mOrderLogisticsINGtext = (TextView) view.findViewById(R.id.order_detail_logistics_ingtext);
        mOrderReturn = (Button) view.findViewById(R.id.order_detail_logistics_return);
        mOrderExchange = (Button) view.findViewById(R.id.order_detail_logistics_exchange);
        mOrderCall = (Button) view.findViewById(R.id.order_detail_logistics_call);

        mTvTotalPay = (TextView) view.findViewById(R.id.tv_total_pay);

        // The balance switch gets its listener later, in initView, so that painting its initial
        // state does not fire an update.
        mOrderAddress.setOnClickListener(this);
        mCountSub.setOnClickListener(this);
        mCountAdd.setOnClickListener(this);
        mOrderBuyWay.setOnClickListener(this);
        mOrderCoupon.setOnClickListener(this);
        mOrderPay.setOnClickListener(this);
        mOrderReturn.setOnClickListener(this);
        mOrderExchange.setOnClickListener(this);
        mOrderCall.setOnClickListener(this);
    }

    /**
     * 按订单号从网络获取订单详情
     */
    private void initViewByOrderID(int orderID) {
        // Fetches the full order by id. On success the parsed body becomes mOrderDetail and
        // initView paints it; without a connection only a toast is shown.
        if (Utils.checkNetWork(getActivity())) {
            OkHttpUtils
                    .get()
                    .url("https://api.shop.example/order/" + orderID)
                    .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed fetch leaves mOrderDetail as it was, so a page opened with
                            // only an id stays empty.
                            ToastHelper.showToast(getActivity(), R.string.network_err);
                            Log.e(TAG, "onError , e = " + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e(TAG, "onResponse , onResponse = " + response);
                            // If the body does not parse to an order, mOrderDetail may be null,
                            // and initView then shows the network error toast instead of painting.
                            mOrderDetail = GsonTools.getInstance(orderDetailsFragment.this.getActivity()).fromJson(response, orderDetail.class);
                            initView();

                        }
                    });
        } else {
            ToastHelper.showToast(getActivity(), R.string.network_null);
        }
    }


    private void initView() {
        // Runs both on first display and after each server update, so everything below is
        // repainted from the latest mOrderDetail.
        if (mOrderDetail != null) {//数据已获取到

            Log.e(TAG, "status=" + mOrderDetail.order_status);
            // Statuses 01 and 02 allow editing address, quantity, balance, coupon and pressing
            // pay. Every other status disables them all, and the checks below may re-enable only
            // the pay button.
            if (mOrderDetail.order_status.equals("01") || mOrderDetail.order_status.equals("02")) {//货到付款时地址等可选
                mOrderAddress.setClickable(true);
                mCountSub.setClickable(true);
                mCountAdd.setClickable(true);
                mBlanceSwitch.setClickable(true);
                mOrderCoupon.setClickable(true);
                mOrderPay.setClickable(true);
            } else {
                mOrderAddress.setClickable(false);
                mCountSub.setClickable(false);
                mCountAdd.setClickable(false);
                mBlanceSwitch.setClickable(false);
                mOrderCoupon.setClickable(false);
                mOrderPay.setClickable(false);
            }//其它地址等不可选
            if (mOrderDetail.order_status.equals("02")) {//货到付款未付款时“确认订单”按钮亮
                mOrderPay.setText(getResources().getText(R.string.confirm).toString());
            }
            // This check must come after the enable or disable block: status 03 falls into the
            // else branch there, which disabled the pay button, and this line turns it back on.
            if (mOrderDetail.order_status.equals("03")) {//“确认订单”按钮亮，但显示“购买”
                mOrderPay.setClickable(true);
                mOrderPay.setText(getResources().getText(R.string.order_buy).toString());
            }
            // Statuses 04 and 05 differ only in the label on the pay button; both show the
            // logistics row with return and exchange buttons.
            if (mOrderDetail.order_status.equals("04")) {//支付成功，处理打包中,并显示"退货""换货"按钮
                setOrderStatusByButton(R.string.order_payed);
                mOrderLogisticsInfo.setVisibility(View.VISIBLE);
                mOrderLogisticsNum.setVisibility(View.VISIBLE);
                mOrderReturn.setVisibility(View.VISIBLE);
                mOrderExchange.setVisibility(View.VISIBLE);
                // With no ship_id, the logistics line ends with the order_picking text instead of
                // a tracking number.
                if (mOrderDetail.ship_id != null) {
                    mOrderLogisticsNum.setText(getResources().getText(R.string.order_detail_logistics_info).toString() + mOrderDetail.ship_id);
                } else {
                    mOrderLogisticsNum.setText(getResources().getText(R.string.order_detail_logistics_info).toString() + getResources().getText(R.string.order_picking).toString());
                }
            }
            if (mOrderDetail.order_status.equals("05")) {//已发货，显示物流单号及"退货""换货"按钮
                setOrderStatusByButton(R.string.order_send);
                mOrderLogisticsInfo.setVisibility(View.VISIBLE);
                mOrderLogisticsNum.setVisibility(View.VISIBLE);
                mOrderReturn.setVisibility(View.VISIBLE);
                mOrderExchange.setVisibility(View.VISIBLE);
                if (mOrderDetail.ship_id != null) {
                    mOrderLogisticsNum.setText(getResources().getText(R.string.order_detail_logistics_info).toString() + mOrderDetail.ship_id);
                } else {
                    mOrderLogisticsNum.setText(getResources().getText(R.string.order_detail_logistics_info).toString() + getResources().getText(R.string.order_picking).toString());
                }
            }
            // Status 06 shows return and exchange but leaves the logistics number view as the
            // layout set it.
            if (mOrderDetail.order_status.equals("06")) {//已签收，显示"退货""换货"按钮
                setOrderStatusByButton(R.string.order_sign);
                mOrderLogisticsInfo.setVisibility(View.VISIBLE);
                mOrderReturn.setVisibility(View.VISIBLE);
                mOrderExchange.setVisibility(View.VISIBLE);
            }
            // Statuses 07 and 08 show the in-progress text and the call button, and hide return
            // and exchange so a second request cannot be started from this page.
            if (mOrderDetail.order_status.equals("07")) {
                setOrderStatusByButton(R.string.order_return);
                mOrderLogisticsInfo.setVisibility(View.VISIBLE);
                mOrderLogisticsINGtext.setVisibility(View.VISIBLE);
                mOrderLogisticsINGtext.setText(R.string.order_is_returning);
                mOrderCall.setVisibility(View.VISIBLE);
                mOrderReturn.setVisibility(View.GONE);
                mOrderExchange.setVisibility(View.GONE);

            }
            if (mOrderDetail.order_status.equals("08")) {
                setOrderStatusByButton(R.string.order_exchange);
                mOrderLogisticsInfo.setVisibility(View.VISIBLE);
                mOrderLogisticsINGtext.setVisibility(View.VISIBLE);
                mOrderLogisticsINGtext.setText(R.string.order_is_exchanging);
                mOrderCall.setVisibility(View.VISIBLE);
                mOrderReturn.setVisibility(View.GONE);
                mOrderExchange.setVisibility(View.GONE);
            }
            // Status 09 only relabels the pay button; the disabling above already blocks edits.
            if (mOrderDetail.order_status.equals("09")) {//订单已关闭
                setOrderStatusByButton(R.string.order_closed);
            }
            /**从缓存中得到地址信息*/
            mAddressList = GsonTools.getInstance(getActivity()).fromJsonList(CacheHelper.getInstance(getActivity()).getUserAddressCache(), AddressList.class);
            /**从缓存中得到优惠券信息*/
            mCouponList = GsonTools.getInstance(getActivity()).fromJsonList(CacheHelper.getInstance(getActivity()).getUserCouponCache(), couponList.class);
            /**初始化地址选择框*/
            initAddressDialong();
            /**初始化优惠券选择框*/
            initCouponDialong();
            //显示购买物品的信息 及 总体价格
            countNum = Integer.parseInt(mOrderDetail.prd_amt);
            // prd_amt and prd_prc must be plain integer strings; anything else throws
            // NumberFormatException from parseInt before the rest of the page is painted.
            perPrince = Integer.parseInt(mOrderDetail.prd_prc);
            FrescoImage.getInstance().getNetImage(mOrderDetail.prd_pic, mGoodsImg);
            mGoodsName.setText(mOrderDetail.prd_title);
            // Numbers are converted back to strings because the Utils formatters take strings.
            mGoodsPrince.setText(Utils.formatPriceNum("" + perPrince));
            mGoodsCount.setText(Utils.formatCount("" + countNum));
            mCountNum.setText(countNum + "");
            // Both totals are built from prd_amt and order_prc; the second call differs only by
            // its extra argument.
            mOrderTotal.setText(Utils.formatTotalPrince(mOrderDetail.prd_amt, mOrderDetail.order_prc));
            mTvTotalPay.setText(Utils.formatTotalPrince(mOrderDetail.prd_amt, mOrderDetail.order_prc, 1));

            // Only balance_s equal to "1" turns the switch on; any other value leaves it off.
            if (mOrderDetail.balance_s.equals(USE_BLANCE)) {
                mBlanceSwitch.setChecked(true);
            } else {
                mBlanceSwitch.setChecked(false);
            }
            if (mOrderDetail.balance_a.equals(UNUSE_BLANCE)) {
                mBlanceText.setText(R.string.order_coupon_null);
            } else {
                // The first character of balance_a is dropped before formatting; for "-500" the
                // formatter receives "500". An empty balance_a would make substring throw.
                mBlanceText.setText("已使用红包余额-" + Utils.formatPrince(mOrderDetail.balance_a.substring(1, mOrderDetail.balance_a.length())));
            }
            // Attached after setChecked so the first paint sends nothing. On later repaints the
            // earlier listener is still attached, so if setChecked above changes the state, that
            // change sends an update.
            mBlanceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                        upDataOrder(null, null, null, USE_BLANCE);
                    else
                        upDataOrder(null, null, null, UNUSE_BLANCE);
                }
            });
            // Address display: a picked address wins; otherwise the cached address whose id equals
            // the order's cstmr_id; otherwise the first cached address; otherwise a prompt to
            // choose one.
            if (mOrderDetail.cstmr_id != null) {
                if (mAddressOBJ == null) {
                    // Linear search stopping at the first matching id, so duplicate ids resolve to
                    // the earliest entry.
                    for (int i = 0; i < mAddressList.size(); i++) {
                        if (mAddressList.get(i).id.equals(mOrderDetail.cstmr_id)) {
                            mAddressOBJ = mAddressList.get(i);
                            break;
                        }
                    }
                    // Fallback when no cached id matches: with addresses such as [A, B] and no
                    // match, A is shown.
                    if (mAddressOBJ == null) {
                        if (mAddressList != null && mAddressList.size() > 0) {
                            mAddressOBJ = mAddressList.get(0);
                        }
                    }
                    if (mAddressOBJ != null) {
                        mAddressName.setText(mAddressOBJ.getName());
                        mAddressPhone.setText(mAddressOBJ.phone);
                        mAddressStr.setText(mAddressOBJ.getAddress());
                    } else {
                        mAddressName.setText(getResources().getText(R.string.order_detail_select_add_info).toString());
                    }
                } else {
                    // A previously picked address is shown as is, even if the server's cstmr_id
                    // differs.
                    mAddressName.setText(mAddressOBJ.getName());
                    mAddressPhone.setText(mAddressOBJ.phone);
                    mAddressStr.setText(mAddressOBJ.getAddress());
                }

            } else {
                mAddressName.setText(getResources().getText(R.string.order_detail_select_add_info).toString());
            }

            // order_ship must be an integer string; 0 selects the ship_0 label and any other
            // number the ship_1 label.
            if (Integer.parseInt(mOrderDetail.order_ship) == 0) {
                mOrderShip.setText(getResources().getText(R.string.order_detail_ship_0).toString());
            } else {
                mOrderShip.setText(getResources().getText(R.string.order_detail_ship_1).toString());
            }

            // A null coupon_id means no coupon on the order and shows the order_coupon_null text.
            if (mOrderDetail.coupon_id != null) {
                // A picked coupon is shown from memory, saving a request; it stays picked even
                // after cancelling with "0" in the coupon dialog.
                if (mCouponOBJ != null) {
                    mCouponText.setText(mCouponOBJ.setSelectCouName());
                } else {
                    Log.e(TAG, "url= https://api.shop.example/coupon/" + mOrderDetail.coupon_id);
                    // Fetches the coupon by id just to get its display name; the result is not
                    // stored, so each repaint with no picked coupon asks again.
                    if (Utils.checkNetWork(getActivity())) {
                        OkHttpUtils
                                .get()
                                .url("https://api.shop.example/coupon/" + mOrderDetail.coupon_id)
                                .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        ToastHelper.showToast(getActivity(), R.string.network_err);
                                        Log.e(TAG, "onError , e = " + e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        Log.e(TAG, "onResponse , onResponse = " + response);
                                        // setSelectCouName is called on the parsed coupon to
                                        // produce the label text.
                                        mCouponText.setText(GsonTools.getInstance(orderDetailsFragment.this.getActivity()).fromJson(response, couponList.class).setSelectCouName());
                                    }
                                });
                    } else {
                        ToastHelper.showToast(getActivity(), R.string.network_null);
                    }

                }
            } else {
                mCouponText.setText(getResources().getText(R.string.order_coupon_null).toString());
            }
        } else {
            // A null order, for example after an unparseable response, shows a network error and
            // leaves the views as they were.
            ToastHelper.showToast(getActivity(), R.string.network_err);
        }
    }

    /**
     * setBackground needs API 16, hence the TargetApi annotation. Only the look and text change
     * here; clickability is left to initView.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setOrderStatusByButton(int string) {
        mOrderPay.setBackground(getResources().getDrawable(R.color.toolBarSearchBg));
        mOrderPay.setTextSize(16f);
        mOrderPay.setTextColor(getResources().getColor(R.color.userCenterTextColor));
        mOrderPay.setText(getResources().getText(string).toString());
    }

    /**
     * 完成地址选择框的初始化
     */
    private void initAddressDialong() {
        // Built once; later initView calls skip this, so the dialog and its views are reused
        // across repaints.
        if (mSelectAddDialong == null) {
            View v = View.inflate(getActivity(), R.layout.dialong_select, null);
            mSelectAddDialong = new OrderSelectDialog(getActivity(), v, getResources().getText(R.string.user_select_address).toString());
            mSelectAddDialong.getWindow().setWindowAnimations(R.style.selectDialogWindowAnim); // 添加动画

            mSelectAddlistView = (ListView) v.findViewById(R.id.dialong_select_list_view);
            mSelectAddBtn = (Button) v.findViewById(R.id.dialong_select_bottom_btn);
            mEmptyView = (ImageView) v.findViewById(R.id.dialong_select_empty_view);
            // The bottom button of the shared dialog_select layout is labelled here as add
            // address.
            mSelectAddBtn.setText(getResources().getText(R.string.user_add_address).toString());
        }
    }

    /**
     * Same dialog_select layout as the address picker, with its bottom button used to drop the
     * coupon.
     */
    private void initCouponDialong() {
        if (mSelectCouDialong == null) {
            View v = View.inflate(getActivity(), R.layout.dialong_select, null);
            mSelectCouDialong = new OrderSelectDialog(getActivity(), v, getResources().getText(R.string.user_select_coupon).toString());
            mSelectCouDialong.getWindow().setWindowAnimations(R.style.selectDialogWindowAnim); // 添加动画

            mSelectCoulistView = (ListView) v.findViewById(R.id.dialong_select_list_view);
            mSelectCancelCouBtn = (Button) v.findViewById(R.id.dialong_select_bottom_btn);
            // Overwrites the mEmptyView set by initAddressDialong, which is why the empty-view
            // changes in doAddressSelect act on the coupon dialog's view.
            mEmptyView = (ImageView) v.findViewById(R.id.dialong_select_empty_view);
            mSelectCancelCouBtn.setText(getResources().getText(R.string.cancel_select_coupon).toString());
        }
    }

    /**
     * 选择地址
     */
    private void doAddressSelect() {//对地址的显示框进行判断，有地址显示地址，没有添加地址按钮
        // Re-reads the cache on each click so an address added on another page shows up. With an
        // empty list the user is sent straight to the add address page instead of seeing the
        // dialog.
        mAddressList = GsonTools.getInstance(getActivity()).fromJsonList(CacheHelper.getInstance(getActivity()).getUserAddressCache(), AddressList.class);
        if (mAddressList.size() > 0) {
            mSelectAddlistView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            // A new adapter is built on each open, bound to the freshly read list.
            mAddAdapter = new addressAdapter(getActivity(), mAddressList);
            mSelectAddlistView.setAdapter(mAddAdapter);

            mSelectAddlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The pick is stored before the request so that the repaint after a successful
                    // update shows this address.
                    mAddressOBJ = mAddressList.get(i);
                    upDataOrder(null, mAddressList.get(i).id, null, null);
                    mSelectAddDialong.dismiss();
                }
            });
            // Leaving for the add address page dismisses the dialog first, then moves there with
            // the NEW_A_ADDRESS flag.
            mSelectAddBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectAddDialong.dismiss();
                    Bundle extras = new Bundle();
                    extras.putInt(myAddressFragment.ADD_ADDRESS, myAddressFragment.NEW_A_ADDRESS);
                    // Passes the container id, the flag bundle, this fragment, the new fragment
                    // and its tag to the hosting activity's popBackStack.
                    mActivity.popBackStack(R.id.user_center_container,
                            extras,
                            orderDetailsFragment.this,
                            addAddressFragment.newInstance(),
                            myAddressFragment.ADD_ADDRESS_FRAGMENT_TAG);
                }
            });
            mSelectAddDialong.show();
        } else {
            // No cached addresses: a toast explains it and the same add address navigation as the
            // dialog button runs.
            ToastHelper.showToast(getActivity(), R.string.address_is_null);
            Bundle extras = new Bundle();
            extras.putInt(myAddressFragment.ADD_ADDRESS, myAddressFragment.NEW_A_ADDRESS);
            mActivity.popBackStack(R.id.user_center_container,
                    extras,
                    this,
                    addAddressFragment.newInstance(),
                    myAddressFragment.ADD_ADDRESS_FRAGMENT_TAG);
        }

    }

    private void doCountSub() {
        // A quantity of 1 cannot go lower; from 3 this sends "2". The local count changes before
        // the request, and the repaint after success takes the server's prd_amt.
        if (countNum != 1) {
            countNum--;
            upDataOrder(countNum + "", null, null, null);
        }
    }

    private void doCountAdd() {
        // A zero count blocks increments; from 5 this sends "6".
        if (countNum != 0) {
            countNum++;
            upDataOrder(countNum + "", null, null, null);
        }
    }


    private void doCouponSelected() {
        // Re-reads the coupon cache on each click; item positions in the dialog map straight to
        // indices in this list.
        mCouponList = GsonTools.getInstance(getActivity()).fromJsonList(CacheHelper.getInstance(getActivity()).getUserCouponCache(), couponList.class);
        if (mCouponList.size() > 0) {
            mSelectCoulistView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            //绑定适配器
            mCouAdapter = new couponAdapter(getActivity(), mCouponList);
            mSelectCoulistView.setAdapter(mCouAdapter);

            mSelectCoulistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    mCouponOBJ = mCouponList.get(i);
                    upDataOrder(null, null, mCouponList.get(i).id, null);
                    mSelectCouDialong.dismiss();
                }
            });
            mSelectCancelCouBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSelectCouDialong.dismiss();
                    // Sends coupon id "0" to remove the coupon. mCouponOBJ is not cleared here.
                    upDataOrder(null, null, "0", null);
                }
            });
            mSelectCouDialong.show();
        } else {
            // With no cached coupons the dialog still opens showing the empty view, so the cancel
            // button can still remove a coupon already on the order.
            mSelectCancelCouBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSelectCouDialong.dismiss();
                    upDataOrder(null, null, "0", null);

                }
            });
            mSelectCoulistView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mSelectCouDialong.show();
            ToastHelper.showToast(getActivity(), R.string.coupon_is_null);
        }
    }

    @Override
    public void onClick(View view) {
        // Payment ids belong to views of the payment dialog, wired in setPayDialog; each payment
        // case dismisses that dialog before acting.
        switch (view.getId()) {
            case R.id.tuantuan_toolbar_left_back:
                LeftOnClickListener();
                break;
            case R.id.payment_alipay:
                mSelectPaymentDialog.dismiss();
                doPay(ALIPAY);
                break;
            case R.id.payment_close:
                mSelectPaymentDialog.dismiss();
                break;
            case R.id.payment_wxpay:
                mSelectPaymentDialog.dismiss();
                doPay(WXPAY);
                break;
            // Only layouts that contain rl_payment_ttcard deliver this id; setPayDialog skips the
            // listener when the view is absent.
            case R.id.rl_payment_ttcard:
                mSelectPaymentDialog.dismiss();
                payTTCard();
                break;
            case R.id.order_detail_address:
                doAddressSelect();
                break;
            case R.id.order_detail_goods_count_sub:
                doCountSub();
                break;
            case R.id.order_detail_goods_count_add:
                doCountAdd();
                break;
            case R.id.order_detail_goods_buy_coupon:
                doCouponSelected();
                break;
            case R.id.order_detail_logistics_return:
                // Return and exchange each ask for confirmation before sending; only the positive
                // button calls doReturnOrExchange.
                AlertDialog.Builder returnBuilder = new AlertDialog.Builder(getActivity());
                returnBuilder.setTitle(getResources().getText(R.string.return_title).toString());
                returnBuilder.setMessage(getResources().getText(R.string.return_body).toString());
                returnBuilder.setPositiveButton(getResources().getText(R.string.or_confirm).toString(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        doReturnOrExchange(ORDER_RETURN);
                    }
                });
                // The negative button does nothing beyond the dialog closing itself.
                returnBuilder.setNegativeButton(getResources().getText(R.string.or_cancel).toString(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                returnBuilder.show();
                break;
            case R.id.order_detail_logistics_exchange:
                AlertDialog.Builder exchangeBuilder = new AlertDialog.Builder(getActivity());
                exchangeBuilder.setTitle(getResources().getText(R.string.exchange_title).toString());
                exchangeBuilder.setMessage(getResources().getText(R.string.exchange_body).toString());
                exchangeBuilder.setPositiveButton(getResources().getText(R.string.or_confirm).toString(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        doReturnOrExchange(ORDER_EXCHANGE);
                    }
                });
                exchangeBuilder.setNegativeButton(getResources().getText(R.string.or_cancel).toString(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                exchangeBuilder.show();
                break;
            case R.id.order_detail_logistics_call:
                doPhoneCall();
                break;
            // The pay button opens the channel picker; initView decides whether it is clickable.
            case R.id.order_detail_confirm_pay_btn:
                selectWayOfPay();
                break;
            default:
                break;
        }
    }

    /**
     * ACTION_CALL dials straight away instead of opening the dialer, which on Android needs the
     * CALL_PHONE permission.
     */
    private void doPhoneCall() {
        Intent call = new Intent();
        call.setAction(Intent.ACTION_CALL);
        call.setData(Uri.parse("tel:4000000000"));
        getActivity().startActivity(call);
    }

    /**
     * 申请退货或换货
     */
    private void doReturnOrExchange(String type) {
        if (Utils.checkNetWork(getActivity())) {
            // Logs the URL and body; the body is serialized again for the request.
            Log.e(TAG, "url = https://api.shop.example/orderre" + mOrderDetail.id + "   json = " + new Gson().toJson(new putOrderReturnOrExchange(type)));
            OkHttpUtils
                    .putString()
                    .url("https://api.shop.example/orderre/" + mOrderDetail.id)
                    .content(new Gson().toJson(new putOrderReturnOrExchange(type)))
                    .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // String.valueOf turns a null message into "null", so contains never
                            // throws. A message carrying REE01 gets the change-not-allowed toast.
                            if (String.valueOf(e.getMessage()).contains("REE01")) {
                                Log.e(TAG, "onError , e = " + e.getMessage());
                                ToastHelper.showToast(getActivity(), R.string.order_change_not_allowed);
                            } else {
                                ToastHelper.showToast(getActivity(), R.string.network_err);
                                Log.e(TAG, "onError , e = " + e.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e(TAG, "onResponse , onResponse = " + response);
                            // The reply is the updated order: it replaces mOrderDetail, is
                            // repainted, and the caches are refreshed. No EventBus event is posted
                            // here, unlike in upDataOrder.
                            mOrderDetail = GsonTools.getInstance(orderDetailsFragment.this.getActivity()).fromJson(response, orderDetail.class);
                            ToastHelper.showToast(getActivity(), R.string.order_change_succeed);
                            initView();
                            GsonTools.getInstance(getActivity()).saveUserCouponCache();
                            GsonTools.getInstance(getActivity()).saveUserAddressCache();
                            GsonTools.getInstance(getActivity()).saveUserOrderCache();
                        }
                    });
        } else {
            ToastHelper.showToast(getActivity(), R.string.network_null);
        }
    }

    /**
     * 更新订单，传 null 的字段不修改
     */
    private void upDataOrder(String num, String address_id, String coupon_id, String balance_s) {
        // Each call changes one field; the rest are passed null. Callers send num from the
        // quantity buttons, address_id from the address picker, coupon_id from the coupon picker
        // ("0" to remove) and balance_s from the switch.
        if (Utils.checkNetWork(getActivity())) {
            Log.e(TAG, "json =  " + new Gson().toJson(new putOrder(num, address_id, coupon_id, balance_s)));
            OkHttpUtils
                    .putString()
                    .url("https://api.shop.example/order/" + mOrderDetail.id)
                    .content(new Gson().toJson(new putOrder(num, address_id, coupon_id, balance_s)))
                    .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Each error branch matches a substring of the exception message and
                            // shows a matching toast; unmatched messages show a generic network
                            // error.
                            String message = String.valueOf(e.getMessage());
                            if (message.contains("return coupon is a limit price coupon.")) {
                                Log.e(TAG, "onError , e = " + e.getMessage());
                                ToastHelper.showToast(getActivity(), R.string.order_coupon_not_allowed);
                            } else if (message.contains("this order have not an using coupon.")) {
                                Log.e(TAG, "onError , e = " + e.getMessage());
                                ToastHelper.showToast(getActivity(), R.string.order_not_select_coupon);
                            } else if (message.contains("You are requesting with an invalid credential.")) {
                                Log.e(TAG, "onError , e = " + e.getMessage());
                                ToastHelper.showToast(getActivity(), R.string.invalid_credential);
                            } else if (message.contains("ORDERE10")) {
                                // For these balance rejections the switch is turned off and the
                                // label reset. If the switch was on, setChecked(false) fires its
                                // listener, which sends another update with "0".
                                mBlanceSwitch.setChecked(false);
                                mBlanceText.setText(R.string.order_coupon_null);
                                ToastHelper.showToast(getActivity(), R.string.order_blance_not_enough);
                                Log.e(TAG, "onError , e = " + e.getMessage());
                            } else if (message.contains("ORDERE11")) {
                                mBlanceSwitch.setChecked(false);
                                mBlanceText.setText(R.string.order_coupon_null);
                                ToastHelper.showToast(getActivity(), R.string.order_blance_not_99);
                                Log.e(TAG, "onError , e = " + e.getMessage());
                            } else if (message.contains("ORDERE12")) {
                                mBlanceSwitch.setChecked(false);
                                mBlanceText.setText(R.string.order_coupon_null);
                                ToastHelper.showToast(getActivity(), R.string.order_blance_not_allow);
                                Log.e(TAG, "onError , e = " + e.getMessage());
                            } else {
                                ToastHelper.showToast(getActivity(), R.string.network_err);
                                Log.e(TAG, "onError , e = " + e.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            // Order of steps: replace the order, repaint it, refresh the cached
                            // lists, then tell other screens to reload their order list.
                            mOrderDetail = GsonTools.getInstance(orderDetailsFragment.this.getActivity()).fromJson(response, orderDetail.class);
                            initView();
                            GsonTools.getInstance(getActivity()).saveUserCouponCache();
                            GsonTools.getInstance(getActivity()).saveUserAddressCache();
                            GsonTools.getInstance(getActivity()).saveUserOrderCache();
                            // Subscribers listening for REFRESH_ORDER_LIST reload their order
                            // list.
                            EventBus.getDefault().post(new refreshFragment(refreshFragment.REFRESH_ORDER_LIST));
                        }
                    });
        } else {
            ToastHelper.showToast(getActivity(), R.string.network_null);
        }

    }

    //-------------------------------支付信息-------------------------------------

    /**
     * 选择支付方式
     */
    private void selectWayOfPay() {
        // The card layout is chosen only when the dialog is first built; a balance change after
        // that does not switch layouts.
        if (mSelectPaymentDialog == null)
            setPayDialog(isUserCardEnough()?R.layout.dialog_payment_select_ttcard:R.layout.dialog_payment_select);
        mSelectPaymentDialog.show();

    }

    /**
     * 用户卡余额是否足够
     */
    private boolean isUserCardEnough(){
        // Reads the cached user info and compares its card balance with the order total from
        // OrderUtils.getTotalPrice, both parsed as integers.
        userInfo _userInfo = GsonTools.getInstance(getActivity()).fromJson(CacheHelper.getInstance(getActivity()).getUserInfoCache(), userInfo.class);
        // Returns false when no user info is cached. user_cards must be an integer string; the
        // cards are compared with goods and post, what the card pay pages take.
        return (_userInfo != null && Integer.valueOf(_userInfo.user_cards) >= Integer.valueOf(OrderUtils.getTotalPrice(mOrderDetail)));
    }
    /**
     * 创建支付方式选择框及其中的 Button
     */
    private void setPayDialog(int layout) {
        // Inflates the chosen layout and routes its close, Alipay, WeChat and card views to this
        // fragment's onClick.
        View v = View.inflate(getActivity(), layout, null);
        mSelectPaymentDialog = new SelectPaymentDialog(getActivity(), v);
        mSelectPaymentDialog.setCancelable(true);
        mSelectPaymentDialog.getWindow().setWindowAnimations(R.style.paymentDialogWindowAnim); // 添加动画
        mPaymentClose = (Button) v.findViewById(R.id.payment_close);

        mPaymentAliPay = (RelativeLayout) v.findViewById(R.id.payment_alipay);
        mPaymentWXPay = (RelativeLayout) v.findViewById(R.id.payment_wxpay);
        mPaymentTTCard = (RelativeLayout) v.findViewById(R.id.rl_payment_ttcard);

        mPaymentClose.setOnClickListener(this);
        mPaymentAliPay.setOnClickListener(this);
        mPaymentWXPay.setOnClickListener(this);
        // The plain payment layout has no card row, so findViewById gives null and the card
        // listener is skipped.
        if (mPaymentTTCard != null) {
            mPaymentTTCard.setOnClickListener(this);
        }
    }

    /**
     * 发起付款请求
     */
    private void doPay(String type) {
        // POSTs the order id and channel to the charge endpoint. The response body is passed on
        // unchanged as the charge for PaymentActivity.
        if (Utils.checkNetWork(getActivity())) {
            OkHttpUtils
                    .postString()
                    .url("https://api.shop.example/charge")
                    .content(new Gson().toJson(new postPayOrder(mOrderDetail.id, type)))
                    .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e(TAG, "onError , e = " + e.getMessage());
                            if (String.valueOf(e.getMessage()).contains("customer info is null.")) {
                                ToastHelper.showToast(getActivity(), R.string.address_is_null_not_allowed);
                            } else {
                                ToastHelper.showToast(getActivity(), R.string.network_err);
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e(TAG, "onResponse , onResponse = " + response);
                            Intent intent = new Intent(getActivity(), PaymentActivity.class);
                            // PaymentActivity reads the charge JSON from this extra key.
                            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", response);//ping++官方的官方标签
                            // Uses the fragment's startActivityForResult so the result comes back
                            // to this fragment's onActivityResult.
                            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                        }
                    });
        } else {
            ToastHelper.showToast(getActivity(), R.string.network_null);
        }
    }

    /**
     * 支付的返回页
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with other request codes, or with a non-OK result code, are ignored.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // The raw pay_result string is toasted first, then error_msg is checked for
                // specific failures.
                String result = data.getExtras().getString("pay_result");
                ToastHelper.showToast(getActivity(), result);
                /* 处理返回值 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                Log.e(TAG, "onActivityResult errorMsg =  " + errorMsg + "   extraMsg = " + extraMsg);
                // Calling contains on errorMsg requires the error_msg extra to be present.
                if (errorMsg.contains("user_cancelled")) {
                    ToastHelper.showToast(getActivity(), R.string.user_cancel_pay);
                }
                if (errorMsg.contains("wx_app_not_installed")) {
                    ToastHelper.showToast(getActivity(), "您还没有安装微信");
                }
            }
        }
    }


    //--------------------------------------------------------------------------------------------------------

    /**
     * 天天卡支付
     */
    private void payTTCard() {
        // The current order goes as a Serializable under ORDER_OBJ, so the card pay page gets the
        // same object key the order list uses.
        Bundle extras = new Bundle();
        extras.putSerializable(myOrderFragment.ORDER_OBJ,mOrderDetail);
        // Opens CardPayResultFragment in the user center container under the
        // ORDER_CARD_PAY_FRAGMENT tag, passing this fragment as well.
        mActivity.popBackStack(R.id.user_center_container,
                    extras,
                    this,
                    CardPayResultFragment.newInstance(),
                    myOrderFragment.ORDER_CARD_PAY_FRAGMENT);
    }
}
