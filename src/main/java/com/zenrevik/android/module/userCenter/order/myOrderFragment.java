/*
 * Shows the user's order list with pull-to-refresh. The first list comes from the arguments, and
 * the network is used only when that list is empty. Network replies are saved to CacheHelper, and
 * each refresh rebuilds the list from that cache. A refresh starts from a top pull or from a
 * sticky refreshFragment event, which the fragment receives while registered with EventBus between
 * onCreateView and onDestroyView. The public static strings are the Bundle key and fragment tags
 * shared with the order detail, service and result screens.
 */
package com.zenrevik.android.module.userCenter.order;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.model.eventBusEntity.refreshFragment;
import com.zenrevik.android.model.netEntity.userCenter.orderDetail;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单 Fragment
 */

public class myOrderFragment extends BaseFragment implements View.OnClickListener {
    public final String TAG = getClass().getSimpleName();
    /**
     * Bundle key under which one order is passed to the detail screens, and under which the
     * service screen passes its return result.
     */
    public static String ORDER_OBJ = "order_object";
    public static String ORDER_DETAIL_FRAGMENT = "order_detail_fragment";
    public static String ORDER_DETAIL_PAID_FRAGMENT = "order_detail_paid_fragment";
    public static String ORDER_CUSTOM_SERVICE_FRAGMENT = "order_custom_service_fragment";
    public static String ORDER_RESULT_FRAGMENT = "order_result_fragment";
    public static String ORDER_CARD_PAY_FRAGMENT = "order_card_pay_fragment";
    public static String ORDER_CARD_PAID_FRAGMENT = "order_card_paid_fragment";

    public static Fragment newInstance(){
        myOrderFragment fragment = new myOrderFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_my_order;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A sticky event already posted can be delivered during this call, before findView runs;
        // doRefresh touches the views only inside its delayed task.
        EventBus.getDefault().register(this);
        findToolBar(view);
        initToolBar();
        findView(view);
        initView();
        return view;
    }


