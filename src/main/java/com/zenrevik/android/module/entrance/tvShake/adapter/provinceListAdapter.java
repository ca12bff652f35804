package com.zenrevik.android.module.entrance.tvShake.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.zenrevik.android.model.netEntity.tvInfo.TvProvince;

import java.util.List;

/**
 * 省份列表的adapter，选中的省份打勾
 */
public class provinceListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is kept by reference; its isChecked flags decide the ticks.
     */
    private List<TvProvince> mList;

    public provinceListAdapter(Context context, List<TvProvince> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are the platform's single-choice item: the name with a tick box on the right. The
     * tick is set here on every bind, since the list itself keeps no choice mode.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView tvProvince;
        if (convertView == null) {
            convertView = View.inflate(mContext, android.R.layout.simple_list_item_single_choice, null);
        }
        tvProvince = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        TvProvince province = mList.get(position);
        tvProvince.setText(province.province);
        tvProvince.setChecked(province.isChecked());
        return convertView;
    }

    /**
     * 刷新数据
     *
     * @param list the list to show from now on, kept by reference
     */
    public void setDataChanged(List<TvProvince> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
