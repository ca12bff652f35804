/*
 * Coupon screen. When the view is created it reads the cached coupon JSON. If there is none, it
 * shows progress and asks the presenter to fetch with the user token. Pull-to-refresh asks for the
 * data again. On success, showCoupon caches the string and then shows it. The string is parsed by
 * Gson into a UserCoupon, which is wrapped in a new three-tab CouponPageAdapter with count titles,
 * and the TabLayout is then bound to the pager. On failure, showError only stops both progress
 * indicators.
 */
package com.zenrevik.android.module.userCenter.coupon;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.UserCoupon;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.presenter.usercenter.coupon.CouponPresenter;
import com.zenrevik.android.presenter.usercenter.coupon.CouponPresenterImpl;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.progress.ProgressControl;
import com.zenrevik.android.utils.progress.ProgressController;

/**
 * 优惠券页面
 */

public class myCouponFragment extends BaseFragment
        implements View.OnClickListener, CouponView {
    public final String TAG = getClass().getSimpleName();

    private ProgressControl mProgressControl;
    private ViewPager mVPCoupon;
    private TabLayout mTabCoupon;
    private CouponPageAdapter mPageAdapter;
    private CouponPresenter mCouponPresenter;
    private SwipeRefreshLayout mRefreshLayout;

    public static Fragment newInstance() {
        myCouponFragment fragment = new myCouponFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_my_coupon;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout returned by getLayoutResourceId.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The presenter and progress controller are created before initView, because the cache
        // callback there may call requestCoupon and showProgress.
        mCouponPresenter = new CouponPresenterImpl(this);

        mProgressControl = new ProgressController(getActivity());

        findToolBar(view);
        initToolBar();
        // findView must come before initView, which uses the pager, tabs and refresh layout.
        findView(view);
        initView();
        return view;
    }

    private void initToolBar() {
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText(getResources().getText(R.string.user_center_coupon).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
    }

    private void findView(View view) {
        mVPCoupon = (ViewPager) view.findViewById(R.id.view_page_coupon);
        mTabCoupon = (TabLayout) view.findViewById(R.id.tab_coupon);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swp_coupon);
    }

    private void initView() {

        // This key and the "NO_CACHE" default must match the key used by saveCache in showCoupon
        // and the check below. Cached data is shown without a network request.
        CacheHelper.getInstance(getActivity())
                .getCache("key_user_coupon_cache", "NO_CACHE")
                .subscribe(s -> {
                    if (TextUtils.equals(s, "NO_CACHE")) {
                        showProgress();
                        mCouponPresenter.requestCoupon(Utils.getToken(getActivity()));
                    } else {
                        showCouponData(s);
                    }
                }, Throwable::printStackTrace);

        mVPCoupon.addOnPageChangeListener(getVPListener());
        mRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipe_colors));
        // A refresh does not call showProgress, because the swipe layout's own spinner is showing.
        // Both result callbacks clear that spinner.
        mRefreshLayout.setOnRefreshListener(() -> mCouponPresenter.requestCoupon(Utils.getToken(getActivity())));
    }

    @Override
    public void showCoupon(String result) {
        dismissProgress();
        mRefreshLayout.setRefreshing(false);

        // Saved before being shown, so the next visit finds this result in the cache.
        CacheHelper.getInstance(getActivity()).saveCache(result,
                "key_user_coupon_cache",
                true);

        showCouponData(result);
    }

    @Override
    public void showError() {
        dismissProgress();
        mRefreshLayout.setRefreshing(false);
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the toolbar back button is handled, and other ids are ignored.
            case R.id.tuantuan_toolbar_left_back:
                LeftOnClickListener();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Tells the presenter the view is going away before the fragment's own teardown.
        mCouponPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * The order unused, used, expired must match the title templates in CouponPageAdapter. Any
     * missing section throws.
     */
    private String[] getTotals(UserCoupon userCoupon) {
        return new String[]{userCoupon.getUnused().getTotal(),
                userCoupon.getUsed().getTotal(),
                userCoupon.getExpired().getTotal()};
    }

    private void showCouponData(String result) {
        UserCoupon userCoupon = new Gson().fromJson(result, UserCoupon.class);
        // Each call builds a new adapter that replaces the old one, and its default "0" titles are
        // overwritten at once.
        mPageAdapter = new CouponPageAdapter(getFragmentManager(), getActivity(), userCoupon);
        mPageAdapter.setTabTitles(getTotals(userCoupon));
        mVPCoupon.setAdapter(mPageAdapter);
        // Runs after setAdapter, so the tabs take their titles from the adapter that is now set.
        mTabCoupon.setupWithViewPager(mVPCoupon);
    }

    @NonNull
    private ViewPager.OnPageChangeListener getVPListener() {
        // Only the scroll-state callback acts. The other two are left empty on purpose.
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pull-to-refresh only while the pager is not being swiped
                mRefreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
            }
        };
    }

}
