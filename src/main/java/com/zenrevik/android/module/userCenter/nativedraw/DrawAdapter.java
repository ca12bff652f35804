/*
 * Feeds monthly DrawMonth summaries into a RecyclerView through the CoordinatorAdapter base, which
 * holds the list. onCreateViewHolder wraps each row from getItemView in a VH, and bindViews fills
 * that row's two text fields for one item.
 */
package com.zenrevik.android.module.userCenter.nativedraw;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.draw.DrawMonth;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorAdapter;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorHolder;

import java.util.List;

public class DrawAdapter extends CoordinatorAdapter<DrawMonth> {

    public DrawAdapter(Context context, List<DrawMonth> data) {
        super(context, data);
    }

    @Override
    protected int setLayoutId() {
        // Row layout for each month; VH looks up its summary and date TextViews by id.
        return R.layout.item_draw_month;
    }

    @Override
    public CoordinatorHolder<DrawMonth> onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemView comes from the base adapter and is used with the parent this method
        // receives.
        return new VH(getItemView(parent));
    }

    public class VH extends CoordinatorHolder<DrawMonth> {
        private TextView mTvSummary;
        private TextView mTvDate;

        /**
         * The views are looked up once per holder here, so bindViews only sets text when a row is
         * rebound.
         */
        public VH(View itemView) {
            super(itemView);

            mTvSummary = (TextView) itemView.findViewById(R.id.tv_item_month_summary);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_item_month_date);
        }

        @Override
        public void bindViews(DrawMonth drawMonth) {
            // Summary and date strings are shown exactly as the DrawMonth getters return them.
            mTvSummary.setText(drawMonth.getMonthSummary());
            mTvDate.setText(drawMonth.getDate());
        }
    }
}
