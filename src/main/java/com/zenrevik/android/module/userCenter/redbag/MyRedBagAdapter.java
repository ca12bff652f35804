/*
 * Binds each cached red packet to a timeline row showing its amount, a fixed source label and its
 * creation time, with the timeline tinted in the red packet toolbar colour. The data list goes
 * through TimelineableChecker in the constructor, before any row is bound. Row clicks are
 * forwarded to the listener that the activity sets through setItemClickListener.
 */
package com.zenrevik.android.module.userCenter.redbag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.redBagList;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorAdapter;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorHolder;
import com.zenrevik.android.utils.timeline.TimelineableChecker;
import com.zenrevik.android.utils.timeline.viewholder.TimelineVH;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *  我的红包页面的适配器
 */
public class MyRedBagAdapter extends CoordinatorAdapter<redBagList> {
    public MyRedBagAdapter(Context context, List<redBagList> data) {
        super(context, data);
        TimelineableChecker.check(data);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.items_redbag_list;
    }

    @Override
    public CoordinatorHolder<redBagList> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(getItemView(parent));
    }

    public class VH extends CoordinatorHolder<redBagList>{
        private TextView mRedbagNum,mRedbagFrom,mRedbagDate;
        private TimelineVH mTimelineVH;
        public VH(View itemView) {
            super(itemView);
            mRedbagNum  = (TextView) itemView.findViewById(R.id.redbag_number);
            mRedbagFrom = (TextView) itemView.findViewById(R.id.redbag_from);
            mRedbagDate = (TextView) itemView.findViewById(R.id.redbag_date);
            mTimelineVH=new TimelineVH(itemView);
            mTimelineVH.setColor(mContext.getResources().getColor(R.color.redbag_toolbar_background));
        }
        @Override
        public void bindViews(redBagList redBag) {
           mRedbagNum.setText(redBag.getAmount());
            mRedbagFrom.setText("摇一摇红包");
            //时间戳转换
            String str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    .format(new Date(Long.parseLong(redBag.red_ctime)*1000L));
            // This text comes from red_ctime, a decimal string of seconds. Multiplying by 1000L
            // gives the milliseconds that Date expects, and Locale.CHINA fixes the formatting
            // whatever the device locale.
            mRedbagDate.setText(str);
            mTimelineVH.bindViews(redBag);
            // The lambda captures this row's redBag, so a recycled holder gets a fresh listener
            // for its new item on every bindViews call.
            itemView.setOnClickListener(v -> mItemClickListener.onItemClicked(redBag));
        }
    }
}
