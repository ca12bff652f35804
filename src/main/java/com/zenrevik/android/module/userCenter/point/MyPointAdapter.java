/*
 * Binds each point record to a timeline row showing a signed amount, a fixed source label and the
 * formatted creation time. The timeline decoration of each row is colored with the points color,
 * and row taps are forwarded to the item click listener that the activity registers.
 */
package com.zenrevik.android.module.userCenter.point;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.PointList;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorAdapter;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorHolder;
import com.zenrevik.android.utils.timeline.TimelineableChecker;
import com.zenrevik.android.utils.timeline.viewholder.TimelineVH;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyPointAdapter extends CoordinatorAdapter<PointList> {

    public MyPointAdapter(Context context, List<PointList> data) {
        super(context, data);
        // The list is passed to TimelineableChecker.check before the adapter starts binding rows
        // from it.
        TimelineableChecker.check( data );
    }

    @Override
    protected int setLayoutId() {
        return R.layout.items_coupon_list;
    }

    @Override
    public CoordinatorHolder<PointList> onCreateViewHolder(ViewGroup parent, int viewType) {

        return new VH(getItemView(parent));
    }

    public class VH extends CoordinatorHolder<PointList> {

        private TextView mPointNum;
        private TextView mPointFrom;
        private TextView mPointDate;

        private TimelineVH mTimelineVH;

        public VH(View itemView) {
            super(itemView);

            mPointNum = (TextView) itemView.findViewById(R.id.point_number);
            mPointFrom = (TextView) itemView.findViewById(R.id.point_from);
            mPointDate = (TextView) itemView.findViewById(R.id.point_date);

            mTimelineVH = new TimelineVH(itemView);
            mTimelineVH.setColor(mContext.getResources().getColor(R.color.colorPoint));
        }

        @Override
        public void bindViews(PointList pointList) {

            // Non-negative amounts get an explicit plus sign: "5" becomes "+5分", while "-5" stays
            // "-5分".
            String s = pointList.point_amount.startsWith("-") ? "" : "+";

            mPointNum.setText( s + pointList.point_amount + "分");
            // The source text is the same for every row, whatever the record holds.
            mPointFrom.setText("摇一摇");
            // point_ctime holds seconds, so it is multiplied by 1000 to get the milliseconds Date
            // expects; "1000" becomes 1,000,000 ms. Formatting uses the device's default time
            // zone, and Locale.CHINA only sets the locale.
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA).
                    format(new Date(Long.parseLong(pointList.point_ctime) * 1000));
            mPointDate.setText(date);

            mTimelineVH.bindViews(pointList);

            // The listener is reattached on every bind, so a recycled row reports the record it
            // currently shows.
            itemView.setOnClickListener(v -> mItemClickListener.onItemClicked(pointList));

        }
    }
}
