/*
 * Shows the detail screen for one product, whose id arrives in the fragment arguments, and lets
 * the user share it, phone in an order, place an online order or toggle it in their own shop.
 * onCreateView reads the arguments and the cached shop info, finds the views, then starts an
 * asynchronous GET whose response fills every view through initView. The isInShop flag is set from
 * the cached shop product ids, then flipped after each successful add/remove request. The shared
 * putShopPrds object is refilled on each toggle click. Login and network checks guard every
 * request.
 */
package com.zenrevik.android.module.entrance.tvMall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.postJSONEntity.postCreatOrder;
import com.zenrevik.android.model.netEntity.postJSONEntity.putShopInfo;
import com.zenrevik.android.model.netEntity.postJSONEntity.putShopPrds;
import com.zenrevik.android.model.netEntity.tvMall.goodsDetail.goodDetail;
import com.zenrevik.android.model.netEntity.userCenter.orderDetail;
import com.zenrevik.android.model.netEntity.userCenter.shopInfo;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.module.regiestAndlogin.loginActivity;
import com.zenrevik.android.module.userCenter.order.orderDetailsFragment;
import com.zenrevik.android.module.userCenter.userCenterActivity;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.WXShareHelper.WXShareHelper;
import com.zenrevik.android.widget.FlowIndicator;
import com.zenrevik.android.widget.RollViewPagerAdapter;
import com.zenrevik.android.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：商品详情
 */
