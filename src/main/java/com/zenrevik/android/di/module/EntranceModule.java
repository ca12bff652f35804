/*
 * Dagger module that wires the entrance activity's toolbar, bottom tab bar and fragment switching.
 * Every provider is activity-scoped, so each binding is built once per component and then shared.
 * The tabbar_switch action subscribes to tab selections and maps positions 0, 1 and 2 to the
 * to_mall, to_shake and to_user_center actions. Each of those actions restyles the toolbar and
 * replaces the fragment in entrance_container. The chosen position is stored in the shared
 * CurrentFragmentIndex, which set_tv_title also reads. The toolbar provider needs the inflated
 * small toolbar first, so that view is built before it is added as a child.
 */
package com.zenrevik.android.di.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.di.scope.ScopeActivity;
import com.zenrevik.android.model.wrapper.CurrentFragmentIndex;
import com.zenrevik.android.model.wrapper.TVShakeFragmentWrapper;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.entrance.tvMall.tvMallFragment;
import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.tvShakeFragment;
import com.zenrevik.android.module.regiestAndlogin.loginActivity;
import com.zenrevik.android.module.userCenter.order.orderDetailsFragment;
import com.zenrevik.android.module.userCenter.userCenterIndexFragment;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.Utils;
import com.evvabex.tabbar.TabBar;
import com.evvabex.tabbar.TabViewOnSubscribe;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

@Module
public class EntranceModule {

    /**
     * Log tag used by the user-center action and the tab-switch pipeline.
     */
    private static final String TAG = "EntranceModule";
    /**
     * Activity given at construction; it is the only source of entranceActivity for every provider
     * below.
     */
    entranceActivity mActivity;

    public EntranceModule(entranceActivity activity) {
        mActivity = activity;
    }

    @ScopeActivity
    @Provides
    public entranceActivity provideEntranceActivity() {
        // Exposing the stored instance lets Dagger pass the activity into the other providers.
        return mActivity;
    }

