/*
 * Main screen activity: on creation it injects its views and collaborators, collects cached
 * splash-icon URLs and tries to download them as custom tab-bar icons. It records a marker in
 * shared preferences, routes toolbar clicks to a registered listener or to the injected shake
 * fragment, and reselects the saved tab after a successful result for its request code. Back must
 * be pressed twice within two seconds to finish. initView reads the URL list that findView fills,
 * so the two are called in that order after injection.
 */
package com.zenrevik.android.module.entrance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.di.factory.EntranceFactory;
import com.zenrevik.android.model.netEntity.splash.SplashIcon;
import com.zenrevik.android.model.wrapper.CurrentFragmentIndex;
import com.zenrevik.android.model.wrapper.TVShakeFragmentWrapper;
import com.zenrevik.android.module.entrance.callback.OnEntranceItemClickedListener;
import com.zenrevik.android.module.entrance.tvApp.tvAppFragment;
import com.zenrevik.android.module.entrance.tvMall.tvMallFragment;
import com.zenrevik.android.module.framework.BaseActivity;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.ColourfulStatusBar.AndroidBug5497Workaround;
import com.zenrevik.android.widget.ToastHelper;
import com.evvabex.tabbar.OkHttpOnSubscribe;
import com.evvabex.tabbar.TabBar;
import com.evvabex.tabbar.TabView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * 主界面
 */
public class entranceActivity extends BaseActivity implements View.OnClickListener{
    public final String          TAG                            = this.getClass().getSimpleName();
    /**
     * Static, so it holds the toolbar of the most recently created instance.
     */
    public static FrameLayout mTopToolbar;
    private tvMallFragment mallFragment;
    private tvAppFragment  appFragment;
    public static final int EXTRA_INIT_FRAGMENT_DEFAULT      = 0;   // 默认打开的Fragment
    public static final int EXTRA_INIT_FRAGMENT_ORDER_DETAIL = 1;
    public static final String    INDEX_FRAGMENT_TAG             = "INDEX_FRAGMENT";  // 标记Fragment的Tag
    public static final String    ORDER_DETAIL_FRAGMENT_TAG      = "ORDER_DETAIL_FRAGMENT";
    public static final String    CURRENT_FRAGMENT_TAG           = "CURRENT_FRAGMENT_TAG";
    public static final String    ORDER_DETAIL_BUNDLE            = "DETAIL_BUNDLE";
    /**
     * Only a RESULT_OK result for this request code makes onResume reselect the saved tab.
     */
    public static final int       REQUEST_CODE_ENTRANCE_ACTIVITY = 0x5000;

    @Inject
    TabBar mTabBar;
    @Inject
    Toolbar mToolBar;
    @Inject
    @Named("tv_tool_bar_title")
    TextView mTvTitle;
    @Inject
    @Named("tv_tool_bar_mine")
    TextView mTvMine;
    @Inject
    @Named("tv_tool_bar_add")
    TextView mBtnAdd;
    /**
     * Called once at the start of initView, before any icons are applied.
     */
    @Inject
    @Named("tabbar_switch")
    Action0 mTabBarSwitch;
    /**
     * Shared injected index; onResume passes it to selectTab when the resume flag is set.
     */
    @Inject
    CurrentFragmentIndex currentFragment;
    @Inject
    TVShakeFragmentWrapper shakeFragment;
    @Inject
    @Named("toolbar_tv_shake")
    View mTvToolbar;

    /**
     * Set in onActivityResult and cleared in onResume, so the reselect happens once per qualifying
     * result.
     */
    private boolean mResumeCurrentTab; // 决定onResume中是否重现当前选中的Tab
    /**
     * Null until setOnEntranceClickedListener is called; the mine click dereferences it without a
     * check.
     */
    private OnEntranceItemClickedListener mOnEntranceClickedListener;

