/*
 * Lists the user's prizes in a two-column grid with pull-to-refresh. On start it first shows any
 * cached response, then asks the presenter for fresh data using the user's token. The presenter
 * replies through showData, which parses the JSON, fills or updates the adapter and writes the
 * response back to the cache, so the next start has something to show.
 */
package com.zenrevik.android.module.userCenter.prize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.PriceList;
import com.zenrevik.android.module.framework.BaseActivityV1;
import com.zenrevik.android.module.framework.toolbar.ToolBarOn;
import com.zenrevik.android.presenter.usercenter.price.PricePresenter;
import com.zenrevik.android.presenter.usercenter.price.PricePresenterImpl;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.Utils;

import java.util.List;

public class PrizeActivity extends BaseActivityV1 implements PriceView{

    private static final String TAG = "PrizeActivity";

    private PricePresenter mPresenter;

    protected SwipeRefreshLayout mSwipe;
    protected RecyclerView mRvPrize;

    private PrizeRvAdapter mAdapter;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_prize;
    }

    @Override
    protected void findViews() {
        setToolbarManager( new ToolBarOn(this));

        mSwipe = (SwipeRefreshLayout) findViewById(R.id.swp_prize);
        mRvPrize = (RecyclerView) findViewById(R.id.rv_prize);

        mPresenter = new PricePresenterImpl(this);

    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

        // The cached JSON under "key_user_price" is shown before the network reply arrives; a
        // failed cache read is only printed.
        CacheHelper.getInstance(this).getCache("key_user_price")
                                     .subscribe(response -> showData((String)response),
                                     throwable -> throwable.printStackTrace());

        mPresenter.requestPriceData( Utils.getToken(this));

        mSwipe.setColorSchemeColors(getResources().getIntArray(R.array.swipe_colors));
        // A pull repeats the same token-based request; the spinner is cleared in showData when the
        // reply comes back.
        mSwipe.setOnRefreshListener( () -> mPresenter.requestPriceData(Utils.getToken(this)));

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this,2);
        mRvPrize.setLayoutManager(mLayoutManager);
        mRvPrize.setItemAnimator(new DefaultItemAnimator());
        mRvPrize.setHasFixedSize(true);

    }

    public static void start(Context context) {

        Intent starter = new Intent(context, PrizeActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void showData(String response) {

        // The refresh spinner is stopped on every delivery, whether the data came from the cache
        // or from the network.
        mSwipe.setRefreshing(false);

        GsonTools.getInstance(this);

        List<PriceList> prices = GsonTools.fromJsonList(response, PriceList.class);

        // The adapter is created on the first response, and later responses only replace its data,
        // so the list keeps the same adapter across refreshes.
        if ( mAdapter == null ) {
            mAdapter = new PrizeRvAdapter(this, prices);
            mRvPrize.setAdapter(mAdapter);
        }else {
            mAdapter.setData(prices);
        }
        // The response is saved on every call, including when it was just read from this same
        // cache key.
        CacheHelper.getInstance(this).saveCache(response, "key_user_price", true);
    }
}
