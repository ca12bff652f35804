/*
 * Shows the user's game-card records as a timeline list under a collapsing toolbar. Creation binds
 * the views, sets up the list with an empty adapter, shows any list cached under
 * key_game_card_cache, then asks the presenter for fresh data with the user's token. The presenter
 * answers through the GameCardView callbacks: updateGameCardList refills the adapter and the
 * total, and saveGameCardCache stores the list as JSON for the next launch. Tapping any row opens
 * the draw screen with the whole list.
 */
package com.zenrevik.android.module.userCenter.gamecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.GameCard;
import com.zenrevik.android.model.netEntity.userCenter.userInfo;
import com.zenrevik.android.module.userCenter.coupon.DividerItemDecoration;
import com.zenrevik.android.module.userCenter.nativedraw.activity.DrawActivityGameCard;
import com.zenrevik.android.presenter.usercenter.gamecard.GameCardPresenter;
import com.zenrevik.android.presenter.usercenter.gamecard.GameCardPresenterImpl;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.adapter.AdapterItemClickListener;
import com.zenrevik.android.utils.progress.ProgressControl;
import com.zenrevik.android.utils.progress.ProgressController;

import java.util.ArrayList;
import java.util.List;

public class GameCardActivity extends AppCompatActivity implements GameCardView, AdapterItemClickListener<GameCard> {

    private static final String TAG = "GameCardActivity";
    private SwipeRefreshLayout mSwipe;
    private RecyclerView mRvDetail;
    private TextView mTvCardAmount;
    private RelativeLayout mRlContainer;
    private GameCardRVAdapter mAdapter;
    private GameCardPresenter mPresenter;
    private ProgressControl mProgressControl;

    private static final int CIRCLE_RADIUS = 25;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_card);
        // findView must run first, because initView uses the views it assigns.
        findView();
        initView();

    }

    //图标——”返回“”
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Every item still goes to the superclass, including home after the back press.
        return super.onOptionsItemSelected(item);
    }

    private void findView() {
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.swp_game_card);
        mRvDetail = (RecyclerView) findViewById(R.id.rv_game_card_detail);
        mTvCardAmount = (TextView) findViewById(R.id.tv_game_card_total_amount);
        mRlContainer = (RelativeLayout) findViewById(R.id.rl_game_card_container);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Relies on the toolbar being set as the action bar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout mCollapsingToolbar = (CollapsingToolbarLayout)
                findViewById(R.id.collapsing_toolbar);
        mCollapsingToolbar.setTitle("团团幸运卡");
    }

    private void initView() {
        mSwipe.setColorSchemeColors(getResources().getIntArray(R.array.swipe_colors));
        // Pull-to-refresh only hides the spinner after 1500 ms; it does not request new data.
        mSwipe.setOnRefreshListener(() -> {
            new Handler().postDelayed(() -> mSwipe.setRefreshing(false), 1500);
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRvDetail.setLayoutManager(layoutManager);
        mRvDetail.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
        itemDecoration.setDividerHeight(1);
        itemDecoration.setIsTimelineDivider(true);
        mRvDetail.addItemDecoration(itemDecoration);
        // Starts with an empty list, so the item count is zero until cached or fetched data
        // arrives.
        mAdapter = new GameCardRVAdapter(this, new ArrayList<>());
        mAdapter.setAdapterItemClickListener(this);
        mRvDetail.setAdapter(mAdapter);
        mProgressControl = new ProgressController(this);
        mPresenter = new GameCardPresenterImpl(this);
        // Cached JSON is parsed into a list and shown at once; read or parse errors are only
        // printed, leaving the list empty until the presenter responds.
        CacheHelper.getInstance(this)
                .getCache("key_game_card_cache")
                .map(string -> new Gson().fromJson(string, new TypeToken<List<GameCard>>() {
                }.getType()))
                .map(object -> (List<GameCard>) object)
                .subscribe(
                        list -> updateGameCardList(list),
                        throwable -> throwable.printStackTrace());

        // Requested after the cache subscription is set up; whichever list reaches
        // updateGameCardList last stays on screen.
        mPresenter.requestGameCard(Utils.getToken(this));
    }

    @Override
    public void updateGameCardList(List<GameCard> gameCards) {
        // Runs for both cached and fetched lists, so the progress indicator closes on whichever
        // arrives first.
        dismissProgress();
        mAdapter.updateData(gameCards);


        GsonTools gsonTools;
        gsonTools = GsonTools.getInstance(this);
        userInfo mUserInfoCacher;
        mUserInfoCacher = gsonTools.fromJson(CacheHelper.getInstance(this).getUserInfoCache(), userInfo.class);

        // The total prefers the user_cards value from cached user info; without it the row count
        // is shown, so 3 records show 3.
        if(mUserInfoCacher != null){
            mTvCardAmount.setText(mUserInfoCacher.user_cards);
        }else{
            mTvCardAmount.setText(String.valueOf(gameCards.size() ));
        }

    }

    @Override
    public void saveGameCardCache(List<GameCard> gameCards) {
        // Uses the same TypeToken as the read path in initView, so the saved and loaded JSON
        // match.
        String record = new Gson().toJson(gameCards, new TypeToken<List<GameCard>>() {
        }.getType());
        CacheHelper.getInstance(this).saveCache(record, "key_game_card_cache", true);
    }

    @Override
    public void showProgress() {
        mProgressControl.showProgress();
    }

    @Override
    public void dismissProgress() {
        mProgressControl.dismissProgress();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity is torn down.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, GameCardActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onItemClicked(GameCard data) {
        // Ignores clicks while the adapter has no records.
        if (mAdapter.getGameCards() == null || mAdapter.getGameCards().size() == 0)
            return;

        Bundle bundle = new Bundle();
        // The whole list is passed, not the clicked card; the cast needs the adapter to hold an
        // ArrayList, or it throws ClassCastException.
        bundle.putSerializable("key_draw_raw_data", (ArrayList<GameCard>) mAdapter.getGameCards());
        DrawActivityGameCard.start(this,bundle, DrawActivityGameCard.class);
    }
}