    public static boolean isUserSetCurrentProvince = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_entrance;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because findView and initView use the injected tab bar and
        // switch action.
        EntranceFactory.inject(this);
        findView();
        initView();
        AndroidBug5497Workaround.assistActivity(this);
    }

    private void findView() {
        mTopToolbar = (FrameLayout) findViewById(R.id.entrance_toolbar);
        // Only a cached icon object whose updateicon is "on" passes; its Android bean yields three
        // lists (store, tv, my) that are flattened into single URLs, stripped of any ending in
        // message.png and gathered into one list appended to mIconUrls. Errors are only printed.
        CacheHelper.getInstance(this)
                   .getCache(SplashIcon.class, "key_splash_icon_cache")
                   .filter(splashIcon -> splashIcon != null && TextUtils.equals("on", splashIcon.getUpdateicon()))
                   .map(splashIcon -> splashIcon.getAndroid())
                   .flatMap(bean -> Observable.just(bean.getStore(), bean.getTv(), bean.getMy()))
                   .flatMap(list -> Observable.from(list))
                   .filter(url -> !url.endsWith("message.png"))
                   .toList()
                   .subscribe(list -> mIconUrls.addAll(list), throwable -> throwable.printStackTrace(), () -> Log.d(TAG, "findViews: bottom icons onComplete"));
    }

    /**
     * Initialized with the instance, so it is non-null when findView appends to it.
     */
    List<String> mIconUrls = new ArrayList<>();

    private void initView() {
        mTabBarSwitch.call();

        /** 选项卡图标下载*/
        Log.d(TAG, "initViews: mIconUrls.size" + mIconUrls.size());
        // Each URL is checked against a total of exactly six, otherwise nothing is downloaded.
        // buffer(6) plus the size filter passes a batch only when every download emitted, and the
        // URL in each pair is mapped back to its list index because flatMap can deliver results
        // out of order.
        Observable.from(mIconUrls)
                  .filter(url -> mIconUrls.size() == 6)
                  .flatMap(url -> Observable.create(new OkHttpOnSubscribe(url)))
                  .buffer(6)
                  .filter(pairs -> pairs.size() == mIconUrls.size())
                  .flatMap(list -> Observable.from(list))
                  .filter(pair -> mIconUrls.indexOf(pair.first) != -1)
                  .map(pair -> Pair.create(mIconUrls.indexOf(pair.first), pair.second))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(pair -> {
                      Log.d(TAG, "onCreate: " + mIconUrls.get(pair.first));
                      BitmapDrawable bitmapDrawable = new BitmapDrawable((Bitmap) pair.second);
                      // Two icons per tab: indexes 0 and 1 go to tab 0, 2 and 3 to tab 1, 4 and 5
                      // to tab 2.
                      TabView tabView = mTabBar.getTabAt(pair.first / 2);
                      // 偶数下标为选中状态图标，奇数下标为普通状态图标
                      if (pair.first % 2 == 0) {
                          tabView.setSrcSelected(bitmapDrawable);
                      } else {
                          tabView.setSrc(bitmapDrawable);
                      }
                  }, throwable -> {
                      Log.d(TAG, "onCreate: onLoadError " + throwable.getMessage());
                  }, () -> Log.d(TAG, "onCreate: onLoadCompleted "));

        // Stores 2 under key_splash_switch_activity, skipping the write when that value is already
        // present.
        CacheHelper cacheHelper = CacheHelper.getInstance(this);
        SharedPreferences sp = cacheHelper.getDefaultSharedPreferences();
        int id = sp.getInt("key_splash_switch_activity", 0);
        if (id != 2) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("key_splash_switch_activity", 2);
            edit.apply();
        }

    }


    @Override
    public void onClick(View v) {
        // The add button needs the wrapper to hold a fragment, and the mine button needs a
        // listener registered.
        switch (v.getId()) {
            case R.id.tv_tool_bar_mine:
                mOnEntranceClickedListener.onToolbarMineClicked();
                break;
            case R.id.tv_tool_bar_add:
                shakeFragment.get().getTvProvinceData();
                break;
        }
    }

    public void showBack(boolean show) {
        // True hides the mine button entirely with GONE, and false shows it again.
        mTvMine.setVisibility(show ? View.GONE : View.VISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is still called for every result, so fragments receive results as usual.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ENTRANCE_ACTIVITY:
                    mResumeCurrentTab = true;
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mResumeCurrentTab) {
            mTabBar.selectTab(currentFragment.get());
            mResumeCurrentTab = false;
        }
    }


    /**
     * Starting at 0 means the first back press always shows the toast instead of finishing.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // Back never reaches super.onKeyDown; exit alone decides whether the activity
            // finishes.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    public void exit() {
        // Example: first press at t shows the toast; a press at t+1500 finishes, while one at
        // t+2500 shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastHelper.showToast(this, R.string.app_exit);
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }

    }

    public void setOnEntranceClickedListener(OnEntranceItemClickedListener listener) {
        mOnEntranceClickedListener = listener;
    }

    public static void start(Context context) {
        // A plain launch with no extras and no request code.
        Intent starter = new Intent(context, entranceActivity.class);
        context.startActivity(starter);
    }
}