    private void initToolBar(){
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText(getResources().getText(R.string.user_center_order).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
    }

    private void findView(View view) {
        mSwipy = (SwipyRefreshLayout) view.findViewById(R.id.my_order_swipe_refresh_layout);
        mListView = (ListView) view.findViewById(R.id.my_order_list_view);
        mEmptyView = (ImageView) view.findViewById(R.id.empty_view);
    }

    /**
     * 初始化带订单数据的列表
     */
    private void initView() {
        final Bundle bundle = getArguments();
        mSwipy.setColorSchemeResources(R.color.error_color, R.color.colorPrimary, R.color.shakeDialongTitle);
        mSwipy.setOnRefreshListener(new orderListViewRefreshOrLoadMoreListener());
        // The caller must supply the list under "order_list"; a non-empty list is shown at once
        // with no network call.
        mOrderList = (List<orderDetail>) bundle.getSerializable("order_list");
        if (mOrderList.size()>0) {
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mAdapter = new orderAdapter(this, mOrderList);
            mListView.setAdapter(mAdapter);
        } else {
            // Only an empty argument list leads to a fetch, and only if the network check passes;
            // otherwise a no-network toast is shown and the views stay as laid out.
            if (Utils.checkNetWork(getActivity())) {
                OkHttpUtils.get()
                        .url("https://backend.store.example/order")
                        .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                // A failure whose message contains this text clears the cached
                                // orders without a toast; every other failure, including one with
                                // no message, shows the network error toast. Neither case changes
                                // the list or the empty view.
                                if(e.getMessage() != null && e.getMessage().contains("AR record num is zero.")){
                                    CacheHelper.getInstance(getActivity()).deleteUserOrderCache();
                                }
                                else {
                                    ToastHelper.showToast(getActivity(), R.string.network_err);
                                }
                            }
                            @Override
                            public void onResponse(String response) {
                                // The raw reply is cached before parsing, so doRefresh later reads
                                // this same reply back.
                                CacheHelper.getInstance(getActivity()).saveUserOrderCache(response);
                                mOrderList = GsonTools.getInstance(getActivity()).fromJsonList(response, orderDetail.class);
                                if (mOrderList.size() > 0 ) {
                                    mListView.setVisibility(View.VISIBLE);
                                    mEmptyView.setVisibility(View.GONE);
                                    mAdapter = new orderAdapter(myOrderFragment.this, mOrderList);
                                    mListView.setAdapter(mAdapter);
                                }
                                else {
                                    mListView.setVisibility(View.GONE);
                                    mEmptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }else {
                ToastHelper.showToast(getActivity() , R.string.network_null);
            }
        }
    }

    /**
     * 收到刷新消息时，更新我的订单列表
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(refreshFragment event) {
        String msg = "onEventMainThread收到了消息：" + event.getWhere2Refresh()+"  \n更新订单列表成功";
        // Only REFRESH_ORDER_LIST triggers a refresh; other targets are ignored. ThreadMode.MAIN
        // runs this on the main thread, so the views can be touched.
        if (event.getWhere2Refresh().equals(refreshFragment.REFRESH_ORDER_LIST)) {
            doRefresh();
            Log.e(TAG,msg);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onCreateView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tuantuan_toolbar_left_back:
                LeftOnClickListener();
                break;
        }
    }

    /**
     * 更新订单列表界面
     */
    private void doRefresh() {
        // The cache is read back one second after the save call. The list updates when the parsed
        // list is non-null, creating the adapter if none exists yet and orders arrived. The refresh
        // indicator is always cleared.
        GsonTools.getInstance(getActivity()).saveUserOrderCache();
        new Handler().postDelayed(() -> {
            mOrderList = GsonTools.getInstance(getActivity()).fromJsonList(CacheHelper.getInstance(getActivity()).getUserOrderCache() , orderDetail.class);
            // With an adapter, the new list replaces its data even when empty, and the list and
            // empty image keep their visibility; without an adapter, an empty or null list changes
            // nothing.
            if (mOrderList != null && mAdapter != null) {
                mAdapter.setChangeData(mOrderList);
            } else if (mOrderList != null && mOrderList.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mAdapter = new orderAdapter(myOrderFragment.this, mOrderList);
                mListView.setAdapter(mAdapter);
            }
            mSwipy.setRefreshing(false);
        }, 1000);
    }
    /**
     * 我的订单 加载更多
     */
    private void doLoadMore() {
        // Fetches nothing: it waits one second, stops the indicator and shows the no-more-data
        // toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipy.setRefreshing(false);
                ToastHelper.showToast(getActivity(), R.string.load_not_more);
            }
        }, 1000);
    }

    //下拉刷新和上拉加载监听器
    private class orderListViewRefreshOrLoadMoreListener implements SwipyRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            Log.d(TAG, "Refresh triggered at " + (direction == SwipyRefreshLayoutDirection.TOP ? "top" : "bottom"));
            // TOP is a pull-down and refreshes from the cache; BOTTOM is a pull-up and runs
            // doLoadMore.
            switch (direction) {
                case TOP:
                    doRefresh();
                    break;
                case BOTTOM:
                    doLoadMore();
                    break;
            }
        }
    }
    /**
     * 点击进入订单详情
     */
    private class goOrderDetail implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes mOrderList directly, so the rows must follow this list's order.
            // The chosen order goes under ORDER_OBJ to orderDetailsFragment, tagged
            // ORDER_DETAIL_FRAGMENT.
            if (mOrderList!=null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(ORDER_OBJ, (Serializable) mOrderList.get(position));
                mActivity.popBackStack(R.id.user_center_container,bundle,myOrderFragment.this, orderDetailsFragment.newInstance(),ORDER_DETAIL_FRAGMENT);
            }
        }
    }
    /**
     * Replaced wholesale by the argument list, a network parse or a cache parse; doRefresh checks
     * its cache parse for null before using it.
     */
    private List<orderDetail> mOrderList = new ArrayList<>();
    private ListView mListView;
    private SwipyRefreshLayout mSwipy;
    private orderAdapter mAdapter;
    private ImageView mEmptyView;
}
