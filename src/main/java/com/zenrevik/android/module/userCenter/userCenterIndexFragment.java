/*
 * Shows the signed-in user's account summary, with avatar, name, balance, points, red-bag count
 * and game-card count, and sends taps on each row to a detail screen. When a token exists,
 * initViewByData fills the header from the cached user-info JSON. If that cache is empty, it
 * fetches the record from the server, caches it and calls itself again so the cached branch runs.
 * It also loads the order, coupon, point, address, red-bag, action and prize lists from the cache
 * into fields that onClick later packs into bundles for UserDetailActivity. A refreshFragment
 * event asking for a user-info refresh reruns the same fill, and the EventBus subscription lasts
 * from onCreateView to onDestroyView.
 */
package com.zenrevik.android.module.userCenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.model.eventBusEntity.refreshFragment;
import com.zenrevik.android.model.netEntity.userCenter.ActionList;
import com.zenrevik.android.model.netEntity.userCenter.AddressList;
import com.zenrevik.android.model.netEntity.userCenter.GameCard;
import com.zenrevik.android.model.netEntity.userCenter.PointList;
import com.zenrevik.android.model.netEntity.userCenter.PriceList;
import com.zenrevik.android.model.netEntity.userCenter.couponList;
import com.zenrevik.android.model.netEntity.userCenter.orderDetail;
import com.zenrevik.android.model.netEntity.userCenter.redBagList;
import com.zenrevik.android.model.netEntity.userCenter.shopInfo;
import com.zenrevik.android.model.netEntity.userCenter.userInfo;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.entrance.tvMall.mallActivity;
import com.zenrevik.android.module.entrance.tvShake.activity.GameActivity;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.module.regiestAndlogin.loginActivity;
import com.zenrevik.android.module.userCenter.action.ActionActivity;
import com.zenrevik.android.module.userCenter.address.AddressActivity;
import com.zenrevik.android.module.userCenter.banlance.BalanceActivity;
import com.zenrevik.android.module.userCenter.gamecard.GameCardActivity;
import com.zenrevik.android.module.userCenter.point.MyPointActivity;
import com.zenrevik.android.module.userCenter.prize.PrizeActivity;
import com.zenrevik.android.module.userCenter.redbag.MyRedBagActivity;
import com.zenrevik.android.utils.CacheHelper.CacheCleanManager;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.OrderSelectDialog;
import com.zenrevik.android.widget.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * The fragment is its own click listener for every row, so all navigation goes through one switch
 * in onClick keyed on the view id.
 */
