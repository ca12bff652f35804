/*
 * Shows a red-bag detail list under the shared toolbar, with a tinted background and a back button
 * that finishes the screen. onCreate runs initToolBar, findView and initView in that order,
 * because initView configures the views that findView looks up. The rows come from
 * RedBagDetailAdapter, which takes no data from this screen.
 */
package com.zenrevik.android.module.entrance.tvShake.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenrevik.android.R;
import com.zenrevik.android.module.framework.BaseActivity;
import com.zenrevik.android.module.userCenter.coupon.DividerItemDecoration;

public class RedBagDetailActivity extends BaseActivity implements View.OnClickListener {

    SwipeRefreshLayout mSwipe;
    RecyclerView mRvDetail;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_redbag_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar();
        findView();
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuantuan_toolbar_left_back:
                finish();
                break;
        }
    }

    private void initToolBar() {
        super.setDefaultToolBarVisiable(true, R.color.redbag_toolbar_background);
        super.setTitleText(getResources().getText(R.string.send_red_bag).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
    }

    private void findView() {
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.swp_red_bag);
        mRvDetail = (RecyclerView) findViewById(R.id.rv_red_bag_detail);
    }

    private void initView() {
        mSwipe.setColorSchemeColors(getResources().getIntArray(R.array.swipe_colors));
        // Pull-to-refresh reloads nothing; it only clears the spinner 2000 ms later through a
        // Handler created on the thread that runs the listener.
        mSwipe.setOnRefreshListener(() -> {
            new Handler().postDelayed(() -> {
                mSwipe.setRefreshing(false);
            }, 2000);
        });

        // A vertical linear layout stacks one row per adapter item, top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRvDetail.setLayoutManager(layoutManager);
        mRvDetail.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
        itemDecoration.setDividerHeight(2);
        mRvDetail.addItemDecoration(itemDecoration);
        mRvDetail.setAdapter(new RedBagDetailAdapter(this));
    }
}
