/*
 * Shows the points-award screen as two tabs on the shared tab-and-pager layout of MallFragment: a
 * goods grid and a one-column list of exchange results. getBundle reads both lists and the title
 * from the arguments and adds the two tab entries before the base class builds its pages.
 * getGoodsGridData then fills a tab's page the first time it is selected. A tap on a goods cell is
 * sent, as that item's pid, to the listener set through setOnItemClickListener.
 */
package com.zenrevik.android.module.entrance.tvMall;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenrevik.android.model.netEntity.tvMall.MallGoods;
import com.zenrevik.android.model.netEntity.tvMall.TvMallSecondClass;
import com.zenrevik.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：积分兑奖Fragment
 */

public class MallAwardFragment extends MallFragment {
    private MallAwardExchangeAdapter mExchangeAdapter;

    /**
     * Replaced in getBundle by the list from the arguments; this empty list stays only when the
     * fragment has no arguments.
     */
    private List<MallGoods> mExchangeList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public static MallAwardFragment newInstance() {
        MallAwardFragment fragment = new MallAwardFragment();
        return fragment;
    }

    public interface OnItemClickListener {
        void onItemClick(String id);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Runs first in onCreateView, so the two entries added here become the pages: index 0 is the
     * award grid, index 1 the exchange results. Without arguments no tab is added and the base
     * class builds no pages.
     */
    @Override
    protected void getBundle(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(mallActivity.MALL_TV_CLASSIFT_TITLE);
            mGoodsList = bundle.getParcelableArrayList(KEY_AWARD_GOOD_DETAIL);
            // The key is a literal and must match the one mallActivity.saveAwardData writes.
            mExchangeList = bundle.getParcelableArrayList("KEY_AWARD_EXCHANGE_DETAIL");
            TvMallSecondClass mallSecondClass = new TvMallSecondClass();
            mallSecondClass.name = "积分兑换";
            mSecongClassifyList.add(mallSecondClass);

            TvMallSecondClass mallSecondClassHistory = new TvMallSecondClass();
            mallSecondClassHistory.name = "兑换结果";
            mSecongClassifyList.add(mallSecondClassHistory);
            setFragmentStatusBarColor(0);
            setFragmentStatusBarHeight(view);
        }
    }

    @Override
    protected void getGoodsGridData(int position, String tid) {
        // Both tabs depend on this check, so with no award goods the exchange tab stays empty as
        // well.
        if (mGoodsList.size() != 0) {
            GridView gridView = mClassifyViewList.get(position);
            if (position == 0) {
                onAward(gridView);
            }
            if (position == 1) {
                onExchange(gridView);
            }
        }
    }

    private void onAward(GridView gridView) {
        // The null check installs the adapter and click listener only once; selecting tab 0 again
        // leaves the grid as it is.
        if (mGridAdapter == null) {
            mGridAdapter = new mallGoodsGridAdapter(getActivity(), mGoodsList, "积分：");
            gridView.setAdapter(mGridAdapter);
            gridView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                // The position indexes mGoodsList directly because the adapter was built over that
                // same list.
                mOnItemClickListener.onItemClick(mGoodsList.get(position).pid);
            });
        }
    }

    private void onExchange(GridView gridView) {
        if (mExchangeAdapter == null) {
            mExchangeAdapter = new MallAwardExchangeAdapter(getActivity(), mExchangeList);
            // Turns the shared grid layout into a single-column list with 1dp row gaps and no
            // column gap.
            gridView.setNumColumns(1);
            gridView.setVerticalSpacing(Utils.dip2px(getActivity(), 1.0F));
            gridView.setHorizontalSpacing(0);
            gridView.setAdapter(mExchangeAdapter);
        }
    }
}
