/*
 * Shows one redBagList record: the amount as returned by getAmount, a fixed source label and a
 * full timestamp. updateFrag rebinds with a null Bundle, and newInstance stores the record under
 * "key_draw_frag_raw_data".
 */
package com.zenrevik.android.module.userCenter.nativedraw.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.redBagList;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Title: RedBagDrawFragment
 */
public class RedBagDrawFragment extends AbsDrawFragment<redBagList> {
    private TextView mRedbagNum;
    private TextView mRedbagFrom;
    private TextView mRedbagDate;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_draw_redbag;
    }

    @Override
    protected void findViews(View itemView) {
        mRedbagNum = (TextView) itemView.findViewById(R.id.redbag_number);
        mRedbagFrom = (TextView) itemView.findViewById(R.id.redbag_from);
        mRedbagDate = (TextView) itemView.findViewById(R.id.redbag_date);
    }

    @Override
    protected void initViews(Bundle savedInstanceState, redBagList redBag) {
        // The amount text comes from getAmount, not red_amount, with no unit or sign added here.
        mRedbagNum.setText(redBag.getAmount());
        mRedbagFrom.setText("摇一摇红包");

        // Unlike PointDrawFragment, no locale is passed, so the device's default locale formats
        // the digits.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // red_ctime is epoch seconds, multiplied by 1000 because Date takes milliseconds; a
        // non-numeric value throws NumberFormatException.
        long lcc = Long.valueOf(redBag.red_ctime); // 转换成时间戳
        String drawDate = sdr.format(new Date(lcc * 1000));
        mRedbagDate.setText(drawDate);
    }

    @Override
    public void updateFrag(redBagList redBag) {
        initViews(null, redBag);
    }

    public static RedBagDrawFragment newInstance(Serializable rawData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_draw_frag_raw_data", rawData);
        RedBagDrawFragment instance = new RedBagDrawFragment();
        instance.setArguments(bundle);
        return instance;
    }
}
