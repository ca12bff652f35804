/*
 * One coupon tab page. newInstance stores the tab index and the whole UserCoupon in the fragment
 * arguments. onCreateView reads them back, sets up a vertical list with a divider of height 3, and
 * builds a CouponRecyclerAdapter. The adapter gets the items chosen by
 * CouponItemFactory.create(position) and the display state chosen by
 * CouponStateFactory.create(position). Both factories therefore get the same index, and that index
 * must match the tab order in CouponPageAdapter.
 */
package com.zenrevik.android.module.userCenter.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.CouponItemFactory;
import com.zenrevik.android.model.netEntity.userCenter.UserCoupon;
import com.zenrevik.android.module.userCenter.coupon.couponstate.CouponStateFactory;

/**
 * 优惠券分页
 */

public class CouponPageFragment extends Fragment {
    private static final String TAG = "CouponPageFragment";

    public static final String KEY_COUPON_POSITION_ARG = "position";
    public static final String KEY_COUPON_USER_COUPON_ARG = "user_coupon";

    private RecyclerView mRvCoupon;

    public static CouponPageFragment newInstance(int position, UserCoupon userCoupon) {
        Bundle args = new Bundle();
        args.putInt(KEY_COUPON_POSITION_ARG, position);
        // Keeping the data in arguments rather than fields lets the framework restore it when it
        // recreates the fragment.
        args.putSerializable(KEY_COUPON_USER_COUPON_ARG, userCoupon);
        CouponPageFragment fragment = new CouponPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_page, container, false);
        Bundle args = getArguments();

        // Falls back to -1 when the argument is absent. The value goes on to both factories
        // unchanged.
        int position = args.getInt(KEY_COUPON_POSITION_ARG, -1);
        UserCoupon userCoupon = (UserCoupon) args.getSerializable(KEY_COUPON_USER_COUPON_ARG);

        // Must run before setRecyclerAdapter, which needs mRvCoupon to be assigned already.
        initRecycler(view);
        setRecyclerAdapter(position, userCoupon);
        return view;
    }

    private void initRecycler(View view) {
        mRvCoupon = (RecyclerView) view.findViewById(R.id.rv_coupon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRvCoupon.setLayoutManager(layoutManager);
        mRvCoupon.setHasFixedSize(true);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        // Height 3 gives coupon cards wider spacing than the height-1 dividers in the callback
        // classes.
        dividerItemDecoration.setDividerHeight(3);
        mRvCoupon.addItemDecoration(dividerItemDecoration);
    }

    private void setRecyclerAdapter(int position, UserCoupon userCoupon) {
        CouponItemFactory couponItemFactory = new CouponItemFactory(userCoupon);
        CouponRecyclerAdapter adapter = new CouponRecyclerAdapter(getActivity(), couponItemFactory.create(position), CouponStateFactory.create(position));
        mRvCoupon.setAdapter(adapter);
    }

}
