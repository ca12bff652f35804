/*
 * Entry activity for the user center: it refreshes eight cached user data sets through GsonTools,
 * then shows either the index fragment or an order detail fragment. The int extra under
 * INDEX_FRAGMENT_TAG chooses which: 0 or a missing extra adds userCenterIndexFragment, and 1 adds
 * orderDetailsFragment with the bundle under ORDER_DETAIL_BUNDLE. onKeyDown mirrors
 * UserDetailActivity's back handling for the card-paid and detail-paid order fragments but does
 * not intercept the result fragment.
 */
package com.zenrevik.android.module.userCenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.zenrevik.android.R;
import com.zenrevik.android.module.framework.BaseActivity;
import com.zenrevik.android.module.userCenter.order.OrderDetailsPaidFragment;
import com.zenrevik.android.module.userCenter.order.myOrderFragment;
import com.zenrevik.android.module.userCenter.order.orderDetailsFragment;
import com.zenrevik.android.utils.CacheHelper.GsonTools;

import java.util.List;

public class userCenterActivity extends BaseActivity {


    public final String TAG = getClass().getSimpleName();
    /**
     * These are values of the INDEX_FRAGMENT_TAG extra, not fragment tags.
     */
    public static final int EXTRA_INIT_FRAMGMENT_DEFAULT = 0;
    public static final int EXTRA_INIT_FRAMGMENT_ORDERDETAIL = 1;
    /**
     * This string serves both as the intent extra key for the start mode and as the tag of the
     * index fragment.
     */
    public static String INDEX_FRAGMENT_TAG = "INDEX_FRAGMENT";
    public static String ORDER_DETAIL_BUNDLE = "DETAIL_BUNDLE";
    private static String ORDER_DETAIL_FRAGMENT_TAG = "ORDER_DETAIL_FRAGMENT";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These refreshes run on every creation, including recreation from saved state.
        saveUserInfoData();
        saveUserOrderData();
        saveUserCouponData();
        saveUserPointData();
        saveUserAddressData();
        saveUserRedbagData();
        saveUserActionData();
        saveUserPrizeData();
        // After recreation the fragment manager restores its fragments, so adding them again here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            int initflag = intent.getIntExtra(INDEX_FRAGMENT_TAG, 0);
            /**initFlag:0,default;1,orderDetail;*/
            if (initflag == EXTRA_INIT_FRAMGMENT_DEFAULT) {
                initView();
            }
            // The two checks are independent, and any flag other than 0 or 1 adds no fragment.
            if (initflag == EXTRA_INIT_FRAMGMENT_ORDERDETAIL) {
                Bundle bundle = intent.getBundleExtra(ORDER_DETAIL_BUNDLE);
                addFragment(R.id.user_center_container, bundle, orderDetailsFragment
                                .newInstance(),
                        ORDER_DETAIL_FRAGMENT_TAG);
            }
        }

    }

    @Override
    protected int getLayoutResource() {

        return R.layout.activity_user_center;
    }

    private void initView() {
        addFragment(R.id.user_center_container, userCenterIndexFragment.newInstance(),
                INDEX_FRAGMENT_TAG);
    }


    /**
     * Each of these helpers only delegates to the matching GsonTools instance method; they differ
     * only in which cache they target.
     */
    private void saveUserInfoData() {
        GsonTools.getInstance(this).saveUserInfoCache();
    }

    private void saveUserOrderData() {
        GsonTools.getInstance(this).saveUserOrderCache();
    }

    private void saveUserCouponData() {
        GsonTools.getInstance(this).saveUserCouponCache();
    }

    private void saveUserPointData() {
        GsonTools.getInstance(this).saveUserPointCache();
    }

    private void saveUserAddressData() {
        GsonTools.getInstance(this).saveUserAddressCache();
    }

    private void saveUserRedbagData() {
        GsonTools.getInstance(this).saveUserRedbagCache();
    }

    private void saveUserActionData() {
        GsonTools.getInstance(this).saveUserActionCache();
    }

    private void saveUserPrizeData() {
        GsonTools.getInstance(this).saveUserPrizeCache();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int fCount = getStackCount();
            if (fCount > 0) {
                if (mFmanager == null)
                    mFmanager = this.getSupportFragmentManager();

                List<Fragment> fragmentList = mFmanager.getFragments();
                for (Fragment fragment : fragmentList) {
                    Log.e(TAG, "onKeyDown: " + fragment.getTag());
                    if (TextUtils.equals(fragment.getTag(), myOrderFragment
                            .ORDER_CARD_PAID_FRAGMENT)) {
                        return true;
                    } else if (TextUtils.equals(fragment.getTag(),
                            myOrderFragment.ORDER_DETAIL_PAID_FRAGMENT)) {
                        // Passes 0, where UserDetailActivity passes 1 for the same fragment.
                        OrderDetailsPaidFragment paidFragment = (OrderDetailsPaidFragment)
                                fragment;
                        paidFragment.backPress(0);
                        return true;
                    }
                }
                // Without a special fragment, one back-stack entry is popped and false is
                // returned; with no entries the activity finishes.
                mFmanager.popBackStack();
                return false;
            } else {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
