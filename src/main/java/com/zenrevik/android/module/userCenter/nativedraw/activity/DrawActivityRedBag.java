/*
 * Red-bag version of the draw screen. It summarises red-bag records by month, opens the detail
 * fragment on the first record, lowers the Y-axis ceiling to 18 and colors the line from an app
 * color resource.
 */
package com.zenrevik.android.module.userCenter.nativedraw.activity;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.redBagList;
import com.zenrevik.android.module.userCenter.nativedraw.factory.RedBagDrawable;
import com.zenrevik.android.module.userCenter.nativedraw.fragment.RedBagDrawFragment;

import java.util.List;

public class DrawActivityRedBag extends DrawActivity<redBagList> {

    @Override
    protected void initData(List<redBagList> drawRawData) {
        mSummaryList.addAll(new RedBagDrawable().create(drawRawData));
        // get(0) needs a non-empty list; the first red bag is shown until a bar is tapped.
        mFragment = RedBagDrawFragment.newInstance(drawRawData.get(0));

        defaultGraphBuilder(drawRawData).setAxisYMax(18);
        mGraphView.setDataColor(getResources().getColor(R.color.redbag_toolbar_background_light));
    }
}
