/*
 * Shows one user-center screen picked by a string tag in the launching intent, and gives the back
 * key special handling for order fragments. onCreate reads the tag and an optional bundle, turns
 * the tag into a fragment with a switch of factory calls, and hands fragment, bundle and tag to
 * addFragment on the user_center_container view. onKeyDown and onBackPressed both scan the
 * fragment manager's current fragments by tag. When certain order fragments are present, those
 * fragments run their own back navigation instead of the default pop or finish.
 */
package com.zenrevik.android.module.userCenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.zenrevik.android.R;
import com.zenrevik.android.module.framework.BaseActivity;
import com.zenrevik.android.module.userCenter.address.myAddressFragment;
import com.zenrevik.android.module.userCenter.coupon.myCouponFragment;
import com.zenrevik.android.module.userCenter.message.messageFragment;
import com.zenrevik.android.module.userCenter.order.OrderDetailsPaidFragment;
import com.zenrevik.android.module.userCenter.order.OrderDetailsResultFragment;
import com.zenrevik.android.module.userCenter.order.myOrderFragment;
import com.zenrevik.android.module.userCenter.setting.settingFragment;
import com.zenrevik.android.module.userCenter.shop.myShopFragment;
import com.zenrevik.android.module.userCenter.userInfo.userInfoFragment;

import java.util.List;

public class UserDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Both extras come from whoever starts this activity; if the bundle extra is absent, null
        // is passed on to addFragment.
        String fragmentTag = intent.getStringExtra("START_USER_DETAIL_TAG");
        Bundle bundle = intent.getBundleExtra("START_USER_DETAIL_BUNDLE");
        Fragment fragment = null;
        Log.d(TAG, "onCreate: fragmentTag"+fragmentTag);
        // Without a tag nothing is added, and the container stays empty.
        if(fragmentTag!=null){
            switch (fragmentTag){
                case "USERINFO_FRAGMENT":
                    fragment = userInfoFragment.newInstance();
                    break;
                case "MESSAGE_FRAGMENT":
                    fragment = messageFragment.newInstance();
                    break;
                case "SHOP_FRAGMENT":
                    fragment = myShopFragment.newInstance();
                    break;
                case "ADDRESS_FRAGMENT":
                    fragment = myAddressFragment.newInstance();
                    break;
                case "COUPON_FRAGMENT":
                    fragment = myCouponFragment.newInstance();
                    break;
                // Tags with an empty case, like this one, leave fragment as null, and any unknown
                // tag does the same through default.
                case "POINT_FRAGMENT":
                    break;
                case "ORDER_FRAGMENT":
                    fragment = myOrderFragment.newInstance();
                    break;
                case "CARD_FRAGMENT":
                    break;
                case "REDBAG_FRAGMENT":
                    break;
                case "ACTION_FRAGMENT":
                    break;
                case "PRIZE_FRAGMENT":
                    break;
                case "USERSET_FRAGMENT":
                    fragment = settingFragment.newInstance();
                    break;
                default:
                    break;
            }

            addFragment(R.id.user_center_container, bundle, fragment, fragmentTag);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Fragments are inspected only when getStackCount, from BaseActivity, is positive;
            // otherwise the activity finishes.
            int fCount = getStackCount();
            if (fCount > 0) {
                // mFmanager is a BaseActivity field that may not be set yet, so it is filled
                // lazily here.
                if (mFmanager == null)
                    mFmanager = this.getSupportFragmentManager();

                List<Fragment> fragmentList = mFmanager.getFragments();
                // The first fragment whose tag matches one of the three order tags decides the
                // outcome, so getFragments order matters when several are present.
                for (Fragment fragment : fragmentList) {
                    Log.e(TAG, "onKeyDown: " + fragment.getTag());
                    // On the card-paid screen the key is consumed with no navigation at all.
                    if (TextUtils.equals(fragment.getTag(), myOrderFragment.ORDER_CARD_PAID_FRAGMENT)) {
                        return true;
                    } else if (TextUtils.equals(fragment.getTag(), myOrderFragment.ORDER_RESULT_FRAGMENT)) {
                        // The cast assumes that a fragment added under ORDER_RESULT_FRAGMENT is an
                        // OrderDetailsResultFragment; any other type under that tag throws
                        // ClassCastException.
                        OrderDetailsResultFragment resultFragment = (OrderDetailsResultFragment) fragment;
                        resultFragment.backOrderList();
                        return  true;

                    } else if (TextUtils.equals(fragment.getTag(), myOrderFragment.ORDER_DETAIL_PAID_FRAGMENT)) {
                        OrderDetailsPaidFragment paidFragment = (OrderDetailsPaidFragment) fragment;
                        // This activity passes 1 to backPress, while userCenterActivity passes 0
                        // for the same fragment.
                        paidFragment.backPress(1);
                        return true;
                    }
                }
                // With no special fragment found, one back-stack entry is popped and false is
                // returned.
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

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Unlike onKeyDown, this path intercepts only the result fragment and leaves every other
        // case to the default back handling.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (TextUtils.equals(fragment.getTag(), myOrderFragment.ORDER_RESULT_FRAGMENT)){
                OrderDetailsResultFragment resultFragment = (OrderDetailsResultFragment) fragment;
                resultFragment.backOrderList();
                return ;
            }
        }

        super.onBackPressed();
    }
}