    /**
     * Finds the main toolbar, makes it the activity's support action bar and adds the small
     * toolbar as its child. Because the binding is scoped, addView runs once per component.
     */
    @ScopeActivity
    @Provides
    public Toolbar provideToolbarToolbar(entranceActivity activity, @Named("toolbar_tv_shake") View tvToolbar) {
        /** 设置toolbar**/
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tuantuan_toolbar);
        activity.setSupportActionBar(toolbar);
        // The child keeps the Toolbar.LayoutParams set in provideTvToolbar: full width, 48 dp, top
        // gravity.
        toolbar.addView(tvToolbar);
        return toolbar;
    }

    /**
     * 初始化Toolbar下面隐藏的小toolbar
     *
     * @return
     */
    @ScopeActivity
    @Provides
    @Named("toolbar_tv_shake")
    public View provideTvToolbar(entranceActivity activity) {
        // Inflated with a null root, so no parent layout params apply; they are set explicitly
        // below.
        View tvToolbar = activity.getLayoutInflater().inflate(R.layout.tuantuan_toolbar_tv_shake, null);
        // Width fills the toolbar, and the height is 48 dp converted to pixels by Utils.dip2px.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.MATCH_PARENT,
                Utils.dip2px(activity, 48));
        params.gravity = Gravity.TOP;

        tvToolbar.setLayoutParams(params);
        // 默认把小toolbar向上偏移
        tvToolbar.setTranslationY(-12f);
        // The -12 px offset matches what to_shake sets later, so the first shake screen looks the
        // same as later ones.
        return tvToolbar;
    }

    @ScopeActivity
    @Provides
    @Named("login_activity_intent")
    public Intent provideLoginIntent(entranceActivity activity) {
        // Explicit intent that targets the login activity.
        Intent intent = new Intent(activity, loginActivity.class);
        return intent;
    }

    @ScopeActivity
    @Provides
    @Named("tv_tool_bar_add")
    public TextView provideBtnAdd(entranceActivity activity) {
        // setOnClickListener takes a View.OnClickListener, so entranceActivity must implement it
        // and dispatch the button clicks itself.
        TextView textView = (TextView) activity.findViewById(R.id.tv_tool_bar_add);
        textView.setOnClickListener(activity);
        return textView;
    }

    @ScopeActivity
    @Provides
    @Named("tv_tool_bar_mine")
    public TextView provideBtnMine(entranceActivity activity) {
        // Same as the add button: the activity handles the click.
        TextView textView = (TextView) activity.findViewById(R.id.tv_tool_bar_mine);
        textView.setOnClickListener(activity);
        return textView;
    }

    @ScopeActivity
    @Provides
    @Named("tv_tool_bar_title")
    public TextView provideTvTitle(entranceActivity activity) {
        // Title view with no listener; its text is changed by the switch actions and by
        // set_tv_title.
        TextView textView = (TextView) activity.findViewById(R.id.tv_tool_bar_title);
        return textView;
    }

    @ScopeActivity
    @Provides
    public TabBar provideTabBar(entranceActivity activity) {
        TabBar tabBar = (TabBar) activity.findViewById(R.id.bottom_tabbar);
        return tabBar;
    }



    @ScopeActivity
    @Provides
    public FragmentManager provideFragmentManager(entranceActivity activity) {
        // Support fragment manager shared by the switch actions.
        return activity.getSupportFragmentManager();
    }

    @ScopeActivity
    @Provides
    public FragmentTransaction provideFragmentTransaction(FragmentManager fragmentManager) {
        // Begins a transaction when the binding is provided; the switch actions start their own
        // transactions rather than using this one.
        return fragmentManager.beginTransaction();
    }

    @ScopeActivity
    @Provides
    public TVShakeFragmentWrapper provideTvShakeFragment(){
        // Holds the shake fragment now on screen; to_shake swaps in a new instance each time it
        // runs.
        TVShakeFragmentWrapper fragmentWrapper = new TVShakeFragmentWrapper(tvShakeFragment.newInstance());
        return fragmentWrapper;
    }

    @ScopeActivity
    @Provides
    @Named("set_tvtoolbar_height")
    public Action2<Float, Float> provideActionSetTvToolbarHeight(final entranceActivity activity,
                                                                 final Toolbar toolbar,
                                                                 @Named("toolbar_tv_shake") final View tvToolbar) {
        // height is in dp and translateY in pixels. The calls below use (60, 0) for the mall, (48,
        // -12) for shake and (0, 0) for the user center. In the last case 0 > 1 is false, so the
        // whole toolbar becomes GONE.
        return (height, translateY) -> {
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                    Toolbar.LayoutParams.MATCH_PARENT,
                    Utils.dip2px(activity, height));
            tvToolbar.setLayoutParams(params);
            tvToolbar.setTranslationY(translateY);
            toolbar.setVisibility(height > 1 ? View.VISIBLE : View.GONE);
        };
    }

    @ScopeActivity
    @Provides
    @Named("set_tabbar_visibility")
    public Action1<Boolean> provideSetTabBarVisibility(final TabBar mTabBar){
        // true gives VISIBLE and false gives GONE, so the tab bar also gives up its layout space
        // when hidden.
        return show -> {
            mTabBar.setVisibility(show ? View.VISIBLE : View.GONE);
        };
    }

    @ScopeActivity
    @Provides
    @Named("set_tv_title")
    public Action1<String> provideSetTvTitle(final CurrentFragmentIndex currentFragment,
                                             @Named("tv_tool_bar_title") final TextView mTvTitle){
        return title -> {
            // The title is applied only while the shake tab (index 1) is current. While the mall
            // is current (index 0) the call is ignored and "精品汇" stays.
            if (currentFragment.get() == 1) {
                mTvTitle.setText(title);
            }
        };
    }

    @ScopeActivity
    @Provides
    public CurrentFragmentIndex provideCurrentFragment(entranceActivity activity){
        // The starting tab comes from the CURRENT_FRAGMENT_TAG extra and defaults to 1, the shake
        // tab. The scoped index object is then mutated by tabbar_switch.
        int currentFragment = activity.getIntent()
                .getIntExtra("CURRENT_FRAGMENT_TAG", 1);
        CurrentFragmentIndex index = new CurrentFragmentIndex(currentFragment);
        return index;
    }

    /**
     * ----------------------------- Actions ----------------------------------------------------
     */

    @ScopeActivity
    @Provides
    @Named("to_mall")
    public Action0 provideActionToMall(final entranceActivity activity,
                                    @Named("tv_tool_bar_add") final TextView mBtnAdd,
                                    @Named("tv_tool_bar_mine") final TextView mBtnMine,
                                    @Named("tv_tool_bar_title") final TextView mTvTitle,
                                    final Toolbar mToolBar,
                                    @Named("set_tvtoolbar_height") final Action2<Float, Float> mSetTvToolbarHeight,
                                    final FragmentManager mFmanager){
        // Mall screen: stores isDialog 0 and hides the add and mine buttons (INVISIBLE, so they
        // keep their space). It then sets a fixed title, an opaque background and a 60 dp toolbar.
        return () -> {
            CacheHelper.getInstance(activity).saveIsDialog(0);
            mBtnAdd.setVisibility(View.INVISIBLE);
            mBtnMine.setVisibility(View.INVISIBLE);
            mTvTitle.setText("精品汇");
            mToolBar.setBackgroundColor(activity.getResources().getColor(R.color.tabBarBgFont));
            mSetTvToolbarHeight.call(60f, 0f);
            // replace removes whatever fragment the container held, and a new mall fragment is
            // created on every switch.
            mFmanager.beginTransaction().replace(R.id.entrance_container, tvMallFragment.newInstance()).commit();
        };
    }

    /**
     * 切换到摇一摇
     *
     */
    @ScopeActivity
    @Provides
    @Named("to_shake")
    public Action0 provideActionToShake(final entranceActivity activity,
                                        @Named("tv_tool_bar_add") final TextView mBtnAdd,
                                        @Named("tv_tool_bar_mine") final TextView mBtnMine,
                                        @Named("tv_tool_bar_title") final TextView mTvTitle,
                                        final Toolbar mToolBar,
                                        @Named("set_tvtoolbar_height") final Action2<Float, Float> mSetTvToolbarHeight,
                                        final FragmentManager mFmanager,
                                        final TVShakeFragmentWrapper fragmentWrapper) {
        return () -> {
            // Shake screen: stores isDialog 1, shows both buttons and uses a transparent 48 dp
            // toolbar offset by -12 px.
            CacheHelper.getInstance(activity).saveIsDialog(1);
            mBtnAdd.setVisibility(View.VISIBLE);
            mBtnMine.setVisibility(View.VISIBLE);
            // The title is cleared here; set_tv_title can fill it later while index 1 is current.
            mTvTitle.setText("");
            mToolBar.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            mSetTvToolbarHeight.call(48f, -12f);

            // The new fragment is stored before the replace, so other holders of the wrapper see
            // the fragment actually shown.
            fragmentWrapper.set(tvShakeFragment.newInstance());
            mFmanager.beginTransaction().replace(R.id.entrance_container, fragmentWrapper.get()).commit();
        };
    }

    @ScopeActivity
    @Provides
    @Named("to_user_center")
    public Action0 provideActionToUserCenter(final entranceActivity activity,
                                             @Named("tv_tool_bar_add") final TextView mBtnAdd,
                                             @Named("tv_tool_bar_title") final TextView mTvTitle,
                                             final Toolbar mToolBar,
                                             @Named("set_tvtoolbar_height") final Action2<Float, Float> mSetTvToolbarHeight,
                                             final FragmentManager mFmanager){
        return () -> {
            // Only the add button is hidden; the mine button keeps whatever visibility the
            // previous screen left.
            mBtnAdd.setVisibility(View.INVISIBLE);
            mTvTitle.setText("");
            mToolBar.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            // A height of 0 hides the toolbar through the height > 1 check in
            // set_tvtoolbar_height.
            mSetTvToolbarHeight.call(0f, 0f);
            // The user caches are refreshed through GsonTools only when the activity reports a
            // logged-in user.
            if (activity.isLogin()) {
                // 已登录时更新用户相关缓存
                GsonTools.getInstance(activity).saveUserInfoCache();
                GsonTools.getInstance(activity).saveUserOrderCache();
                GsonTools.getInstance(activity).saveUserCouponCache();
                GsonTools.getInstance(activity).saveUserPointCache();
                GsonTools.getInstance(activity).saveUserAddressCache();
                GsonTools.getInstance(activity).saveUserRedbagCache();
                GsonTools.getInstance(activity).saveUserActionCache();
                GsonTools.getInstance(activity).saveUserPrizeCache();
                GsonTools.getInstance(activity).saveGameCardCache();
            }

            Intent intent = activity.getIntent();
            // INDEX_FRAGMENT defaults to 0, which shows the user-center index fragment. A value of
            // 1 shows order details with the DETAIL_BUNDLE extra as arguments. Any other value
            // leaves the container unchanged.
            int initflag = intent.getIntExtra("INDEX_FRAGMENT", 0);
            if (initflag == 0) {
                Log.d(TAG, "gotoUserCenter: EXTRA_INIT_FRAGMENT_DEFAULT");
                ((entranceActivity) activity).getSupportFragmentManager().beginTransaction().replace(R.id.entrance_container, userCenterIndexFragment.newInstance(), "INDEX_FRAGMENT").commit();
            } else if (initflag == 1) {
                Bundle bundle = intent.getBundleExtra("DETAIL_BUNDLE");
                Fragment fragment;
                fragment = orderDetailsFragment.newInstance();
                // The fragment tags set on the next lines let the order-details and index
                // fragments be found by tag later.
                fragment.setArguments(bundle);
                ((entranceActivity) activity).getSupportFragmentManager().beginTransaction().replace(R.id.entrance_container, fragment, "ORDER_DETAIL_FRAGMENT").commit();
            }
        };
    }

    @ScopeActivity
    @Provides
    @Named("tabbar_switch")
    public Action0 provideTabbarSwitch(final entranceActivity activity,
                                       final TabBar mTabBar,
                                       final CurrentFragmentIndex currentFragment,
                                       @Named("to_mall") final Action0 mActionToMall,
                                       @Named("to_shake") final Action0 mActionToShake,
                                       @Named("to_user_center") final Action0 mActionToUC,
                                       @Named("login_activity_intent") final Intent mLoginIntent){
        // Each call creates a new subscription to the tab bar and then selects the stored tab.
        return () -> {
            Observable.create(new TabViewOnSubscribe(mTabBar))
                    .filter(t -> t != null).map(t -> t.getPosition())
                    .doOnNext(integer -> {
                        Log.d(TAG, "initViews: " + integer);
                    })
                    .subscribe(i -> {
                        // Each action runs before the index is updated, so any set_tv_title call
                        // made inside an action still sees the previous index. Positions other
                        // than 0 to 2 are ignored.
                        switch (i) {
                            case 0: // 精品汇
                                mActionToMall.call();
                                currentFragment.set(0);
                                break;
                            case 1: // 摇一摇
                                mActionToShake.call();
                                currentFragment.set(1);
                                break;
                            case 2: // 我的
                                mActionToUC.call();
                                currentFragment.set(2);
                                break;
                        }
                    });
            // Selects the tab recorded in currentFragment, which by default comes from the launch
            // intent (1 when the extra is absent).
            mTabBar.selectTab(currentFragment.get());
        };

    }

}
