/*
 * Adapter for the horizontal row of recent provinces. Each row shows a record's name and reports
 * clicks as that name string. A drag reported through onItemMove reorders the backing data and the
 * rows on screen.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.province;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.tvInfo.TvProvince;
import com.zenrevik.android.module.entrance.tvShake.activity.province.itemtouch.ItemTouchResult;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorAdapter;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorHolder;
import com.zenrevik.android.utils.adapter.AdapterItemClickListener;

import java.util.Collections;
import java.util.List;

public class ProvinceAdapterCommon extends CoordinatorAdapter<TvProvince>
        implements ItemTouchResult {

    /**
     * Stays null until setCommonItemClickListener is called, and bindViews dereferences it on
     * every click.
     */
    private AdapterItemClickListener<String> mItemClickListener;

    public ProvinceAdapterCommon(Context context, List<TvProvince> data) {
        super(context, data);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.items_province_common_list;
    }


    @Override
    public CoordinatorHolder<TvProvince> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(getItemView(parent));
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries and then tells the RecyclerView that the row moved. For example, a
        // move from 0 to 1 turns [A, B, C] into [B, A, C]. The method returns true in every case.
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public void setCommonItemClickListener(AdapterItemClickListener<String> itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public class VH extends CoordinatorHolder<TvProvince> {
        TextView mTvProvince;

        public VH(View itemView) {
            super(itemView);
            mTvProvince = (TextView) itemView.findViewById(R.id.tv_province_item_common);
        }

        @Override
        public void bindViews(TvProvince tvProvince) {
            super.bindViews(tvProvince);
            mTvProvince.setText(tvProvince.province);
            // Reports the name rather than the record, so the listener has to map the text back to
            // a province itself.
            itemView.setOnClickListener(view -> mItemClickListener.onItemClicked(tvProvince.province));
        }
    }
}
