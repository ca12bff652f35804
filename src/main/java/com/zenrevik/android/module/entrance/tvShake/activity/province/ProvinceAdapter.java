package com.zenrevik.android.module.entrance.tvShake.activity.province;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrevik.android.module.userCenter.coordinator.CoordinatorAdapter;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorHolder;

import java.util.List;

/**
 * Main province list from DumbProvince: single-letter entries are section headers, every other
 * entry is a province name that reports a click with its text.
 */
public class ProvinceAdapter extends CoordinatorAdapter<String> {

    private static final int TYPE_PROVINCE = 0;
    private static final int TYPE_SECTION = 1;

    public ProvinceAdapter(Context context, List<String> data) {
        super(context, data);
    }

    /**
     * Rows use the platform's one-line list item; section rows restyle it in their holder.
     */
    @Override
    protected int setLayoutId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public int getItemViewType(int position) {
        return isSection(mData.get(position)) ? TYPE_SECTION : TYPE_PROVINCE;
    }

    @Override
    public CoordinatorHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_SECTION ? new VHSection(getItemView(parent)) : new VH(getItemView(parent));
    }

    /**
     * Position of the header for the letter, e.g. 'B' gives the index of "B"; -1 when the list
     * has no such header.
     */
    public int getPositionForSection(char section) {
        String header = String.valueOf(section);
        for (int i = 0; i < mData.size(); i++) {
            if (header.equalsIgnoreCase(mData.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isSection(String item) {
        return item != null && item.length() == 1 && Character.isLetter(item.charAt(0));
    }

    public class VH extends CoordinatorHolder<String> {
        TextView mTvProvince;

        public VH(View itemView) {
            super(itemView);
            mTvProvince = (TextView) itemView.findViewById(android.R.id.text1);
        }

        @Override
        public void bindViews(String province) {
            super.bindViews(province);
            mTvProvince.setText(province);
            // setItemClickListener must be called before a row is tapped.
            itemView.setOnClickListener(v -> mItemClickListener.onItemClicked(province));
        }
    }

    /**
     * A letter header: smaller grey text on a grey band, not clickable.
     */
    public class VHSection extends CoordinatorHolder<String> {
        TextView mTvSection;

        public VHSection(View itemView) {
            super(itemView);
            mTvSection = (TextView) itemView.findViewById(android.R.id.text1);
            mTvSection.setMinHeight(0);
            mTvSection.setMinimumHeight(0);
            mTvSection.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mTvSection.setTextColor(Color.parseColor("#888888"));
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    mContext.getResources().getDisplayMetrics());
            mTvSection.setPadding(mTvSection.getPaddingLeft(), padding, mTvSection.getPaddingRight(), padding);
            itemView.setBackgroundColor(Color.parseColor("#F2F2F2"));
        }

        @Override
        public void bindViews(String section) {
            super.bindViews(section);
            mTvSection.setText(section);
        }
    }
}
