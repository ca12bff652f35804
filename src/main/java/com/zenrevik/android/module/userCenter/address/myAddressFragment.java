/*
 * Shows the signed-in user's saved addresses in a list and opens the add/edit screen from it.
 * onCreateView registers with EventBus, sets up the toolbar and views, then initVIew fills the
 * list from the "address_list" argument or, when that list is empty, fetches the addresses from
 * the server with the user token and caches the raw response. Tapping a row or the add text
 * replaces this fragment with addAddressFragment through mActivity.popBackStack, passing a Bundle
 * whose ADD_ADDRESS value says new or edit. A refreshFragment event for the address list makes
 * doRefresh reread the cached JSON after a delay and push it into the adapter. The EventBus
 * registration made in onCreateView is undone in onDestroyView.
 */
package com.zenrevik.android.module.userCenter.address;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.model.eventBusEntity.refreshFragment;
import com.zenrevik.android.model.netEntity.userCenter.AddressList;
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

public class myAddressFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Instance field holding the simple class name, used as the log tag by every Log call here.
     */
    public final String TAG =getClass().getSimpleName();
    /**
     * Bundle key for the AddressList being edited; it is only put into the Bundle in edit mode.
     */
    public static String ADDRESS_OBJ = "address_object";
    public static String ADD_ADDRESS_FRAGMENT_TAG = "add_address_fragment";
    /**
     * Bundle key whose int value is NEW_A_ADDRESS (0) or EDIT_A_ADDRESS (1), telling
     * addAddressFragment which mode to open in.
     */
    public static String ADD_ADDRESS  = "add_address";
    public static int NEW_A_ADDRESS = 0;
    public static int EDIT_A_ADDRESS = 1;
    private ListView mListView;
    private addressAdapter mAdapter;
    /**
     * Replaced wholesale by initVIew, onResponse and doRefresh, so the adapter and click handlers
     * always read whichever list was assigned last.
     */
    private List<AddressList> mAddressList = new ArrayList<>();
    private TextView mAddAddress;
    private ImageView mEmptyView;

    public static Fragment newInstance() {
        myAddressFragment fragment = new myAddressFragment();
       return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_address_list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: findView must run before initVIew, because initVIew reads mListView
        // and mEmptyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Paired with the unregister in onDestroyView, so each created view holds exactly one
        // registration.
        EventBus.getDefault().register(this);
        findToolBar(view);
        initToolBar();
        findView(view);
        initVIew();
        return view;
    }

    private void initToolBar() {
        super.setDefaultToolBarVisiable(true,0);
        super.setTitleText(getResources().getText(R.string.user_info_address).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
    }

    private void findView(View view){
        this.mListView = (ListView) view.findViewById(R.id.my_address_list_view);
        this.mAddAddress = (TextView) view.findViewById(R.id.tv_my_address_add_more);
        this.mEmptyView = (ImageView) view.findViewById(R.id.empty_view);
        this.mAddAddress.setOnClickListener(this);
    }

    private void initVIew() {
        // Precondition: the arguments must carry a serializable list under "address_list", since
        // size() is called on it straight away.
        mAddressList = (List<AddressList>) getArguments().getSerializable("address_list");
        // A non-empty argument list is shown at once with swipe handling; an empty one leads to
        // the network fetch in the else branch.
        if (mAddressList.size() >0) {
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mAdapter = new addressAdapter(getActivity(), mAddressList);
            mListView.setAdapter(mAdapter);
            // Swiping left reveals the item's actions, swiping right hides them again
            mListView.setOnTouchListener(new OnSwipeTouchListener(getActivity(), mListView) {
                @Override
                public void onSwipeRight(int pos, float distX) {
                    Log.e(TAG, "onSwipeRight: pos = " + pos + " distX = " + distX);
                    if (pos >= 0) {
                        // pos is an adapter position, so subtracting the first visible position
                        // gives the child index among visible rows, e.g. pos 5 with first visible
                        // 3 is child 2.
                        View view = mListView.getChildAt(pos - mListView.getFirstVisiblePosition());
                        LinearLayout layout = (LinearLayout) view.findViewById(R.id.top_layout);
                        // -1 clears the adapter's remembered swiped row before the row is moved
                        // back to x = 0.
                        mAdapter.setSwipePos(-1);
                        layout.setX(0);
                    }
                }

                @Override
                public void onSwipeLeft(int pos, float distX) {
                    Log.e(TAG, "onSwipeLeft: pos = " + pos + " distX = " + distX);
                    if (pos >= 0) {
                        View view = mListView.getChildAt(pos - mListView.getFirstVisiblePosition());
                        // The adapter is told which row is open before redrawing, so it can lay
                        // that row out shifted.
                        mAdapter.setSwipePos(pos);
                        LinearLayout layout = (LinearLayout) view.findViewById(R.id.top_layout);
                        // Moves the row's top layer 60 dp left, converted to pixels by
                        // Utils.dp2px, so the layer beneath shows through.
                        layout.setX(Utils.dp2px(getActivity(), -60));
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onItemClick(int pos) {
                    // Guards against positions outside the list, such as a tap below the last row.
                    if (mAddressList != null && pos >= 0 && pos < mAddressList.size()) {
                        Bundle address = new Bundle();
                        address.putSerializable(ADDRESS_OBJ, (Serializable) mAddressList.get(pos));
                        address.putInt(ADD_ADDRESS,EDIT_A_ADDRESS);
                        // Opens the editor with EDIT_A_ADDRESS and the tapped address.
                        mActivity.popBackStack(R.id.user_center_container, address, myAddressFragment.this, addAddressFragment.newInstance(),ADD_ADDRESS_FRAGMENT_TAG);
                    }
                }
            });
        } else {
            // With no network no request is sent; a toast is shown and both views stay as they
            // are.
            if (Utils.checkNetWork(getActivity())) {
                Log.e(TAG, "url = https://backend.shop.example/customer");
                // Asynchronous GET with the user token in the header; the result arrives in
                // onError or onResponse.
                OkHttpUtils.get()
                        .url("https://backend.shop.example/customer")
                        .addToken2Header(CacheHelper.getInstance(getActivity())
                                .getUserToken())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Log.e(TAG, "onError , e = " + e.getMessage());
                                // An error text containing "AR record num is zero." is treated as
                                // an empty address book rather than a network failure. The cached
                                // addresses are dropped and the empty view is shown. A null
                                // message is treated as a network failure.
                                if (e.getMessage() != null && e.getMessage().contains("AR record num is zero.")) {
                                    CacheHelper.getInstance(getActivity())
                                            .deleteUserAddressCache();
                                    mListView.setVisibility(View.GONE);
                                    mEmptyView.setVisibility(View.VISIBLE);
                                } else {
                                    ToastHelper.showToast(getActivity(), R.string.network_err);
                                }
                            }

                            @Override
                            public void onResponse(String response) {
                                // The raw JSON is cached before parsing, so doRefresh can later
                                // reread the same data.
                                CacheHelper.getInstance(getActivity())
                                        .saveUserAddressCache(response);
                                mAddressList = GsonTools.getInstance(getActivity())
                                        .fromJsonList(response, AddressList.class);
                                // An empty parsed list shows the empty image instead of the list.
                                if (mAddressList.size() > 0) {
                                    mListView.setVisibility(View.VISIBLE);
                                    mEmptyView.setVisibility(View.GONE);
                                    mAdapter = new addressAdapter(getActivity(), mAddressList);
                                    mListView.setAdapter(mAdapter);
                                    // On this path rows open the editor through goAddressDetail,
                                    // and no swipe listener is attached.
                                    mListView.setOnItemClickListener(new goAddressDetail());
                                } else {
                                    mListView.setVisibility(View.GONE);
                                    mEmptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            } else {
                ToastHelper.showToast(getActivity(), R.string.network_null);
            }

        }
    }

    @Subscribe
    public void onEventMainThread(refreshFragment event){
        String msg = "onEventMainThread收到了消息：" + event.getWhere2Refresh() + "  \n更新地址列表成功";
        // Only REFRESH_ADDRESS_LIST events reload; events for other screens are ignored.
        if(event.getWhere2Refresh().equals(refreshFragment.REFRESH_ADDRESS_LIST)){
            doRefresh();
            Log.e(TAG,msg);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so no event reaches this fragment once its views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Handles both the toolbar back button and the add-more text, the two views given this
        // listener.
        switch (v.getId()){
            case R.id.tuantuan_toolbar_left_back:{
                LeftOnClickListener();
                break;
            }
            case R.id.tv_my_address_add_more:{
                doAddAddress();
                break;
            }
        }
    }

    private void doAddAddress() {
        Bundle addAddress = new Bundle();
        // New mode carries no ADDRESS_OBJ, so the editor starts blank.
        addAddress.putInt(ADD_ADDRESS,NEW_A_ADDRESS);
        mActivity.popBackStack(R.id.user_center_container, addAddress, myAddressFragment.this, addAddressFragment.newInstance(),ADD_ADDRESS_FRAGMENT_TAG);

    }

    public void doRefresh() {
        // The cache is reread one second after the save call. If no adapter was ever created,
        // one is created once the reread list is non-empty.
        GsonTools.getInstance(getActivity())
                .saveUserAddressCache();
        // Handler() binds to the calling thread's Looper, so run() executes on that thread 1000 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAddressList = GsonTools.getInstance(getActivity())
                        .fromJsonList(CacheHelper.getInstance(getActivity())
                                .getUserAddressCache(), AddressList.class);
                // With an adapter, the reread list is pushed in even when empty; without one, an
                // empty list leaves the views untouched.
                if(mAddressList!=null&&mAdapter!=null){
                    mAdapter.setChangeData(mAddressList);
                } else if (mAddressList != null && mAddressList.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    mAdapter = new addressAdapter(getActivity(), mAddressList);
                    mListView.setAdapter(mAdapter);
                    mListView.setOnItemClickListener(new goAddressDetail());
                }
            }
        }, 1000);
    }

    private void doLoadMore() {
        // No data is loaded here; after 1000 ms a toast reports that there is nothing more.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToast(getActivity(),R.string.load_not_more);
            }
        }, 1000);
    }

    /**
     * Maps a pull from the top to doRefresh and a pull from the bottom to doLoadMore.
     */
    private class orderListViewRefreshOrLoadMoreListener implements SwipyRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            Log.d(TAG, "Refresh triggered at "
                    + (direction == SwipyRefreshLayoutDirection.TOP ? "top" : "bottom"));
            switch (direction){
                case TOP:{
                    doRefresh();
                    break;
                }
                case BOTTOM:{
                    doLoadMore();
                    break;
                }
            }
        }
    }

    private class goAddressDetail implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(mAddressList!=null){
                Bundle address = new Bundle();
                // position is used directly as the index into mAddressList, so it must match the
                // adapter's row order.
                address.putSerializable(ADDRESS_OBJ,(Serializable) mAddressList.get(position));
                address.putInt(ADD_ADDRESS,EDIT_A_ADDRESS);
                mActivity.popBackStack(R.id.user_center_container,address ,myAddressFragment.this, addAddressFragment.newInstance(),ADD_ADDRESS_FRAGMENT_TAG);
            }
        }
    }
}
