/*
 * Shows one point record with a signed amount, a fixed source label and a full timestamp.
 * updateFrag rebinds the existing views, and newInstance passes the record through the arguments
 * under "key_draw_frag_raw_data".
 */
package com.zenrevik.android.module.userCenter.nativedraw.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.PointList;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Title: PointDrawFragment
 */
public class PointDrawFragment extends AbsDrawFragment<PointList> {
    private TextView mPointNum;
    private TextView mPointFrom;
    private TextView mPointDate;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_draw_point;
    }

    @Override
    protected void findViews(View itemView) {
        mPointNum = (TextView) itemView.findViewById(R.id.point_number);
        mPointFrom = (TextView) itemView.findViewById(R.id.point_from);
        mPointDate = (TextView) itemView.findViewById(R.id.point_date);
    }

    @Override
    protected void initViews(Bundle savedInstanceState, PointList pointList) {
        // Only a missing "-" adds "+": "5" shows as "+5分", "-5" as "-5分", and "0" as "+0分".
        String symbol = pointList.point_amount.startsWith("-") ? "" : "+";
        mPointNum.setText(symbol + pointList.point_amount + "分");
        mPointFrom.setText("摇一摇");
        // A new formatter is built on each bind; Locale.CHINA fixes the digits, while the time
        // zone is the device default.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // point_ctime is epoch seconds, scaled to milliseconds for Date; an unparsable value
        // throws NumberFormatException.
        long lcc = Long.valueOf(pointList.point_ctime); // 转换成时间戳
        String drawDate = sdr.format(new Date(lcc * 1000));
        mPointDate.setText(drawDate);
    }

    @Override
    public void updateFrag(PointList pointList) {
        initViews(null, pointList);
    }

    public static PointDrawFragment newInstance(Serializable rawData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_draw_frag_raw_data", rawData);
        PointDrawFragment instance = new PointDrawFragment();
        instance.setArguments(bundle);
        return instance;
    }
}