public class mallGoodsDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag taken from the runtime class name.
     */
    public final String TAG = getClass().getSimpleName();

    private ViewPager mTopImg;
    private FlowIndicator mIndicator;
    private TextView mGoodsName;
    private TextView mGoodsPrince;
    private TextView mGoodsBody;
    private TextView mGoodsFreight;
    private TextView mTvShare;


    private int screenWidth;
    private RollViewPagerAdapter mAdapter;
    /**
     * Top-image URLs handed to the rolling pager adapter; initView appends to it after the product
     * loads.
     */
    private List<String> mTopImgUrls = new ArrayList<String>();

    private TextView mGoodsStock;
    private LinearLayout mShowImgContaner;

    private Button mPhoneBuy;
    private Button mOnlineBuy;
    private Button mAddOrRemove2Shop;

    /**
     * Parsed product response; null until the GET succeeds, so the share action checks it first.
     */
    private goodDetail mGoodeDetail;
    private orderDetail mOrderDetail;
    /**
     * Reused request body for the shop toggle: onClick overwrites both its add and remove arrays
     * before each request.
     */
    private putShopPrds mPrds;
    /**
     * Shop info parsed from the cache in getBundle; its prds ids decide the initial favourite
     * state.
     */
    private shopInfo mShopInfo;
    private Drawable inShop;
    private Drawable outShop;
    private String mPid;
    /**
     * True while this product is in the user's shop; drives both the button look and whether the
     * next click adds or removes.
     */
    private boolean isInShop = false;
    private WXShareHelper mWXShareHelper;

    /**
     * Set from the arguments; when true the status-bar color and height are left untouched.
     */
    private boolean mIsFromShake;

    public static Fragment newInstance() {
        Fragment fragment = new mallGoodsDetailFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_goods_detail;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The steps run in order: getBundle must set mPid before getGoodsData builds the request,
        // and findView must bind the views before the response reaches initView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mWXShareHelper = WXShareHelper.getInstance(getActivity());
        getBundle();
        findToolBar(view);
        initToolBar();
        findView(view);
        getGoodsData();

        if(!mIsFromShake) {
            setFragmentStatusBarColor(0);
            setFragmentStatusBarHeight(view);
        }
        return view;
    }


    /**
     * Missing arguments leave mPid null and mIsFromShake false, but the cached shop info and an
     * empty putShopPrds are still prepared.
     */
    private void getBundle(){
        Bundle bundle = getArguments();
        if(bundle != null){
            mPid = bundle.getString("goods_pid");
            mIsFromShake = bundle.getBoolean("KEY_FROM_SHAKE", false);

        }
        // GsonTools is initialised with the activity before its static fromJson is used on the
        // cached shop info.
        GsonTools.getInstance(getActivity());
        mShopInfo = GsonTools.fromJson(CacheHelper.getInstance(getActivity()).getUserShopInfoCache(), shopInfo.class);
        mPrds = new putShopPrds();
    }

    private void initToolBar(){
        super.setDefaultToolBarVisiable(true,0);
        super.setTitleText(getResources().getText(R.string.goods_detail).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
        super.setRightVisiable(true);
        super.setRightOnClickListener(this);
    }

    /**
     * Binds views and listeners, makes the top pager a square as wide as the screen, and prepares
     * the two favourite icons.
     */
    private void findView(View view){
        screenWidth = CacheHelper.getInstance(getActivity()).getScreenWidth();
        mTopImg = (ViewPager) view.findViewById(R.id.roll_view);
        mIndicator= (FlowIndicator)view.findViewById(R.id.roll_view_pager_circle_flow_indicator);
        mGoodsName = (TextView) view.findViewById(R.id.goods_detail_name);
        mGoodsPrince = (TextView) view.findViewById(R.id.goods_detail_prince);
        mGoodsFreight = (TextView) view.findViewById(R.id.goods_detail_freight);
        mGoodsStock = (TextView) view.findViewById(R.id.goods_detail_stock);
        mGoodsBody = (TextView)view.findViewById(R.id.goods_detail_body);
        mTvShare = (TextView)view.findViewById(R.id.tv_good_detail_share);
        mShowImgContaner = (LinearLayout)view.findViewById(R.id.goods_detail_show_img_container);
        mPhoneBuy = (Button)view.findViewById(R.id.goods_detail_phone_buy);
        mOnlineBuy = (Button)view.findViewById(R.id.goods_detail_online_buy);
        mAddOrRemove2Shop = (Button)view.findViewById(R.id.goods_detail_add_or_remove_2_shop);
        mPhoneBuy.setOnClickListener(this);
        mOnlineBuy.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mAddOrRemove2Shop.setOnClickListener(this);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(screenWidth,screenWidth);
        mTopImg.setLayoutParams(params);


        // setCompoundDrawables draws nothing unless bounds are set, so both icons get explicit
        // bounds here.
        inShop =getResources().getDrawable(R.mipmap.collection_hover);
        inShop.setBounds(0, 0, inShop.getMinimumWidth(), inShop.getMinimumHeight());
        outShop =getResources().getDrawable(R.mipmap.collection_default);
        outShop.setBounds(0, 0, inShop.getMinimumWidth(), inShop.getMinimumHeight());
    }

    /**
     * Without network only a toast is shown and the page stays empty; otherwise the product is
     * fetched by pid.
     */
    private void getGoodsData(){
        if(Utils.checkNetWork(getActivity())) {
            OkHttpUtils.get()
                    .url("http://app.mallsvc.example/productinfo/?pid=" + mPid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e(TAG,"onError , e = " +e.getMessage());
                            ToastHelper.showToast(getActivity(), R.string.network_err);
                        }

                        @Override
                        public void onResponse(String response) {
                            // The callback can arrive after the fragment is detached; without this
                            // check getActivity-based calls below would fail.
                            if (getActivity() == null) return; // the screen was left
                            mGoodeDetail = GsonTools.fromJson(response,goodDetail.class);
                            if(mGoodeDetail != null){
                                // Shop goods are cached only when a user token exists, then the
                                // views are filled.
                                if(CacheHelper.getInstance(getActivity()).getUserToken() != null) {
                                    GsonTools.getInstance(getActivity()).saveShopGoodsCache();
                                }
                                initView();
                            }
                        }
                    });
        }else {
            ToastHelper.showToast(getActivity(), R.string.network_null);
        }
    }

    /**
     * Fills all views from mGoodeDetail; called only after a non-null parse.
     */
    private void initView(){

        for(int i = 0;i<mGoodeDetail.topimg.size();i++){
            mTopImgUrls.add(mGoodeDetail.topimg.get(i));
        }

        mAdapter = new RollViewPagerAdapter(getActivity(),mTopImgUrls);
        mTopImg.setAdapter(mAdapter);
        // The start page is a multiple of the image count, so position % count is 0 and the
        // indicator starts on its first dot; with 3 images the pager starts at page 300.
        mTopImg.setCurrentItem(mAdapter.getImageCount()*100);
        mTopImg.addOnPageChangeListener(new topImgOnChangeListener());
        mIndicator.setCount(mAdapter.getImageCount());

        mGoodsName.setText(mGoodeDetail.title);
        // The price string is parsed as an int before formatting, so a non-numeric price throws
        // here.
        SpannableString ss = new SpannableString("￥"+Utils.yuanWithoutTrailingZeros(Integer.parseInt(mGoodeDetail.price)));
        // Shrinks only the first character, the ￥ sign, to 65% of the text size.
        ss.setSpan(new RelativeSizeSpan(0.65f), 0, 1, 0);
        mGoodsPrince.setText(ss);
        mGoodsStock.setText("库存:"+mGoodeDetail.stock);
        mGoodsBody.setText(mGoodeDetail.body);

        // The same parsed price picks the freight text: 10000 or more shows free shipping, 9999
        // shows the fixed courier fee.
        if (Integer.parseInt(mGoodeDetail.price)>=10000){
            mGoodsFreight.setText("免邮费");
        }else {
            mGoodsFreight.setText("快递：10.00元");
        }

        // Each show image gets its own square view, one screen width per side, stacked in the
        // container.
        for(int i=0;i<mGoodeDetail.showimg.size();i++){
            SimpleDraweeView sdView = new SimpleDraweeView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth,screenWidth);
            sdView.setLayoutParams(params);
            FrescoImage.getInstance().getNetImage(mGoodeDetail.showimg.get(i),sdView);
            mShowImgContaner.addView(sdView);
        }


        // Compares every cached shop product id with this pid; any match marks the product as
        // already in the shop.
        if(mShopInfo != null){
            for(int i = 0;i < mShopInfo.prds.length;i++){
                if(mShopInfo.prds[i] == Integer.parseInt(mPid)){
                    Log.e(TAG, "mShopInfo ="+ mShopInfo+"\nmShopInfo.prds["+i+"] = "+mShopInfo.prds[i]);
                    isInShop = true;
                }
            }
        }

        if(isInShop){
            mAddOrRemove2Shop.setCompoundDrawables(null,inShop,null,null);
            mAddOrRemove2Shop.setText(getResources().getText(R.string.already_favourite));
        }else{
            mAddOrRemove2Shop.setCompoundDrawables(null,outShop,null,null);
            mAddOrRemove2Shop.setText(getResources().getText(R.string.add_2_shop));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tuantuan_toolbar_left_back:
                LeftOnClickListener();
                break;
            case R.id.tuantuan_toolbar_right_share:
                RightOnClickListener(getActivity());
                break;
            case R.id.tv_good_detail_share:
                wxShare();
                break;
            case R.id.goods_detail_add_or_remove_2_shop:
                // Exactly one of add/remove carries this pid and the other is empty, so the
                // request performs a single toggle; the shop name, description, image and flags
                // are sent as null/false.
                if(isInShop){
                    mPrds.add = new int[]{};
                    mPrds.remove = new int[]{Integer.parseInt(mPid)};
                    doAddOrRemove(null,null,null, mPrds,false,false,false);
                }else {
                    mPrds.add =  new int[]{Integer.parseInt(mPid)};
                    mPrds.remove = new int[]{};
                    doAddOrRemove(null,null,null, mPrds,false,false,false);
                }
                break;

            case R.id.goods_detail_phone_buy:
                doPhoneBuy();
                break;

            case R.id.goods_detail_online_buy:
                doOnlineBUy();
                break;

            default:
                break;
        }

    }

    /**
     * Keeps the dot indicator in step with the pager by reducing the page position modulo the
     * image count.
     */
    private class topImgOnChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Guards against a modulo by zero before images have loaded or when the product has
            // none.
            if (mAdapter!=null && mAdapter.getImageCount() > 0) {
                mIndicator.setSeletion(position % mAdapter.getImageCount());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private void wxShare(){
        if (mGoodeDetail == null) return; // the product has not loaded
        // Shares the product page to the WeChat timeline with the app icon as thumbnail and the
        // title as both title and description.
        Bitmap shareBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.zenrevik);
        mWXShareHelper.ShareToTimeLine(mWXShareHelper.SHARE_WEB,getShareUrl(),mGoodeDetail.title,mGoodeDetail.title,shareBitmap);
    }

    /**
     * Builds the share URL from the product pid, adding the current user id when logged in; a user
     * id of 42 appends "&uid=42".
     */
    private String getShareUrl(){
        String userId = String.valueOf(CacheHelper.getInstance(getActivity()).getUserId());
        if(TextUtils.equals(userId,"0")){ //未登录时，不附带uid
            userId = "";
        }else {
            userId = "&uid="+userId;
        }
        return "http://www.mallshare.example/myshop/prds.html?pid="+mGoodeDetail.pid+ userId;
    }


    private void doPhoneBuy(){
        //调起系统拨号
        Intent intent = new Intent();
        // ACTION_CALL places the call directly rather than opening the dialer, which Android
        // allows only with the CALL_PHONE permission.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:4000000000"));
        getActivity().startActivity(intent);
    }

    /**
     * Logged-out users are sent to the login screen; otherwise an order for this pid is posted
     * with the user token.
     */
    private void doOnlineBUy(){
        if(mActivity.isLogin()) {
            if (Utils.checkNetWork(getActivity())) {
                OkHttpUtils.postString().url("https://backend.mallsvc.example/order")
                        .content(new Gson().toJson(new postCreatOrder(mPid, "1")))
                        .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Request request, Exception e) {
                                Log.e(TAG,"onError , e = " +e.getMessage());
                                ToastHelper.showToast(getActivity(), R.string.network_err);
                            }

                            @Override
                            public void onResponse(String response) {
                                Log.e(TAG,"onResponse , onResponse = " + response);
                                if (getActivity() == null) return; // the screen was left
                                // On a parsed order the user center opens at tab index 1 with the
                                // new order id in a bundle; Integer.parseInt fails if the id is
                                // not numeric.
                                mOrderDetail = GsonTools.fromJson(response,orderDetail.class);
                                if(mOrderDetail != null){

                                    Intent goOrderDetail = new Intent(getActivity(), userCenterActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(orderDetailsFragment.ORDER_DETAIL_FLAG, Integer.parseInt(mOrderDetail.id));
                                    goOrderDetail.putExtra(userCenterActivity.ORDER_DETAIL_BUNDLE, bundle);
                                    goOrderDetail.putExtra(userCenterActivity.INDEX_FRAGMENT_TAG, 1);
                                    startActivity(goOrderDetail);

                                }

                            }
                        });
            } else {
                ToastHelper.showToast(getActivity(), R.string.network_null);
            }
        }else {
            Intent toLogin = new Intent(getActivity(), loginActivity.class);
            startActivity(toLogin);
        }
    }

    /**
     * PUTs the shop update to the current user's shop, sending whatever putShopPrds the caller
     * filled in.
     */
    private void doAddOrRemove(String shopName,String shopDes,String shopImg,putShopPrds goodsId,boolean isShare,boolean isView,boolean isNice){
        if(mActivity.isLogin()) {
            if(Utils.checkNetWork(getActivity())) {
                OkHttpUtils.putString()
                        .url("https://backend.mallsvc.example/myshop/" + CacheHelper.getInstance(getActivity()).getUserId())
                        .content(new Gson().toJson(new putShopInfo(shopName,shopDes,shopImg,goodsId,isShare,isView,isNice)))
                        .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                ToastHelper.showToast(getActivity(), R.string.network_err);
                                Log.e(TAG,"onError , e = " +e.getMessage());
                            }

                            @Override
                            public void onResponse(String response) {
                                Log.e(TAG,"onResponse , onResponse = " + response);

                                // The response is cached as the new shop info, so the next time
                                // this screen opens getBundle reads the updated membership.
                                CacheHelper.getInstance(getActivity()).saveUserShopInfoCache(response);
                                if (getActivity() == null) return; // the screen was left
                                // The state flips from the local flag rather than from the
                                // response content, so the button and the toast always show the
                                // opposite of the previous state.
                                if(isInShop){
                                    isInShop = false;
                                    mAddOrRemove2Shop.setCompoundDrawables(null,outShop,null,null);
                                    mAddOrRemove2Shop.setText(getResources().getText(R.string.add_2_shop));
                                    ToastHelper.showToast(getActivity(), "已将商品移出店铺");
                                }else {
                                    isInShop = true;
                                    mAddOrRemove2Shop.setCompoundDrawables(null,inShop,null,null);
                                    mAddOrRemove2Shop.setText(getResources().getText(R.string.already_favourite));
                                    ToastHelper.showToast(getActivity(), "加入店铺成功");
                                }


                            }
                        });
            }else {
                ToastHelper.showToast(getActivity(), R.string.network_null);
            }
        }else {
            Intent toLogin = new Intent(getActivity(), loginActivity.class);
            startActivity(toLogin);
        }
    }
}
