/*
 * Binds a list of CouponItem values to coupon rows. The amount, date and spend limit come from
 * each item. The colours come from a CouponState, which gets each holder through setState and
 * styles it through setColorTheme or the public icon view. The two-argument constructor uses
 * CouponStateUnused, so a list with no explicit state looks like the unused tab.
 */
package com.zenrevik.android.module.userCenter.coupon;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.CouponItem;
import com.zenrevik.android.module.userCenter.coupon.couponstate.CouponState;
import com.zenrevik.android.module.userCenter.coupon.couponstate.CouponStateUnused;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 优惠券recycler适配器
 */

public class CouponRecyclerAdapter extends RecyclerView.Adapter<CouponRecyclerAdapter.VH> {
    private Context mContext;
    /**
     * The empty list is always replaced by the constructor's list. A null list would throw in
     * getItemCount.
     */
    private List<CouponItem> mCouponItems = new ArrayList<>();
    private CouponState mCouponState;

    public CouponRecyclerAdapter(Context context, List<CouponItem> couponItems) {
        mContext = context;
        mCouponItems = couponItems;
        mCouponState = new CouponStateUnused();
    }

    public CouponRecyclerAdapter(Context context, List<CouponItem> couponItems, CouponState couponState) {
        mContext = context;
        mCouponItems = couponItems;
        mCouponState = couponState;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.items_coupon_page, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Positions come from getItemCount, so get() stays within the list.
        holder.setData(mCouponItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mCouponItems.size();
    }

    /**
     * Inner class so that setData can reach the adapter's shared mCouponState and setColorTheme
     * can reach mContext.
     */
    public class VH extends RecyclerView.ViewHolder {
        final TextView mTvAmount, mTvDate, mTvLimit, mTvType;
        public final ImageView mIvCoupon;

        public VH(View itemView) {
            super(itemView);
            mTvAmount = (TextView) itemView.findViewById(R.id.tv_coupon_amount);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_coupon_date);
            mTvLimit = (TextView) itemView.findViewById(R.id.tv_coupon_limit);
            mTvType = (TextView) itemView.findViewById(R.id.tv_coupon_type);
            mIvCoupon = (ImageView) itemView.findViewById(R.id.iv_coupon);
        }

        public void setData(CouponItem couponItem) {
            // The state is applied first on every bind, because recycled rows may still carry
            // another item's styling.
            mCouponState.setState(this);

            SpannableString couponNum = new SpannableString("￥" + couponItem.getCouponAmount());
            // The span covers only index 0, the currency sign, and draws it at a third of the
            // size. For amount "50", the text is "￥50" with a small ￥.
            couponNum.setSpan(new RelativeSizeSpan(0.33f), 0, 1, 0);
            mTvAmount.setText(couponNum);

            mTvDate.setText(couponItem.getCouponDate());

            // The inner format puts the item's limit into the "满%s可用" label.
            mTvLimit.setText(String.format(Locale.CHINA, String.format("满%s可用", couponItem.getCouponLimit())));
        }

        /**
         * Tints the amount, date and type text, and the limit's background. The limit text colour
         * itself stays unchanged.
         */
        public void setColorTheme(@ColorInt int color) {
            mTvAmount.setTextColor(color);
            mTvDate.setTextColor(color);
            mTvType.setTextColor(color);

            // Loads the background drawable again on every call, then filters it with the given
            // colour in SRC mode.
            Drawable bgLimit = mContext.getResources().getDrawable(R.drawable.bg_tv_coupon_condition);
            bgLimit.setColorFilter(color, PorterDuff.Mode.SRC);
            mTvLimit.setBackgroundDrawable(bgLimit);
        }
    }
}
