/*
 * Lists the user's activities in a RecyclerView, showing cached data at once and then refreshing
 * from the network. initViews configures the list, renders the cached JSON through showData, asks
 * the presenter for fresh data with the user token and turns the spinner on. showData, the
 * ActionView callback, stores each response back into the cache, parses it into ActionList items,
 * and either creates the adapter on first use or swaps its data later. Tapping a row opens
 * ActionDetailActivity with a party query suffix.
 */
package com.zenrevik.android.module.userCenter.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.ActionList;
import com.zenrevik.android.module.framework.BaseActivityV1;
import com.zenrevik.android.module.framework.toolbar.ToolBarOn;
import com.zenrevik.android.presenter.usercenter.action.ActionPresenter;
import com.zenrevik.android.presenter.usercenter.action.ActionPresenterImpl;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.adapter.AdapterItemClickListener;
import com.zenrevik.android.utils.adapter.DumbDividerItemDecoration;
import com.zenrevik.android.utils.adapter.DumbVerticalLayoutManager;

import java.util.List;

/**
 * 活动列表界面
 */
public class ActionActivity extends BaseActivityV1 implements ActionView,AdapterItemClickListener<ActionList>{

    private static final String TAG = "ActionActivity";
    protected SwipeRefreshLayout mSwipe;
    private RecyclerView mRvAction;
    private ActionRvAdapter mAdapter;
    private ActionPresenter mPresenter;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_action;
    }

    @Override
    protected void findViews() {
        setToolbarManager(new ToolBarOn(this));
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.swp_action);
        mRvAction = (RecyclerView) findViewById(R.id.rv_action);

        // initViews calls this presenter, so it must be created here before initViews runs.
        mPresenter = new ActionPresenterImpl(this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mRvAction.setLayoutManager(new DumbVerticalLayoutManager(this));
        mRvAction.addItemDecoration(new DumbDividerItemDecoration(this));
        mRvAction.setItemAnimator(new DefaultItemAnimator());
        mRvAction.setHasFixedSize(true);

        String responseCache = CacheHelper.getInstance(this).getUserActionCache();
        // The cache is shown before the request so the list has content while loading; showData
        // also writes it straight back to the cache.
        showData(responseCache);
        mPresenter.requestActionData(Utils.getToken(this));
        // This must follow showData, which clears the refreshing state.
        mSwipe.setRefreshing(true);
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, ActionActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void showData(String response) {
        mSwipe.setRefreshing(false);
        // Pull-to-refresh is switched off once any data arrives, so the swipe layout only serves
        // as a loading indicator.
        mSwipe.setEnabled(false);

        CacheHelper.getInstance(this).saveUserActionCache(response);
        List<ActionList> actionLists = GsonTools.fromJsonList(response, ActionList.class);
        // The adapter is built once; later responses replace its list through setData.
        if (mAdapter == null) {
            mAdapter = new ActionRvAdapter(this, actionLists);
            mAdapter.setItemClickListener(this);
            mRvAction.setAdapter(mAdapter);
        } else {
            mAdapter.setData(actionLists);
        }
    }
    @Override
    public void onItemClicked(ActionList actionList) {
        Intent intent = new Intent(this,ActionDetailActivity.class);
        intent.putExtra(ActionDetailActivity.TYPE_TITLE,getResources().getString(R.string.user_party_detail));
        // For id 42 the extra is "&party=42"; it neither equals TYPE_SHOP nor contains
        // "provision", so ActionDetailActivity appends it to the record URL.
        intent.putExtra(ActionDetailActivity.TYPE_URL,"&party="+actionList.id);
        startActivity(intent);
    }
}
