/*
 * Groups point records into monthly entries labelled "yyyy/MM" and rebuilds each month's signed
 * running total after every record. The fields are not reset, so repeated create calls on one
 * instance append to the same list.
 */
package com.zenrevik.android.module.userCenter.nativedraw.factory;

import com.zenrevik.android.model.netEntity.draw.DrawMonth;
import com.zenrevik.android.model.netEntity.userCenter.PointList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Title: PointDrawable
 */
public class PointDrawable extends AbsDrawable<PointList> {

    @Override
    public List<DrawMonth> create(List<PointList> drawRawData) {
        for (int i = 0; i < drawRawData.size(); i++) {
            PointList pointList = drawRawData.get(i);
            // The first record must have isFirst set, since mDrawMonth starts null.
            if (pointList.isFirst) {
                mDrawMonth = new DrawMonth(); // 按月份新建新的DrawMonth
                mSummary = 0.00f;
                SimpleDateFormat sdr = new SimpleDateFormat("yyyy/MM");
                // point_ctime holds epoch seconds; it is multiplied by 1000 because Date takes
                // milliseconds, and it is formatted in the device's default time zone.
                long lcc = Long.valueOf(pointList.point_ctime); // 转换成时间戳
                Date date = new Date(lcc * 1000);
                String drawDate = sdr.format(date); // 转换成String date
                mDrawMonth.setDate(drawDate); // set date
                mDrawMonths.add(mDrawMonth);
            }
            mSummary += Float.parseFloat(pointList.point_amount);
            //总额大于0则带加号，否则不加前缀（负数自带‘-’）
            String white = mSummary > 0 ? "+" : "";
            mDrawMonth.setMonthSummary(white + String.valueOf(mSummary));
        }
        return mDrawMonths;
    }
}
