/*
 * Screen that lists the activities of one station. start() passes a bundle whose KEY_STATION_ID
 * extra initViews reads and sends to the presenter with the user token, while the pull-down
 * spinner is shown. The presenter answers through showProgramActivity with a JSON string, which
 * Gson turns into a ProgramActivity list for the adapter, or into the empty view. initViews uses
 * mPresenter, mSwipe and mRecycler, so findViews must already have assigned them.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.tvactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.ProgramActivity;
import com.zenrevik.android.module.framework.BaseActivityV1;
import com.zenrevik.android.module.framework.toolbar.ToolBarOn;
import com.zenrevik.android.presenter.ProgramActivity.ProgramActivityPresenter;
import com.zenrevik.android.presenter.ProgramActivity.ProgramActivityPresenterImpl;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.adapter.DumbDividerItemDecoration;
import com.zenrevik.android.utils.adapter.DumbVerticalLayoutManager;

import java.lang.reflect.Type;
import java.util.List;

public class TvActivity extends BaseActivityV1
        implements TvActivityView {

    /**
     * Extra key whose string value is sent to the presenter as the station id.
     */
    public static final String KEY_STATION_ID = "key_station_id";
    private static final String TAG = "TvActivity";
    private TvActivityAdapter mAdapter;
    private ProgramActivityPresenter mPresenter;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_tv;
    }

    @Override
    protected void findViews() {
        setToolbarManager(new ToolBarOn(this));
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.swp_tv_activity);
        mRecycler = (RecyclerView) findViewById(R.id.rv_tv_activity);
        mPresenter = new ProgramActivityPresenterImpl(this);
        mTvEmpty = (TextView) findViewById(R.id.tv_rv_empty);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        String station = getIntent().getStringExtra(KEY_STATION_ID);
        mPresenter.requestProgramActivity(Utils.getToken(this), station);

        // 显示下拉图标
        mSwipe.setColorSchemeColors(getResources().getIntArray(R.array.swipe_colors));
        // The spinner stays on until showProgramActivity turns it off.
        mSwipe.setRefreshing(true);
        mRecycler.setLayoutManager(new DumbVerticalLayoutManager(this));
        mRecycler.setHasFixedSize(true);
        RecyclerView.ItemDecoration itemDecoration = new DumbDividerItemDecoration(this);
        mRecycler.addItemDecoration(itemDecoration);
    }

    protected SwipeRefreshLayout mSwipe;
    protected RecyclerView mRecycler;

    private TextView mTvEmpty;

    /**
     * If the bundle lacks KEY_STATION_ID, getStringExtra returns null and the request is made with
     * a null station.
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, TvActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }


    @Override
    public void showProgramActivity(String response) {
        mSwipe.setRefreshing(false);
        // Pull-to-refresh is disabled after the first response, so a swipe cannot trigger another
        // spinner; no refresh listener is set here anyway.
        mSwipe.setEnabled(false);
        // The anonymous TypeToken subclass keeps the generic type List<ProgramActivity>, so Gson
        // builds ProgramActivity objects instead of generic maps.
        Type collectionType = new TypeToken<List<ProgramActivity>>() {
        }.getType();
        List<ProgramActivity> activities =
                new Gson().fromJson(response, collectionType);
        // Gson returns null for an empty or "null" body; then only the empty text is shown and any
        // adapter already set keeps its old rows.
        if (activities == null || activities.size() == 0) {
            mTvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // The first non-empty response creates the adapter, and later ones replace its data
        // through setData.
        if (mAdapter == null) {
            mAdapter = new TvActivityAdapter(this, activities);
            mRecycler.setAdapter(mAdapter);
        } else {
            mAdapter.setData(activities);
        }
    }
}
