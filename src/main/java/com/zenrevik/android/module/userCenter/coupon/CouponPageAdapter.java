/*
 * Pager adapter for three fixed coupon tabs. Each page is a fresh CouponPageFragment that gets its
 * tab index and the same UserCoupon. Tab titles are built by filling a count into each title
 * template, and setTabTitles can change them later.
 */
package com.zenrevik.android.module.userCenter.coupon;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenrevik.android.model.netEntity.userCenter.UserCoupon;

import java.util.Locale;

/**
 * 优惠券分页
 */

public class CouponPageAdapter extends FragmentStatePagerAdapter {
    private static final int PAGE_COUNT = 3;

    private Context mContext;
    private UserCoupon mUserCoupon;

    /**
     * Title templates in tab order, each with one %s slot for that tab's count.
     */
    private String[] mTitles = {"未使用（%s）", "已使用（%s）", "已过期（%s）",};
    private String[] mTabTitles = new String[3];


    public CouponPageAdapter(FragmentManager fm, Context context, UserCoupon userCoupon) {
        super(fm);
        // Fills every title with "0" so that getPageTitle never returns null before real counts
        // arrive.
        setTabTitles(new String[]{"0","0","0"});
        mContext = context;
        mUserCoupon = userCoupon;
    }

    @Override
    public Fragment getItem(int position) {
        return CouponPageFragment.newInstance(position, mUserCoupon);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 to 2 are valid, which matches PAGE_COUNT.
        return mTabTitles[position];
    }

    public void setTabTitles(String[] counts) {
        // An array shorter than three is ignored, so the previous titles stay. A null array
        // throws. For {"2","0","5"}, the first title becomes the unused template with 2 in its
        // slot.
        if (counts.length < 3) return;
        for (int i = 0; i < mTabTitles.length; i++) {
            mTabTitles[i] = String.format(Locale.CHINA, this.mTitles[i], counts[i]);
        }
    }

}
