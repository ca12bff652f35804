/*
 * Feeds a RecyclerView a fixed set of red-bag detail rows, each inflated from item_red_bag_detail
 * and filled with the same text. onCreateViewHolder inflates with the parent and attachToRoot
 * false so the RecyclerView adds the row itself, and onBindViewHolder ignores position.
 */
package com.zenrevik.android.module.entrance.tvShake.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;

public class RedBagDetailAdapter extends RecyclerView.Adapter<RedBagDetailAdapter.VH> {

    /**
     * Stored here but not read by the rows, which inflate from the parent's context.
     */
    Context mContext;

    public RedBagDetailAdapter(Context context) {
        mContext = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_red_bag_detail, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindView();
    }

    @Override
    public int getItemCount() {
        // Always 20 rows, whatever data exists.
        return 20;
    }

    class VH extends RecyclerView.ViewHolder {
        SimpleDraweeView mIvHeader;
        TextView mTvUserName;
        TextView mTvDate;
        TextView mTvAmount;

        public VH(View itemView) {
            super(itemView);
            mIvHeader = (SimpleDraweeView) itemView.findViewById(R.id.iv_user_profile);
            mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvAmount = (TextView) itemView.findViewById(R.id.tv_red_bag_amount);
        }

        /**
         * Sets text only; the header image view is looked up but left unchanged.
         */
        public void bindView() {
            mTvAmount.setText("10.00元");
            mTvUserName.setText("示例");
            mTvDate.setText("2016-11-08");
        }
    }

}
