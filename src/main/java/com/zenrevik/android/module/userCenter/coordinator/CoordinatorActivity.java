/*
 * Base activity for detail screens with a collapsing toolbar, a swipe-refresh wrapper, a
 * RecyclerView and a fragment container. onCreate inflates the shared layout, then calls findViews
 * and initViews in that order. Subclasses supply the toolbar title, the fragment, and, through
 * setItemDecorationCallBack, the divider setup for the list. Subclasses may override either step,
 * but the other step still relies on the protected view fields it fills.
 */
package com.zenrevik.android.module.userCenter.coordinator;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.module.userCenter.coordinator.callback.ItemDecorationCallBack;

/**
 * TuanTuan Project
 * <p/>
 * <p/>
 * Description: 响应者基类
 */
public abstract class CoordinatorActivity extends AppCompatActivity {

    private static final String TAG = "CoordinatorActivity";

    /*继承下来的视图*/
    protected SwipeRefreshLayout mSwipe;
    protected RecyclerView mRvDetail;
    protected FrameLayout mFLContainer;
    protected TextView mTvToExchange;

    /**
     * Must be set before super.onCreate reaches initViews, because initViews calls it without a
     * null check.
     */
    private ItemDecorationCallBack mItemDecorationCallBack;

    /**
     * Either the fragment restored into the container or the one returned by setFragment.
     */
    protected Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coordinator);
        // findViews must run first, because initViews uses mSwipe and mRvDetail, which stay null
        // until findViews assigns them.
        findViews();
        initViews();
    }

    /**
     * 初始化视图（子类可以覆写）
     */
    protected void findViews() {
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.swp_detail);
        mRvDetail = (RecyclerView) findViewById(R.id.rv_detail);
        mFLContainer = (FrameLayout) findViewById(R.id.fl_fragment_container);
        mTvToExchange = (TextView) findViewById(R.id.tv_award_exchange_entrance);
        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // getSupportActionBar returns this toolbar only after this call, and the next line depends
        // on it.
        setSupportActionBar(toolbar);
        //设置返回可以点击
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The title is set on the collapsing layout rather than on the toolbar itself.
        collapsingToolbar.setTitle(setToolbarTitle());
    }

    /**
     * 初始化Fragment(子类可以覆写)
     */
    protected void initViews() {
        //fragment
        mFragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);

        // The fragment from setFragment is added here only when the container has none restored.
        if (mFragment == null) {
            mFragment = setFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, mFragment).commit();
        }

        //Refresh
        mSwipe.setColorSchemeColors(getResources().getIntArray(R.array.swipe_colors));
        // A pull reloads nothing here; the spinner is simply hidden again 1500 ms later.
        mSwipe.setOnRefreshListener(() -> new Handler().postDelayed(() -> mSwipe.setRefreshing(false), 1500L));

        //LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //方向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //平滑滑动
        layoutManager.setSmoothScrollbarEnabled(true);

        mRvDetail.setLayoutManager(layoutManager);
        //有固定大小时加上,提高效率
        mRvDetail.setHasFixedSize(true);
        //分割线
        mItemDecorationCallBack.addItemDecoration(this, mRvDetail);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like back, and the event still falls through to super
            // afterwards.
            case android.R.id.home:
                //dismiss Activity
                onBackPressed();
                break;
            default:
                //do nothing
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set toolbar title string.
     *
     * @return the string
     */
    protected abstract String setToolbarTitle();

    /**
     * Set fragment fragment.
     * 留给子类实现,传递Fragment
     *
     * @return the fragment
     */
    protected abstract Fragment setFragment();

    /**
     * Set item decoration call back.
     *
     * @param itemDecorationCallBack the item decoration call back
     */
    protected void setItemDecorationCallBack(ItemDecorationCallBack itemDecorationCallBack) {
        // Stores the callback; this is the only assignment of mItemDecorationCallBack.
        mItemDecorationCallBack = itemDecorationCallBack;

    }
}
