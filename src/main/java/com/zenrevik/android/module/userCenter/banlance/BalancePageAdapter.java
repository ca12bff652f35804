/*
 * Supplies three BalancePageFragment pages built from one shared balance list, each tab titled
 * with a count of its entries. The constructor and setData both pass the list through frequency,
 * which sorts entries by relateob into three counts, and setTabTitles formats those counts into
 * mTabTitles for getPageTitle. setData swaps the list and calls notifyDataSetChanged, which
 * rebuilds the pages together with their titles.
 */
package com.zenrevik.android.module.userCenter.banlance;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenrevik.android.model.netEntity.userCenter.BalanceList;

import java.util.ArrayList;
import java.util.Locale;

public class BalancePageAdapter extends FragmentStatePagerAdapter {
    /**
     * Fixes the page count at 3, which matches the lengths of mTitles and mTabTitles and the size
     * of the array frequency returns.
     */
    static final int PAGE_COUNT = 3;

    private String[] mTitles = new String[]{
            "红包（%d）"
            , "订单（%d）", "其他（%d）"
    };
    /**
     * Zero-count titles; the constructor overwrites them straight away through setTabTitles.
     */
    private String[] mTabTitles = new String[]{
            "红包（0）", "订单（0）", "其他（0）"
    };
    private ArrayList<BalanceList> mBalances;
    private Context mContext;

    public BalancePageAdapter(FragmentManager fm, Context context, ArrayList<BalanceList> balances) {
        super(fm);
        mBalances = balances;
        mContext = context;
        // Counts are computed here and recomputed in setData.
        setTabTitles(frequency(balances));
    }

    @Override
    public Fragment getItem(int position) {
        // Every page receives the full list together with its position.
        return BalancePageFragment.newInstance(mBalances, position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitles[position];
    }

    private void setTabTitles(int[] counts) {
        // Counts shorter than PAGE_COUNT leave the titles unchanged; frequency always returns
        // three counts, so this guard never stops it.
        if (counts.length < PAGE_COUNT)
            return;
        for (int i = 0; i < mTabTitles.length; i++) {
            // Fills each %d, e.g. counts {2, 0, 5} give a first title of "红包（2）".
            mTabTitles[i] = String.format(Locale.CHINA, mTitles[i], counts[i]);
        }
    }

    public void setData(ArrayList<BalanceList> data) {
        mBalances = data;
        setTabTitles(frequency(data));
        // getItemPosition returns POSITION_NONE, so fragments the pager already holds are recreated
        // by this call.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    // Counts entries per tab: "7" red packets, "6" orders, anything else other
    private int[] frequency(ArrayList<BalanceList> balances) {
        int[] result = new int[3];
        for (BalanceList balance : balances) {
            switch (balance.relateob) {
                case "7":
                    result[0]++;
                    break;
                case "6":
                    result[1]++;
                    break;
                default:
                    result[2]++;
            }
        }
        return result;
    }
}
