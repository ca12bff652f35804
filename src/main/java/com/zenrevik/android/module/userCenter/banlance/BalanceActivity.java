/*
 * Shows the user's balance records in a tabbed ViewPager with pull-to-refresh. onCreate runs
 * findViews to set up the toolbar and views, then initViews creates the presenter, shows any
 * cached balance JSON, and requests fresh data with the user token. The presenter reports back
 * through the BalanceView methods: showData parses the JSON, creates or updates the
 * BalancePageAdapter, and saves the response under "key_user_balance" so the next launch can show
 * it immediately, while stopRefresh hides the spinner. Pull-to-refresh sends the same request
 * again and is disabled while the pager is being swiped.
 */
package com.zenrevik.android.module.userCenter.banlance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.BalanceList;
import com.zenrevik.android.presenter.usercenter.balance.BalancePresenter;
import com.zenrevik.android.presenter.usercenter.balance.BalancePresenterImpl;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 我的余额
 */
public class BalanceActivity extends AppCompatActivity implements BalanceView {

    private static final String TAG = "BalanceActivity";
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private BalancePresenter mPresenter;
    private BalancePageAdapter mPageAdapter;
    private SwipeRefreshLayout mSwipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        findViews();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showData(String response) {
        List<BalanceList> balances = GsonTools.getInstance(this).fromJsonList(response, BalanceList.class);
        // The first response creates the adapter; later responses only swap its data, so the pager
        // keeps one adapter.
        if (mPageAdapter == null) {
            mPageAdapter = new BalancePageAdapter(getSupportFragmentManager(), this, (ArrayList<BalanceList>) balances);
            mViewPager.setAdapter(mPageAdapter);
        } else {
            mPageAdapter.setData((ArrayList<BalanceList>) balances);
        }
        // Relinking rebuilds the tabs from getPageTitle, so the recomputed counts appear in the
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);
        // Stored under the same key that initViews reads, so the latest response is what the next
        // launch shows first.
        CacheHelper.getInstance(this).saveCache(response, "key_user_balance", true);
    }

    @Override
    public void stopRefresh() {
        mSwipe.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        // The presenter is told before super.onDestroy so it can stop delivering results to this
        // view.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, BalanceActivity.class);
        context.startActivity(starter);
    }

    private void findViews() {
        mViewPager = (ViewPager) findViewById(R.id.vp_balance);
        mTabLayout = (TabLayout) findViewById(R.id.tl_balance);
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.swp_balance);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("我的余额");
    }

    private void initViews() {
        mPresenter = new BalancePresenterImpl(this);
        // Cached data is shown before the network request is sent; on success the cached value is
        // passed to showData, and on error only the stack trace is printed.
        CacheHelper.getInstance(this)
                .getCache("key_user_balance").subscribe(o -> showData((String) o),
                o -> ((Throwable) o).printStackTrace());
        mPresenter.requestBalanceData(Utils.getToken(this));
        mViewPager.addOnPageChangeListener(getVPListener());
        mSwipe.setColorSchemeColors(getResources().getIntArray(R.array.swipe_colors));
        mSwipe.setOnRefreshListener(() -> mPresenter.requestBalanceData(Utils
                .getToken(BalanceActivity.this)));
        // The spinner starts on for the first request and is turned off only through stopRefresh.
        mSwipe.setRefreshing(true);
    }

    @NonNull
    private ViewPager.OnPageChangeListener getVPListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Refresh is enabled only while the pager is idle, so horizontal drags and
                // settling pages are not taken as pull-to-refresh gestures.
                mSwipe.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
            }
        };
    }
}
