/*
 * Shows the signed-in user's shop goods and lets the user mark goods for removal from the shop or
 * share them through WXShareHelper. onCreateView sets up the toolbar and views, then getData
 * fetches the goods with the user id and token, caches the raw response, clears every item's
 * delete flag and hands the list to initView. initView builds or refreshes a shopGoodsAdapter and
 * registers its callbacks. The toolbar's right button toggles manager mode, which shows the
 * per-row delete toggles and the bottom delete button, and each toggle adds or drops a pid in
 * mIdOfSelected. The delete button sends the flagged pids in a put request and, on success, caches
 * the reply, posts a refreshFragment event and reloads the list through getData.
 */
package com.zenrevik.android.module.userCenter.shop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.model.eventBusEntity.refreshFragment;
import com.zenrevik.android.model.netEntity.postJSONEntity.putShopInfo;
import com.zenrevik.android.model.netEntity.postJSONEntity.putShopPrds;
import com.zenrevik.android.model.netEntity.tvMall.goodsDetail.goodDetail;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.module.userCenter.coupon.DividerItemDecoration;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.WXShareHelper.WXShareHelper;
import com.zenrevik.android.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class shopManagerFragment extends BaseFragment implements View.OnClickListener{

    public final String TAG = this.getClass().getSimpleName();
    /**
     * Public so the adapter compares each item's flag against this same value when picking the
     * delete icon.
     */
    public static final String DELETE_TAG = "deleteItem";
    private static final String NO_DELETE_TAG = "no_delete";

    private RecyclerView mRecyclerView;
    private shopGoodsAdapter mAdapter;
    private ImageView mEmptyView;
    private Button mDeleteGoods;
    private WXShareHelper mWXShareHelper;

    private List<goodDetail> mShopGoods = new ArrayList<>();
    /**
     * Pids of the items currently toggled for removal; its size drives the delete button's label
     * and whether a delete request is sent at all.
     */
    private List<String> mIdOfSelected = new ArrayList<String>();
    /**
     * Request body for the removal: an empty add array and the pids to remove, rebuilt on every
     * delete.
     */
    private putShopPrds mIDofDelGood;
    /**
     * Rebuilt in every button callback from the tapped item's pid and the user id; only the share
     * branches use it.
     */
    private String mShareUrl;

    /**
     * isEmpty becomes true when a load returns no goods and keeps the toolbar's right button from
     * entering manager mode.
     */
    private boolean isManagerMode = false ,isEmpty = false;


    public static Fragment newInstance() {
        final shopManagerFragment fragment = new shopManagerFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_shop_manager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mWXShareHelper = WXShareHelper.getInstance(getActivity());
        findToolBar(view);
        initToolBar();
        // findView has to run before getData, because initView, reached from the response
        // callback, uses the views looked up here.
        findView(view);
        getData();
        setFragmentStatusBarColor(0);
        setFragmentStatusBarHeight(view);
        return view;
    }

    private void initToolBar() {
        // Both toolbar buttons route to this fragment's onClick, which tells them apart by view
        // id.
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText("我的商品");
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
        super.setRightVisiable(true);
        super.setRightOnClickListener(this);
    }

    private void findView(View view) {
        mEmptyView = (ImageView) view.findViewById(R.id.shop_manager_empty_view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.shop_manager_recycle_view);
        mDeleteGoods = (Button) view.findViewById(R.id.shop_manager_delete_goods);
        mDeleteGoods.setOnClickListener(this);
    }

    private void getData() {
        // Without a network only a toast is shown, and whatever list was displayed stays as it
        // was.
        if (Utils.checkNetWork(getActivity())) {
            OkHttpUtils
                    .get()
                    .url("https://backend.shop.example/myprds/" + CacheHelper.getInstance(getActivity()).getUserId())
                    .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastHelper.showToast(getActivity(), R.string.network_err);
                        }

                        @Override
                        public void onResponse(String response) {
                            CacheHelper.getInstance(getActivity()).saveShopGoodsCache(response);//  Save the Goods Cache Info
                            // Replaces mShopGoods with a new list object, which initView then
                            // passes to the adapter, so the old list is no longer the one shown.
                            mShopGoods = GsonTools.getInstance(getActivity()).fromJsonList(response, goodDetail.class);
                            // Every freshly loaded item starts unselected, matching the emptied
                            // mIdOfSelected after a successful delete.
                            for (int i =0 ;i < mShopGoods.size() ;i ++){        //  Set the item not be deleted
                                mShopGoods.get(i).setIsDelete(NO_DELETE_TAG);
                            }
                            initView();
                        }
                    });
        } else {
            ToastHelper.showToast(getActivity(), R.string.network_null);
        }
    }

    /**
     * The first non-empty load creates the adapter with manager mode off, matching the initial
     * isManagerMode, while later loads pass the current mode so a reload does not leave manager
     * mode. The adapter, layout manager and both listeners are set again on every call.
     */
    private void initView() {
        if (mShopGoods.size() > 0) {    //  Is Not Empty
            isEmpty = false;
            mEmptyView.setVisibility(View.GONE);                //  Set the emptyView Gone
            mRecyclerView.setVisibility(View.VISIBLE);          //  Set the RecyclerView Visible
            // The divider is added only together with the first adapter, so repeated loads do not
            // stack decorations.
            if (mAdapter == null) {                             //  Set the Adapter, the first time
                mAdapter = new shopGoodsAdapter(getActivity(), mShopGoods, false);
                mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));      //  Set the ItemDecoration
            } else {
                mAdapter.setDataChanged(mShopGoods, isManagerMode);     //  Change the data set
            }

            mRecyclerView.setAdapter(mAdapter);                                                 //  Set Adapter
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));             //  Set LayoutManager

            mAdapter.setOnItemClickListener(new shopGoodsAdapter.OnItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    Log.e(TAG, "onConfirmClick  position = " + position);
                }

                @Override
                public void onLongClick(View view, int position) {
                    Log.e(TAG, "onLongClick  position = " + position);
                }
            });

            mAdapter.setOnItemBtnClickListener(new shopGoodsAdapter.OnItemBtnClickListener() {  //  If click one item in one position
                @Override
                public void onClick(Bitmap shareImg, Button btnDel, Button btnShare2Friend, Button btnShare2Timeline, int position) {
                    mShareUrl = "http://www.shop-web.example/myshop/prds.html" +
                            "?pid=" + mShopGoods.get(position).pid + "&uid=" +
                            CacheHelper.getInstance(getActivity()).getUserId();
                    // Tapping the delete toggle flips the item's flag, redraws just that row and
                    // keeps mIdOfSelected one entry per flagged item. For example, flagging two
                    // items labels the button with (2), and unflagging one of them leaves (1); at
                    // zero the label switches to the no-selection text.
                    if (btnDel != null) {
                        if (mShopGoods.get(position).getIsDelete().equals(DELETE_TAG)) {
                            mShopGoods.get(position).setIsDelete(NO_DELETE_TAG);
                            mAdapter.setDataChanged(position, mShopGoods);
                            mIdOfSelected.remove(0);
                            if (mIdOfSelected.size() == 0) {
                                mDeleteGoods.setText("未选择下架商品");
                            } else {
                                mDeleteGoods.setText("下架商品(" + mIdOfSelected.size() + ")");
                            }
                        } else {
                            // Flagging records the item's pid, which doDeleteGoods later reads
                            // back from the flags anyway.
                            mShopGoods.get(position).setIsDelete(DELETE_TAG);
                            mAdapter.setDataChanged(position, mShopGoods);
                            mIdOfSelected.add(mShopGoods.get(position).pid);
                            Log.e(TAG,"position = "  + position +"  pid = " + mShopGoods.get(position).pid);
                            if (mIdOfSelected.size() == 0) {
                                mDeleteGoods.setText("未选择下架商品");
                            } else {
                                mDeleteGoods.setText("下架商品(" + mIdOfSelected.size() + ")");
                            }
                        }
                    }
                    // Both share branches send a web share built from the item's title and body,
                    // the URL above, and the bitmap from the row image's drawing cache.
                    if (btnShare2Friend != null) {
                        mWXShareHelper.ShareToWXFriend(mWXShareHelper.SHARE_WEB,
                                mShareUrl, mShopGoods.get(position).title,
                                mShopGoods.get(position).body, shareImg);
                    }
                    if (btnShare2Timeline != null) {
                        mWXShareHelper.ShareToTimeLine(mWXShareHelper.SHARE_WEB,
                                mShareUrl, mShopGoods.get(position).title,
                                mShopGoods.get(position).body, shareImg);
                    }
                }
            });
        } else {
            // Leaves an existing adapter holding its old data, but the hidden RecyclerView no
            // longer shows it.
            isEmpty = true;
            mEmptyView.setVisibility(View.VISIBLE);             // Show the empty view
            mRecyclerView.setVisibility(View.GONE);             // Hide the RecyclerView
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuantuan_toolbar_left_back:         //  Return the Shop
                LeftOnClickListener();
                break;
            // Ignored while the list is empty or not yet loaded.
            case R.id.tuantuan_toolbar_right_share:       //  Use to manager the shop and cancel
                // Ignored while the list is empty or not yet loaded.
                if (!isEmpty && mAdapter != null) {            //  If is Not Empty
                    managerShop();
                }
                break;
            case R.id.shop_manager_delete_goods:    //  Use to delete the Goods you choice
                Log.e(TAG,"mIdOfSelected.size() = " + mIdOfSelected.size());
                // With nothing selected the delete button does nothing.
                if (mIdOfSelected.size() != 0){
                    doDeleteGoods();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flips the mode, shows or hides the bottom delete button, and fully refreshes the adapter so
     * every row shows or hides its toggle. Items keep their flags across toggles, so earlier
     * selections come back when manager mode is entered again.
     */
    private void managerShop() {
        if (isManagerMode) {    //  Cancel the ManagerMode
            isManagerMode = false;
            mDeleteGoods.setVisibility(View.GONE);
            mAdapter.setDataChanged(mShopGoods, isManagerMode);
        } else {    //  To ManagerMode
            isManagerMode = true;
            mDeleteGoods.setVisibility(View.VISIBLE);
            mAdapter.setDataChanged(mShopGoods, isManagerMode);
        }
    }

    private void doDeleteGoods() {
        mIDofDelGood = new putShopPrds();
        mIDofDelGood.add = new int [0];
        // Sized from the selection count before the rebuild below, which collects the pids again
        // in mShopGoods order from each item's flag.
        mIDofDelGood.remove = new int [mIdOfSelected.size()];
        mIdOfSelected.clear();      //  Clear the mIdOfSelected ,Then reget date
        for (goodDetail list : mShopGoods) {
            if (list.getIsDelete().equals(DELETE_TAG)) {
                mIdOfSelected.add(list.pid);
            }
        }

        // Each pid string is parsed into the int array; for example, flagged pids "12" and "40"
        // give remove = {12, 40}. A non-numeric pid throws NumberFormatException here.
        for (int j = 0 ;j < mIdOfSelected.size() ;j ++){
            mIDofDelGood.remove[j] = Integer.parseInt(mIdOfSelected.get(j));
            Log.e(TAG,"removePid = " + mIdOfSelected.get(j));
        }


        // When the user is not logged in nothing is sent, and the flags and selection stay as they
        // are.
        if (mActivity.isLogin()) {
            if (Utils.checkNetWork(getActivity())) {
                OkHttpUtils
                        .putString()
                        .url("https://backend.shop.example/myshop/" + CacheHelper.getInstance(getActivity()).getUserId())
                        .content(new Gson().toJson(new putShopInfo(null,null, null,
                                mIDofDelGood, false , false, false)))
                        .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                // On failure the flags and selection are kept, so pressing delete
                                // again resends the same pids.
                                ToastHelper.showToast(getActivity(), R.string.network_err);
                                Log.e(TAG,"onError , e = " + e.getMessage());
                            }

                            @Override
                            public void onResponse(String response) {
                                Log.e(TAG,"onResponse , onResponse = " + response);
                                // On success the reply is cached as the shop info and a
                                // refreshFragment event is posted so other screens reload it. The
                                // label and selection are then reset, and getData reloads the
                                // goods, clearing every flag while the current manager mode stays
                                // in place.
                                CacheHelper.getInstance(getActivity()).saveUserShopInfoCache(response);
                                ToastHelper.showToast(getActivity(), "下架商品成功！");              //  Toast the right show
                                EventBus.getDefault().post(new refreshFragment(refreshFragment.REFRESH_USER_SHOP_INFO));
                                mDeleteGoods.setText("未选择下架商品");
                                mIdOfSelected.clear();
                                getData();
                            }
                        });
            } else {
                ToastHelper.showToast(getActivity(), R.string.network_null);
            }
        }
    }
}
