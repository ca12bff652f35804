/*
 * Shows one prize passed in the fragment arguments. The screen has a looping image pager with a
 * dot indicator, text fields and a column of full-width images. It offers a phone call to a fixed
 * number, a points exchange through a confirm dialog, a timeline share, and adding or removing the
 * item from the user's shop with a PUT request. onCreateView reads the arguments before building
 * the views, because initView dereferences mGoodeDetail. isInShop carries the shop state between
 * clicks and is flipped only when the PUT returns a response.
 */
package com.zenrevik.android.module.entrance.tvMall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.zenrevik.android.model.netEntity.postJSONEntity.putShopInfo;
import com.zenrevik.android.model.netEntity.postJSONEntity.putShopPrds;
import com.zenrevik.android.model.netEntity.tvMall.goodsDetail.goodDetail;
import com.zenrevik.android.model.netEntity.userCenter.orderDetail;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.module.regiestAndlogin.loginActivity;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.WXShareHelper.WXShareHelper;
import com.zenrevik.android.widget.ConfirmDialog;
import com.zenrevik.android.widget.FlowIndicator;
import com.zenrevik.android.widget.RollViewPagerAdapter;
import com.zenrevik.android.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class MallAwardDetailFragment extends BaseFragment implements View.OnClickListener{
    public final String TAG = getClass().getSimpleName();

    //screen
    private int screenWidth;
    private String mPid;
    /**
     * Set only from the "KEY_AWARD_DETAIL" argument. initView, the click handlers and the share
     * URL all dereference it, so it must be present.
     */
    private goodDetail mGoodeDetail;
    /**
     * A copy of the prize's top image URLs, cleared and refilled in initView, and handed to the
     * pager adapter.
     */
    private List<String> mTopImgUrls=new ArrayList<>();
    private ViewPager mTopImg;
    private RollViewPagerAdapter mAdapter;
    private FlowIndicator mIndicator;
    private TextView mGoodsName;
    private TextView mGoodsPrince;
    private TextView mGoodsFreight;
    private TextView mGoodsStock;
    private TextView mGoodsBody;
    private TextView mTvShare;
    private LinearLayout mShowImgContaner;
    private Button mPhoneBuy;
    private Button mOnlineBuy;
    /**
     * Supplied from outside through setOnConfirmClicked. The exchange dialog's confirm handler
     * calls it without a null check, so it must be set before the user confirms.
     */
    private ConfirmDialog.onConfirmClickedListener mOnConfirmClicked;
    /**
     * Starts false, so the shop button first shows the "add" state. doAddOrRemove's response
     * callback toggles it.
     */
    private boolean isInShop=false;
    private Button mAddOrRemove2Shop;
    private Drawable inShop,outShop;
    private WXShareHelper mWXShareHelper;

    /**
     * Read from "KEY_FROM_SHAKE", defaulting to false. When true, onCreateView leaves the status
     * bar colour and height untouched.
     */
    private boolean mIsFromShake;

    private orderDetail mOrderDetail;

    public static MallAwardDetailFragment newInstance() {
        MallAwardDetailFragment fragment = new MallAwardDetailFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_award_detail;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters here. getBundle must fill mGoodeDetail before initView reads it, and
        // findView must bind the widgets before initView writes to them.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mWXShareHelper=WXShareHelper.getInstance(getActivity());

        getBundle();

        findToolBar(view);
        initToolBar();
        findView(view);
        initView();

        if (!mIsFromShake){
            setFragmentStatusBarColor(Color.TRANSPARENT);
            setFragmentStatusBarHeight(view);
        }





        return view;
    }



    /**
     * Without arguments both fields keep their defaults. mGoodeDetail then stays null and initView
     * would throw.
     */
    private void getBundle() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            mGoodeDetail = bundle.getParcelable("KEY_AWARD_DETAIL");
            mIsFromShake = bundle.getBoolean("KEY_FROM_SHAKE",false);
        }
    }

    private void initToolBar() {
        super.setDefaultToolBarVisiable(true,0);
        super.setTitleText(getResources().getText(R.string.prize_detail).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
        super.setRightVisiable(false);
    }





    /**
     * Keeps the dot indicator in step with the pager, whose positions run far beyond the image
     * count.
     */
    private class topImgOnChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Guarding on a positive count avoids a modulo by zero. As an example, with 3 images
            // the pager starts at 300, and a swipe to 301 selects dot 301 % 3 = 1.
            if(mAdapter != null && mAdapter.getImageCount() > 0) {
                mIndicator.setSeletion((position) % mAdapter.getImageCount());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    private void findView(View view) {

        // The screen width comes from the cache and sizes the top pager and every show image as a
        // square.
        screenWidth= CacheHelper.getInstance(getActivity()).getScreenWidth();

        mTopImg = (ViewPager) view.findViewById(R.id.roll_view);
        mIndicator = (FlowIndicator) view.findViewById(R.id.roll_view_pager_circle_flow_indicator);
        mGoodsName = (TextView) view.findViewById(R.id.goods_detail_name);
        mGoodsPrince= (TextView) view.findViewById(R.id.goods_detail_prince);
        mGoodsFreight= (TextView) view.findViewById(R.id.goods_detail_freight);
        mGoodsStock = (TextView) view.findViewById(R.id.goods_detail_stock);
        mGoodsBody= (TextView) view.findViewById(R.id.goods_detail_body);
        mTvShare = (TextView) view.findViewById(R.id.tv_good_detail_share);
        mShowImgContaner = (LinearLayout) view.findViewById(R.id.goods_detail_show_img_container);
        mPhoneBuy= (Button) view.findViewById(R.id.goods_detail_phone_buy);
        mOnlineBuy= (Button) view.findViewById(R.id.goods_detail_online_buy);
        mAddOrRemove2Shop= (Button) view.findViewById(R.id.goods_detail_add_or_remove_2_shop);

        mPhoneBuy.setOnClickListener(this);
        mOnlineBuy.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mAddOrRemove2Shop.setOnClickListener(this);


        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(screenWidth,screenWidth);
        mTopImg.setLayoutParams(params);


        // setCompoundDrawables only draws with bounds already set, so bounds are fixed here.
        // outShop reuses inShop's size so both states occupy the same space on the button.
        inShop=getResources().getDrawable(R.mipmap.collection_hover);
        inShop.setBounds(0,0,inShop.getMinimumWidth(),inShop.getMinimumHeight());
        outShop=getResources().getDrawable(R.mipmap.collection_default);
        outShop.setBounds(0,0,inShop.getMinimumWidth(),inShop.getMinimumHeight());


    }

    private void initView() {

        //top images
        mTopImgUrls.clear();
        // Copies every top image URL. An empty list leaves the adapter with zero images, and the
        // indicator gets a count of 0.
        for (int i=0;i<mGoodeDetail.topimg.size();i++){
            mTopImgUrls.add(mGoodeDetail.topimg.get(i));
        }

        mAdapter = new RollViewPagerAdapter(getActivity(), mTopImgUrls);
        mTopImg.setAdapter(mAdapter);
        // start far from position 0 so the pager can scroll in both directions
        mTopImg.setCurrentItem(mAdapter.getImageCount() * 100);
        mTopImg.addOnPageChangeListener(new topImgOnChangeListener());
        // The indicator gets one dot per real image, not per pager position.
        mIndicator.setCount(mAdapter.getImageCount());

        //texts
        mGoodsName.setText(mGoodeDetail.title);
        // The price string is shown as-is with a points suffix. The same string is parsed as an
        // integer just below.
        mGoodsPrince.setText(mGoodeDetail.price +" 积分" );
        mGoodsStock.setText("库存:" + mGoodeDetail.stock );
        mGoodsBody.setText(mGoodeDetail.body);

        // A price of 10000 or more shows free shipping. Anything lower, for example "9999", shows
        // the fixed 10.00 fee. A non-numeric price makes parseInt throw.
        if (Integer.parseInt(mGoodeDetail.price)>=10000){
            mGoodsFreight.setText("免邮费");
        }else {
            mGoodsFreight.setText("快递：10.00元");
        }

        // Each show image gets its own square, full-width view loaded through Fresco, appended in
        // list order below the text.
        for (int i=0;i<mGoodeDetail.showimg.size();i++){
            SimpleDraweeView sdView=new SimpleDraweeView(getActivity());
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(screenWidth,screenWidth);
            sdView.setLayoutParams(params);
            FrescoImage.getInstance().getNetImage(mGoodeDetail.showimg.get(i),sdView);
            mShowImgContaner.addView(sdView);
        }

        // On first creation isInShop is false, so this shows the "add to shop" icon and text.
        if (isInShop){
            mAddOrRemove2Shop.setCompoundDrawables(null,inShop,null,null);
            mAddOrRemove2Shop.setText(getResources().getText(R.string.already_favourite));
        }else {
            mAddOrRemove2Shop.setCompoundDrawables(null,outShop,null,null);
            mAddOrRemove2Shop.setText(getResources().getText(R.string.add_2_shop));
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The toolbar's back and share ids are routed to BaseFragment's handlers. initToolBar
            // hides the right button, so the share case fires only if that button is made visible
            // elsewhere.
            case R.id.tuantuan_toolbar_left_back:
                LeftOnClickListener();
                break;
            case R.id.tuantuan_toolbar_right_share:
                RightOnClickListener(getActivity());
                break;
            case R.id.tv_good_detail_share:
                wxShare();
                break;
            case R.id.goods_detail_phone_buy:
                doPhoneBuy();
                break;
            case R.id.goods_detail_online_buy:
                exchangePoint();
                break;
            case R.id.goods_detail_add_or_remove_2_shop:
                // The pid goes into exactly one of the two arrays, chosen by the current state.
                // For example, with pid "42" not yet in the shop, add is [42] and remove is [];
                // once it is in the shop the arrays swap.
                putShopPrds prds = new putShopPrds();
                int[] pid = {Integer.parseInt(mGoodeDetail.pid)};
                prds.add = isInShop ? new int[]{} : pid;
                prds.remove = isInShop ? pid : new int[]{};
                // Only the product change is sent. The shop name, description and image are null
                // and the three flags are false.
                doAddOrRemove(null,null,null,prds,false,false,false);
                break;

        }
    }



    /**
     * The share uses a bundled image as its thumbnail and the prize title as both title and
     * description.
     */
    private void wxShare() {
        Bitmap shareBitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.zenrevik);
        mWXShareHelper.ShareToTimeLine(mWXShareHelper.SHARE_WEB,getShareUrl(),mGoodeDetail.title,mGoodeDetail.title,shareBitmap);
    }


    /**
     * Builds the product page link for the share. A cached user id of 0 adds no uid parameter,
     * while an id of 57 appends "&uid=57" after the pid.
     */
    private String getShareUrl(){
        String  userId=String.valueOf(CacheHelper.getInstance(getActivity()).getUserId());
        if (TextUtils.equals(userId, "0")){
            userId="";
        }else {
            userId = "&uid=" + userId;
        }
        return "http://www.shop.example/myshop/prds.html?pid="+mGoodeDetail.pid+userId;
    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, which on Android needs
     * the CALL_PHONE permission.
     */
    private void doPhoneBuy() {
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:4000000000"));
        getActivity().startActivity(intent);
    }

    /**
     * The listener receives the prize's pid when the user confirms an exchange.
     */
    public void setOnConfirmClicked(ConfirmDialog.onConfirmClickedListener onConfirmClicked){
        this.mOnConfirmClicked=onConfirmClicked;
    }

    /**
     * The checks run in order: first login, opening the login screen if needed, then network,
     * showing a toast if offline. Only then does the dialog show the price.
     */
    private void exchangePoint(){
        if (mActivity.isLogin()){
            if (Utils.checkNetWork(getActivity())){

                ConfirmDialog dialog=new ConfirmDialog(getActivity(),mGoodeDetail.price );

                dialog.setOnConfirmClicked(new ConfirmDialog.onConfirmClickedListener() {
                    @Override
                    public void onConfirmClick(String id) {
                        // The id the dialog passes is ignored; the prize's own pid is forwarded
                        // instead.
                        mOnConfirmClicked.onConfirmClick(mGoodeDetail.pid);
                    }
                });

                dialog.show();


            }else {
                ToastHelper.showToast(getActivity(), R.string.network_null);
            }
        }else {
            Intent toLogin=new Intent(getActivity(),loginActivity.class);
            startActivity(toLogin);
        }
    }



    /**
     * Sends the whole putShopInfo as a JSON PUT to a URL ending in the cached user id, with the
     * cached token in the header. It uses the same login and network gating as exchangePoint.
     */
    private void doAddOrRemove(String shopName,String shopDes,String shopImg,putShopPrds goodsId,boolean isShare,boolean isView,boolean isNice){
        if (mActivity.isLogin()){
            if (Utils.checkNetWork(getActivity())){

                putShopInfo info=new putShopInfo(shopName,shopDes,shopImg,goodsId,isShare, isView,isNice);
                OkHttpUtils.putString()
                        .url("https://backend.shop.example/myshop/"+ CacheHelper.getInstance(getActivity()).getUserId())
                        .content(new Gson().toJson(info))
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

                                // The response is cached before the activity check, so the cache
                                // updates even if the screen was left.
                                CacheHelper.getInstance(getActivity()).saveUserShopInfoCache(response);
                                if (getActivity() == null) return; // the screen was left

                                // Any response counts as success. The body is not inspected, and
                                // the button, the toast and isInShop flip to the opposite state.
                                if (isInShop){
                                    isInShop=false;
                                    mAddOrRemove2Shop.setCompoundDrawables(null,outShop,null,null);
                                    mAddOrRemove2Shop.setText(getResources().getText(R.string.add_2_shop));
                                    ToastHelper.showToast(getActivity(),"已将商品移出店铺");
                                }else {
                                    isInShop=true;
                                    mAddOrRemove2Shop.setCompoundDrawables(null,inShop,null,null);
                                    mAddOrRemove2Shop.setText(getResources().getText(R.string.already_favourite));
                                    ToastHelper.showToast(getActivity(),"加入店铺成功");
                                }


                            }
                        });

            }else {
                ToastHelper.showToast(getActivity(), R.string.network_null);
            }
        }else {
            Intent toLogin=new Intent(getActivity(),loginActivity.class);
            startActivity(toLogin);
        }
    }

}
