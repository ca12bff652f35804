/*
 * Binds each prize record to a grid card showing its image, name, title and a delivery-status
 * label. Both the label's text and its enabled state follow prize_status.
 */
package com.zenrevik.android.module.userCenter.prize;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.PriceList;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorAdapter;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorHolder;

import java.util.List;

public class PrizeRvAdapter extends CoordinatorAdapter<PriceList> {

    public PrizeRvAdapter(Context context, List<PriceList> data) {
        super(context, data);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.item_price;
    }

    @Override
    public CoordinatorHolder<PriceList> onCreateViewHolder(ViewGroup parent, int viewType) {

        return new VH(getItemView(parent));
    }

    public class VH extends CoordinatorHolder<PriceList> {

        private SimpleDraweeView mIvPrice;
        private  TextView mTvPriceName;
        private  TextView mTvPriceTitle;
        private  TextView mTvPriceStatus;

        public VH(View itemView) {
            super(itemView);

            mIvPrice = (SimpleDraweeView) itemView.findViewById(R.id.iv_price);
            mTvPriceName = (TextView) itemView.findViewById(R.id.tv_price_name);
            mTvPriceTitle = (TextView) itemView.findViewById(R.id.tv_price_title);
            mTvPriceStatus = (TextView) itemView.findViewById(R.id.tv_price_status);

        }

        @Override
        public void bindViews(PriceList priceList) {
            // The base holder's bind runs first, then the prize fields are applied.
            super.bindViews(priceList);

            // The Fresco drawee view loads the image from the prize_img URI.
            mIvPrice.setImageURI(priceList.prize_img);
            mTvPriceName.setText(priceList.prize_name);
            mTvPriceTitle.setText(priceList.prize_title);

            // Only the exact value "0" counts as not yet issued and disables the label. Any other
            // value, including null (which TextUtils.equals treats as unequal to "0"), shows as
            // issued and enables the label.
            if(TextUtils.equals(priceList.prize_status,"0")){
                mTvPriceStatus.setText("未发放");
                mTvPriceStatus.setEnabled(false);
            }else {
                mTvPriceStatus.setText("已发放");
                mTvPriceStatus.setEnabled(true);
            }
        }
    }

}