public class userCenterIndexFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key the shop screen reads to tell whether the user owns a shop; the value stored
     * under it is HAVE_SHOP or HAVE_NO_SHOP.
     */
    public static final String IF_HAVE_SHOP_TAG = "if_have_shop";
    /**
     * 1 is sent when user_shop holds anything other than "0", and 0 when it is exactly "0".
     */
    private static int HAVE_SHOP = 1;
    private static int HAVE_NO_SHOP = 0;

    /**
     * 用户中心所有子Fragment的Tag
     */
    public static final String USER_INFO_FRAGMEN_TAG = "USERINFO_FRAGMENT";
    public static final String USER_ADDRESS_FRAGMEN_TAG = "ADDRESS_FRAGMENT";
    public static final String USER_PRIZE_FRAGMEN_TAG = "PRIZE_FRAGMENT";
    public static final String USER_ACTION_FRAGMEN_TAG = "ACTION_FRAGMENT";
    public static final String USER_REDBAG_FRAGMEN_TAG = "REDBAG_FRAGMENT";
    public static final String USER_POINT_FRAGMEN_TAG = "POINT_FRAGMENT";
    public static final String USER_CARD_FRAGMEN_TAG = "CARD_FRAGMENT";
    public static final String USER_COUPON_FRAGMEN_TAG = "COUPON_FRAGMENT";
    public static final String USER_ORDER_FRAGMEN_TAG = "ORDER_FRAGMENT";
    public static final String USER_MESSAGE_FRAGMEN_TAG = "MESSAGE_FRAGMENT";
    public static final String USER_CONCERN_FRAGMEN_TAG = "CONCERN_FRAGMENT";
    public static final String USER_SET_FRAGMEN_TAG = "USERSET_FRAGMENT";
    public static final String USER_SHOP_FRAGMEN_TAG = "SHOP_FRAGMENT";


    /**
     * userCenterIndexFragment 发送   -----》UserDetailActivity接受  的实体
     * TAG  用来Detail接受后指定类型
     * Bundle  用来携带的数据
     */
    public static final String START_USER_DETAIL_TAG = "START_USER_DETAIL_TAG";
    public static final String START_USER_DETAIL_BUNDLE = "START_USER_DETAIL_BUNDLE";

    /**
     * Bundle keys under which onClick stores cached data for the detail screen; the receiving side
     * must read with the same strings.
     */
    public static final String USER_INFO = "user_info";
    public static final String USER_IMG_BITMAP = "user_img_bitmap";
    public static final String ORDER_LIST = "order_list";
    public static final String COUPON_LIST = "coupon_list";
    public static final String POINT_LIST = "point_list";
    public static final String ADDRESS_LIST = "address_list";
    public static final String PRIZE_LIST = "action_list";
    public static final String REDBAG_LIST = "redbag_list";
    public static final String ACTION_LIST = "action_list";
    public static final String SHOP_INFO = "shop_info";
    /**
     * Parsed user-info record, null until the cache or the network supplies it; the shop click and
     * the game-card filter both check for that null.
     */
    private userInfo mUserInfoCacher;

    /**
     * Evaluated per instance, so log lines carry the runtime class's simple name.
     */
    public final String TAG = getClass().getSimpleName();
    private SimpleDraweeView mUserImg;
    private TextView mUserName;
    private RelativeLayout mMyOrder;
    private RelativeLayout mMyShop, mMyCoupon;
    private RelativeLayout mMyAddress;
    private LinearLayout mMyPoint, mMyCard, mMyAmount, mMyRedbag;
    private TextView mMyAmountNum, mMyPointNum, mTvGameCardNum, mMyRedbagNum;
    private RelativeLayout mMyAction, mMyPrize, mMyPointStore;
    private ImageView mSetting;
    private ImageView mIvGameBanner;
    /**
     * Built lazily by showExplainDialog and kept for reuse, together with the WebView inside it.
     */
    private OrderSelectDialog mH5Dialong;
    private WebView mH5WebView;
    /**
     * Each list is replaced by a freshly parsed one on every run of initViewByData, and onClick
     * hands them to the detail screen cast to Serializable.
     */
    private List<orderDetail> mOrderList = new ArrayList<>();
    private List<couponList> mCouponList = new ArrayList<>();
    private List<PointList> mPointList = new ArrayList<>();
    private List<redBagList> mRedbagList = new ArrayList<>();
    private List<AddressList> mAddressList = new ArrayList<>();
    private List<ActionList> mActionList = new ArrayList<>();
    private List<PriceList> mPriceList = new ArrayList<>();
    /**
     * Set only by the getUserShopInfo response, so it stays null when the user has no shop or that
     * request has not returned yet.
     */
    private shopInfo mShopInfo;

    public static Fragment newInstance() {
        Fragment fragment = new userCenterIndexFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_user_center_index;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroyView; greenrobot EventBus throws
        // if the same subscriber registers twice, so the two calls must stay matched across view
        // recreation.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        EventBus.getDefault().register(this);
        // findView must run first because initView and initViewByData both dereference the fields
        // it assigns.
        findView(view);
        initView();
        initViewByData();
        return view;
    }

    /**
     * Hides the shared toolbar, sets its title and routes its left button to onClick, whose first
     * case finishes the host activity.
     */
    private void initToolBar() {
        super.setDefaultToolBarVisiable(false, 0);
        super.setTitleText(getResources().getText(R.string.user_center).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
    }

    /**
     * Each cast must match the widget type in fragment_user_center_index, or the lookup throws
     * ClassCastException when the view is first built.
     */
    private void findView(View view) {
        mUserImg = (SimpleDraweeView) view.findViewById(R.id.user_center_user_img);
        mUserName = (TextView) view.findViewById(R.id.user_center_user_name);
        mMyAmountNum = (TextView) view.findViewById(R.id.user_center_my_amount_num);

        mMyShop = (RelativeLayout) view.findViewById(R.id.user_center_my_shop);
        mMyOrder = (RelativeLayout) view.findViewById(R.id.user_center_my_order);
        mMyCoupon = (RelativeLayout) view.findViewById(R.id.user_center_my_coupon);
        mMyPoint = (LinearLayout) view.findViewById(R.id.user_center_my_point);
        mMyCard = (LinearLayout) view.findViewById(R.id.user_center_index_my_card);
        mMyAmount = (LinearLayout) view.findViewById(R.id.user_center_my_amount);
        mMyPointNum = (TextView) view.findViewById(R.id.user_center_index_my_ponit_num);
        mTvGameCardNum = (TextView) view.findViewById(R.id.user_center_index_my_card_num);
        mMyRedbag = (LinearLayout) view.findViewById(R.id.user_center_my_redbag);
        mMyRedbagNum = (TextView) view.findViewById(R.id.user_center_index_my_redbag_num);

        mMyAction = (RelativeLayout) view.findViewById(R.id.user_center_my_action);
        mMyPrize = (RelativeLayout) view.findViewById(R.id.user_center_my_prize);
        mMyAddress = (RelativeLayout) view.findViewById(R.id.user_center_my_address);
        mMyPointStore = (RelativeLayout) view.findViewById(R.id.user_center_my_point_store);
        mSetting = (ImageView) view.findViewById(R.id.user_center_iv_setting);
        mIvGameBanner = (ImageView) view.findViewById(R.id.user_center_iv_game_banner);
    }

    /**
     * Every clickable row reports to this fragment's onClick, so a new row needs both a listener
     * here and a case there.
     */
    private void initView() {
        mUserImg.setOnClickListener(this);
        mMyShop.setOnClickListener(this);
        mMyOrder.setOnClickListener(this);
        mMyCoupon.setOnClickListener(this);
        mMyPoint.setOnClickListener(this);
        mMyCard.setOnClickListener(this);
        mMyAmount.setOnClickListener(this);
        mMyRedbag.setOnClickListener(this);
        mMyAction.setOnClickListener(this);
        mMyPrize.setOnClickListener(this);
        mMyPointStore.setOnClickListener(this);
        mMyAddress.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mIvGameBanner.setOnClickListener(this);
    }

    /**
     * The whole method is skipped when there is no token, which leaves the layout's default texts;
     * every click then leads to login.
     */
    private void initViewByData() {
        if (Utils.getToken(getActivity()) != null) {
            // A null parse result, for example from an empty cache, sends control to the network
            // branch below.
            mUserInfoCacher = GsonTools.getInstance(getActivity()).fromJson(CacheHelper
                    .getInstance(getActivity()).getUserInfoCache(), userInfo.class);
            if (mUserInfoCacher != null) {
                // The avatar path is appended to a fixed image base URL. The drawing cache is
                // enabled so the shop click can later pass the rendered bitmap.
                if (mUserInfoCacher.user_icon != null) {
                    FrescoImage.getInstance().
                            getNetImage("http://cdn.groupmall.example/" + mUserInfoCacher.user_icon, mUserImg);
                    mUserImg.setDrawingCacheEnabled(true);
                }

                // Shows the nickname and falls back to the phone number; if both are null the name
                // view keeps its current text.
                if (mUserInfoCacher.user_nick != null) {
                    mUserName.setText(mUserInfoCacher.user_nick);
                } else if (mUserInfoCacher.user_phone != null) {
                    mUserName.setText(mUserInfoCacher.user_phone);
                }

                // The unit character is stripped before formatting, and getSpannable then shrinks
                // the last character of the formatted text to 0.7 size.
                String amountText = Utils.formatPrince(mUserInfoCacher.user_balance.replace("元", ""));
                mMyAmountNum.setText(getSpannable(amountText, Color.parseColor("#f7991e")));
                // The id must be a decimal string, or parseInt throws NumberFormatException.
                CacheHelper.getInstance(getActivity()).saveUserId(Integer.parseInt(mUserInfoCacher.id));
                // "0" marks a user with no shop, so the shop request is made only when the field
                // holds some other value.
                if (!mUserInfoCacher.user_shop.equals("0")) {
                    getUserShopInfo(mUserInfoCacher.id);
                }
            } else {
                // With no network only a toast appears, and the header stays empty until a later
                // refresh event.
                if (Utils.checkNetWork(getActivity())) {
                    OkHttpUtils
                            .get()
                            .url("https://backend.groupmall.example/user")
                            .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    ToastHelper.showToast(getActivity(), R.string.network_err);
                                }

                                @Override
                                public void onResponse(String response) {
                                    // The raw response is cached first so the initViewByData call
                                    // below finds a non-null cache and takes the cached branch,
                                    // which ends the recursion after one round.
                                    CacheHelper.getInstance(getActivity()).saveUserInfoCache(response);
                                    mUserInfoCacher = GsonTools.getInstance(getActivity()).fromJson(response, userInfo.class);
                                    // Masks the phone by keeping characters 0 to 2 and 7 to 10, so
                                    // "abcdefghijk" shows as "abc****hijk". The recursive call
                                    // right after resets both texts with the cached-branch
                                    // formatting.
                                    mUserName.setText(mUserInfoCacher.user_phone.substring(0, 3) + "****" + mUserInfoCacher.user_phone.substring(7, 11));
                                    mMyAmountNum.setText("余额：" + Utils.formatPrince(mUserInfoCacher.user_balance));
                                    initViewByData();
                                }
                            });
                } else {
                    ToastHelper.showToast(getActivity(), R.string.network_null);
                }
            }

            // These list reads run at once, even while the user-info request is still pending,
            // because they depend only on the cache.
            mOrderList = GsonTools.getInstance(getActivity()).fromJsonList(
                    CacheHelper.getInstance(getActivity()).getUserOrderCache(), orderDetail.class);

            mCouponList = GsonTools.getInstance(getActivity()).fromJsonList(
                    CacheHelper.getInstance(getActivity()).getUserCouponCache(), couponList.class);

            mPointList = GsonTools.getInstance(getActivity()).fromJsonList(
                    CacheHelper.getInstance(getActivity()).getUserPointCache(), PointList.class);

            mAddressList = getAddressLists();

            mRedbagList = GsonTools.getInstance(getActivity()).fromJsonList(
                    CacheHelper.getInstance(getActivity()).getUserRedbagCache(), redBagList.class);

            mActionList = GsonTools.getInstance(getActivity()).fromJsonList(
                    CacheHelper.getInstance(getActivity()).getUserActionCache(), ActionList.class);

            mPriceList = GsonTools.getInstance(getActivity()).fromJsonList(
                    CacheHelper.getInstance(getActivity()).getUserPrizeCache(), PriceList.class);

            // Sums point_amount over every entry and appends the unit. For example, amounts "10"
            // and "25" reduce to 35 and display as "35分". The size check keeps reduce from running
            // on an empty list, and each amount must parse as an int.
            if (mPointList.size() > 0) {
                Observable.from(mPointList)
                        .map(pointList -> Integer.parseInt(pointList.point_amount))
                        .reduce((i, j) -> i + j)
                        .map(i -> getSpannable(i + "分", Color.parseColor("#2cc7ba")))
                        .subscribe(ss -> mMyPointNum.setText(ss));
            }

            // Shows the red-bag count with its unit. With an empty list the view keeps its
            // previous text.
            if (mRedbagList.size() > 0) {
                mMyRedbagNum.setText(getSpannable(mRedbagList.size() + "个", Color.parseColor("#f15e5e")));
            }

            // Parses the cached game-card JSON into a list of GameCard, and any failure reaches
            // the error handler, which only prints the trace. The filter drops the emission when
            // no user record is loaded. The number shown is user_cards from that record, not the
            // parsed list's size.
            CacheHelper.getInstance(getActivity()).getCache("key_game_card_cache")
                    .map(s -> (new Gson().fromJson(s, new TypeToken<List<GameCard>>() {
                    }.getType())))
                    .map(o -> (List<GameCard>) o)
                    .map(gameCards -> String.valueOf(gameCards.size()))
                    .filter(s -> mUserInfoCacher != null)
                    .subscribe(s -> mTvGameCardNum.setText(getSpannable(mUserInfoCacher.user_cards + "张", Color.parseColor("#2bc14e"))), throwable -> {
                        throwable.printStackTrace();
                    });
        }
    }

    /**
     * Fetches the shop record for the given id with the saved token, caches the response and
     * parses it into mShopInfo for the shop click. A failure only shows a toast and leaves
     * mShopInfo unchanged.
     */
    private void getUserShopInfo(String userId) {
        if (Utils.checkNetWork(getActivity())) {
            OkHttpUtils
                    .get()
                    .url("https://backend.groupmall.example/myshop/" + userId)
                    .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastHelper.showToast(getActivity(), R.string.network_err);
                        }

                        @Override
                        public void onResponse(String response) {
                            CacheHelper.getInstance(getActivity()).saveUserShopInfoCache(response);
                            mShopInfo = GsonTools.getInstance(getActivity()).fromJson(response, shopInfo.class);
                        }
                    });
        } else {
            ToastHelper.showToast(getActivity(), R.string.network_null);
        }

    }

    /**
     * Runs on the main thread so the view updates are allowed; events carrying any other
     * where2Refresh value are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(refreshFragment event) {
        String msg = "onEventMainThread====" + event.getWhere2Refresh() + "  \n更新个人信息成功";
        if (event.getWhere2Refresh().equals(refreshFragment.REFRESH_USER_INFO)) {
            initViewByData();
            Log.e(TAG, msg);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops events from reaching the view fields of a destroyed
        // view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Without a token, every click, the back arrow included, opens the login screen instead.
        if (Utils.getToken(getActivity()) == null) {
            loginActivity.start(getActivity());
        } else {
            switch (v.getId()) {
                // Back arrow of the shared toolbar, which initToolBar wires to this listener.
                case R.id.tuantuan_toolbar_left_back:
                    getActivity().finish();
                    break;
                case R.id.user_center_user_img:
                    // Passes the whole cached user record, which may still be null if neither the
                    // cache nor the network has supplied it.
                    Bundle user = new Bundle();
                    user.putSerializable(USER_INFO, mUserInfoCacher);
                    startUserDetailActivity(USER_INFO_FRAGMEN_TAG, user);
                    break;
                case R.id.user_center_my_amount:
                    BalanceActivity.start(getActivity());
                    break;
                case R.id.user_center_my_redbag:
                    MyRedBagActivity.start(getActivity());
                    break;
                case R.id.user_center_index_my_card:
                    GameCardActivity.start(getActivity());
                    break;
                case R.id.user_center_my_point:
                    MyPointActivity.start(getActivity());
                    break;
                case R.id.user_center_iv_setting:
                    Log.d(TAG, "onConfirmClick: user_center_setting");
                    startUserDetailActivity(USER_SET_FRAGMEN_TAG);
                    break;

                case R.id.user_center_iv_game_banner:
                    gotoGame();
                    break;
                case R.id.user_center_my_shop:
                    // Ignores the tap until a user record exists, since the branch below reads
                    // user_shop.
                    if (mUserInfoCacher == null) {
                        break;
                    }
                    Bundle shop = new Bundle();
                    // When user_shop is "0", only HAVE_NO_SHOP (0) is sent. Any other value sends
                    // HAVE_SHOP (1) together with the avatar's drawing-cache bitmap and mShopInfo,
                    // and either of those may be null if the avatar or the shop request has not
                    // loaded.
                    if (mUserInfoCacher.user_shop.equals("0")) {
                        shop.putInt(IF_HAVE_SHOP_TAG, HAVE_NO_SHOP);
                    } else {
                        shop.putInt(IF_HAVE_SHOP_TAG, HAVE_SHOP);
                        shop.putParcelable(USER_IMG_BITMAP, mUserImg.getDrawingCache());
                        shop.putSerializable(SHOP_INFO, mShopInfo);
                    }
                    startUserDetailActivity(USER_SHOP_FRAGMEN_TAG, shop);
                    break;

                case R.id.user_center_my_order:
                    Bundle order = new Bundle();
                    // The cast relies on the List returned by GsonTools being Serializable.
                    order.putSerializable(ORDER_LIST, (Serializable) mOrderList);
                    startUserDetailActivity(USER_ORDER_FRAGMEN_TAG, order);
                    break;
                case R.id.user_center_my_coupon:
                    Bundle coupon = new Bundle();
                    coupon.putSerializable(COUPON_LIST, (Serializable) mCouponList);
                    startUserDetailActivity(USER_COUPON_FRAGMEN_TAG, coupon);
                    break;
                case R.id.user_center_my_address:
                    AddressActivity.start(getActivity());
                    break;
                case R.id.user_center_my_action:
                    ActionActivity.start(getActivity());
                    break;
                case R.id.user_center_my_prize:
                    PrizeActivity.start(getActivity());
                    break;
                case R.id.user_center_my_point_store:
                    mallActivity.start(getActivity());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Parses the cached address JSON into a list of AddressList.
     */
    private List<AddressList> getAddressLists() {

        return GsonTools.getInstance(getActivity())
                .fromJsonList(CacheHelper.getInstance(getActivity()).getUserAddressCache(), AddressList.class);
    }

    /**
     * Overload that replaces the fragment without arguments.
     */
    private void fragmentReplace(Fragment fragment, String tag) {
        fragmentReplace(fragment, null, tag);
    }

    /**
     * Opens the detail screen with a tag only and no bundle.
     */
    private void startUserDetailActivity(String tag) {
        startUserDetailActivity(tag, null);
    }

    /**
     * The tag tells UserDetailActivity which page to show. The bundle is attached only when
     * non-null, so the receiver must cope with its absence.
     */
    private void startUserDetailActivity(String tag, Bundle bundle) {
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        intent.putExtra(START_USER_DETAIL_TAG, tag);

        if (bundle != null) {
            intent.putExtra(START_USER_DETAIL_BUNDLE, bundle);
        }

        startActivity(intent);
    }

    /**
     * Swaps the fragment into the host's entrance_container and adds the transaction to the back
     * stack so Back returns here; the cast requires the host to be an entranceActivity.
     */
    private void fragmentReplace(Fragment fragment, Bundle bundle, String tag) {
        ((entranceActivity) getActivity()).showBack(true);
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.entrance_container, fragment, tag)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The dialog and its WebView are built, and the page loaded, only on the first call; later
     * calls show the same instance again.
     */
    private void showExplainDialog() {
        if (mH5Dialong == null) {
            View h5 = View.inflate(getActivity(), R.layout.dialong_tvshake_h5, null);
            mH5Dialong = new OrderSelectDialog(getActivity(), h5, null);
            mH5Dialong.getWindow().setWindowAnimations(R.style.selectDialogWindowAnim);
            mH5WebView = (WebView) h5.findViewById(R.id.tvshake_h5_webview);
            mH5WebView.loadUrl("http://www.termsite.example/provision/");
            mH5Dialong.setCancelable(true);
        }
        mH5Dialong.show();
    }

    /**
     * Confirming deletes the token, runs the shared-preference cleaner, starts login and finishes
     * the host so Back cannot return here. The cancel handler is empty because the dialog
     * dismisses itself.
     */
    private void doLogOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getText(R.string.exit_title).toString());
        builder.setMessage(getResources().getText(R.string.exit_body).toString());
        builder.setPositiveButton(getResources().getText(R.string.confirm).toString(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CacheHelper.getInstance(getActivity()).deleteUserToken();
                CacheCleanManager.cleanSharedPreference(getActivity());
                Intent goToLogin = new Intent(getActivity(), loginActivity.class);
                startActivity(goToLogin);
                getActivity().finish();
            }
        });
        builder.setNegativeButton(getResources().getText(R.string.cancel).toString(), (dialog, which) -> {
        });
        builder.show();
    }

    // 进入游戏页面
    private void gotoGame() {
        // Plain launch with no extras.
        Intent toGame = new Intent(getActivity(), GameActivity.class);
        startActivity(toGame);
    }

    /**
     * Colors the whole input and keeps it at normal size except the last character, the unit,
     * which drops to 0.7 size. For example, in "35分" the "35" stays at 1.0 and "分" becomes 0.7.
     * The input needs at least one character, since the spans are indexed from its length minus
     * one.
     */
    private SpannableString getSpannable(String input, int color) {
        SpannableString ss1 = new SpannableString(input);
        ss1.setSpan(new RelativeSizeSpan(1.0f), 0, input.length() - 1, 0);
        ss1.setSpan(new RelativeSizeSpan(0.7f), input.length() - 1, input.length(), 0);
        ss1.setSpan(new
                ForegroundColorSpan(color), 0, input.length(), 0);
        return ss1;
    }
}
