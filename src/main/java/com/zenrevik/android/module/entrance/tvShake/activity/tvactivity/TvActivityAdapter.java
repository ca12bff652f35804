/*
 * Adapter that shows a header row at position 0 above rows holding each activity's image, title,
 * body and start-end time. The header works by inserting a blank ProgramActivity at index 0 of the
 * base-class list, so real items begin at position 1. Layout resource ids double as view types,
 * letting onCreateViewHolder inflate the type it gets.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.tvactivity;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.ProgramActivity;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorAdapter;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TvActivityAdapter extends CoordinatorAdapter<ProgramActivity> {


    public TvActivityAdapter(Context context, List<ProgramActivity> data) {
        super(context, data);
        // The blank item is only a placeholder bound by VHHeader; with two activities passed in,
        // the list holds three entries and the first activity sits at position 1.
        mData.add(0, new ProgramActivity());
    }

    @Override
    public int getItemViewType(int position) {
        // Returning layout ids as view types lets onCreateViewHolder pass the type straight to
        // getItemView for inflation.
        return (position == 0) ? R.layout.item_program_activity_header : R.layout.item_program_activity;
    }

    @Override
    public CoordinatorHolder<ProgramActivity> onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == R.layout.item_program_activity_header ? new VHHeader(getItemView(parent, viewType)) : new VH(getItemView(parent, viewType));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.item_program_activity;
    }

    class VH extends CoordinatorHolder<ProgramActivity> {

        @Override
        public void bindViews(ProgramActivity programActivity) {
            super.bindViews(programActivity);
            mDraweeView.setImageURI(Uri.parse(programActivity.getImage()));
            mTvTitle.setText(programActivity.getTitle());
            mTvBody.setText(programActivity.getBody());
            // stime and etime are seconds since the epoch, so a row shows for example
            // "08:00-09:30" in the device time zone.
            String sTime = getTimeStr(programActivity.getStime());
            String eTime = getTimeStr(programActivity.getEtime());
            mTvTime.setText(sTime + "-" + eTime);
        }

        private String getTimeStr(int time) {
            // The pattern is 24-hour; multiplying by 1000L widens to long first, so 1,500,000,000
            // seconds becomes 1,500,000,000,000 ms without int overflow.
            return new SimpleDateFormat("HH:mm")
                    .format(new Date(time * 1000L));
        }

        SimpleDraweeView mDraweeView;
        TextView mTvTitle;
        TextView mTvBody;
        TextView mTvTime;

        public VH(View itemView) {
            super(itemView);
            mDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_program_activity_profile);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_program_activity_title);
            mTvBody = (TextView) itemView.findViewById(R.id.tv_program_activity_body);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_program_activity_time);
        }
    }

    /**
     * Holder for the position-0 placeholder; it binds nothing of its own.
     */
    class VHHeader extends CoordinatorHolder<ProgramActivity> {


        public VHHeader(View itemView) {
            super(itemView);
        }

    }
}
