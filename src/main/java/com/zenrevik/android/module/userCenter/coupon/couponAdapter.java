/*
 * Fills a ListView with coupons for the order page. getView inflates items_coupon_page once per
 * recycled row and keeps its views in a ViewHolder tag. On each bind it picks a red or grey theme
 * from the coupon's status, then sets the amount with a small currency sign, the date and the
 * name. ViewHolder.setColorTheme applies the theme to the texts and to the limit label's
 * background.
 */
package com.zenrevik.android.module.userCenter.coupon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.couponList;

import java.util.List;

/**
 * 订单页选择优惠券的列表Adapter，条目与优惠券分页相同
 */
public class couponAdapter extends BaseAdapter {

    private static final int COLOR_UNUSED = Color.parseColor("#eb4a4a");
    private static final int COLOR_OTHER = Color.parseColor("#a9a9a9");

    private Context mContext;
    /**
     * The caller's list is kept, not copied; the caller reads the tapped coupon from it by position.
     */
    private List<couponList> mList;

    public couponAdapter(Context context, List<couponList> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once; a recycled row brings its holder
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.items_coupon_page, null);
            holder = new ViewHolder();
            holder.mTvAmount = (TextView) convertView.findViewById(R.id.tv_coupon_amount);
            holder.mTvDate = (TextView) convertView.findViewById(R.id.tv_coupon_date);
            holder.mTvLimit = (TextView) convertView.findViewById(R.id.tv_coupon_limit);
            holder.mTvType = (TextView) convertView.findViewById(R.id.tv_coupon_type);
            holder.mIvCoupon = (ImageView) convertView.findViewById(R.id.iv_coupon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        couponList coupon = mList.get(position);
        // Status "1" is unused: red theme and icon; any other status is drawn grey.
        boolean isUnused = TextUtils.equals(coupon.coupon_status, "1");
        // The theme is set on every bind, because a recycled row may still show the other status's
        // colours.
        holder.setColorTheme(isUnused ? COLOR_UNUSED : COLOR_OTHER);
        holder.mIvCoupon.setImageResource(isUnused ? R.mipmap.yh_red : R.mipmap.yh);

        // "20" shows as "￥20", with the currency sign at a third of the text size.
        SpannableString couponNum = new SpannableString("￥" + coupon.coupon_amount);
        // The span covers index 0 to 1, the currency sign only.
        couponNum.setSpan(new RelativeSizeSpan(0.33f), 0, 1, 0);
        holder.mTvAmount.setText(couponNum);
        holder.mTvDate.setText(coupon.getDate());
        holder.mTvLimit.setText(coupon.getCouponName());
        return convertView;
    }

    private class ViewHolder {
        TextView mTvAmount;
        TextView mTvDate;
        TextView mTvLimit;
        TextView mTvType;
        ImageView mIvCoupon;

        /**
         * Amount, date and type take the colour as text colour; the limit label gets a tinted copy
         * of its background.
         */
        void setColorTheme(int color) {
            mTvAmount.setTextColor(color);
            mTvDate.setTextColor(color);
            mTvType.setTextColor(color);

            // mutate gives this row its own drawable state, so tinting it does not recolour the
            // same background in other rows.
            Drawable bgLimit = mContext.getResources().getDrawable(R.drawable.bg_tv_coupon_condition).mutate();
            // SRC_IN keeps the background's shape and alpha and fills it with the theme colour.
            bgLimit.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            mTvLimit.setBackgroundDrawable(bgLimit);
        }
    }
}
