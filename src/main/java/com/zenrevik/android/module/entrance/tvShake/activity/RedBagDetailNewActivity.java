/*
 * A second red-bag detail screen built on AppCompatActivity, with a collapsing toolbar instead of
 * the shared base toolbar, showing the same rows as RedBagDetailActivity. setContentView must run
 * before findView, which installs the Toolbar as the support action bar so that
 * getSupportActionBar is non-null and the home arrow can be enabled. The home arrow arrives as
 * android.R.id.home in onOptionsItemSelected and goes back. The list setup in initView matches the
 * other screen.
 */
package com.zenrevik.android.module.entrance.tvShake.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.zenrevik.android.R;
import com.zenrevik.android.module.userCenter.coupon.DividerItemDecoration;

public class RedBagDetailNewActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = "RedBagDetailNewActivity";


    SwipeRefreshLayout mSwipe;
    RecyclerView mRvDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bag_detail_coord);
        findView();
        initView();
    }

    @Override
    public void onClick(View v) {
        // Has no cases, so any click delivered here does nothing.
        switch (v.getId()) {
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // The base call still runs after home is handled, and its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    private void findView() {
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.swp_red_bag);
        mRvDetail = (RecyclerView) findViewById(R.id.rv_red_bag_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The title is set on the CollapsingToolbarLayout, which draws it as the bar expands and
        // collapses.
        collapsingToolbarLayout.setTitle("发红包");
    }

    private void initView() {
        mSwipe.setColorSchemeColors(getResources().getIntArray(R.array.swipe_colors));
        mSwipe.setOnRefreshListener(() -> {
            // As in the other screen, refresh just hides the spinner after 2000 ms.
            new Handler().postDelayed(() -> {
                mSwipe.setRefreshing(false);
            }, 2000);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRvDetail.setLayoutManager(layoutManager);
        mRvDetail.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,1);
        itemDecoration.setDividerHeight(2);
        mRvDetail.addItemDecoration(itemDecoration);
        mRvDetail.setAdapter(new RedBagDetailAdapter(this));
    }
}
