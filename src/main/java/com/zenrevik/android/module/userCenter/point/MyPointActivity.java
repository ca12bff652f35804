/*
 * Shows the user's point history as a timeline list under a header that displays the summed total,
 * with an entrance leading to the exchange mall. The point records come only from the cached JSON
 * read in findViews, and initViews builds the total and the adapter only when at least one record
 * exists. The total is computed reactively and written into the header fragment's TextView once
 * that fragment emits its view, so the fragment's subject must be subscribed before its view is
 * created. Tapping any record opens the drawing screen with the full record list.
 */
package com.zenrevik.android.module.userCenter.point;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.PointList;
import com.zenrevik.android.module.entrance.tvMall.mallActivity;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorActivity;
import com.zenrevik.android.module.userCenter.coordinator.callback.TimelineItemDecoration;
import com.zenrevik.android.module.userCenter.nativedraw.activity.DrawActivityPoint;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.adapter.AdapterItemClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MyPointActivity extends CoordinatorActivity implements View.OnClickListener, AdapterItemClickListener<PointList>{

    private List<PointList> mPointList = new ArrayList<>();
    private MyPointAdapter mAdapter;

    @Override
    protected void findViews() {
        super.findViews();

        // The exchange entrance is made visible whether or not there are records, but its click
        // listener is attached in initViews only when records exist.
        mTvToExchange.setVisibility(View.VISIBLE);

        // GsonTools is given a context here, before its static fromJsonList is called on the next
        // line.
        GsonTools.getInstance(this);

        mPointList = GsonTools.fromJsonList(CacheHelper.getInstance(this).getUserPointCache(),PointList.class);

        setItemDecorationCallBack(new TimelineItemDecoration());
    }

    @Override
    protected void initViews() {

        super.initViews();

        // With an empty list neither the total nor the adapter is set up, so the header total and
        // the list stay unfilled.
        if( mPointList.size() >= 1) {

            initTotalPoint();

            mAdapter = new MyPointAdapter(this, mPointList);
            mAdapter.setItemClickListener(this);
            mRvDetail.setAdapter(mAdapter);
            mTvToExchange.setOnClickListener(this);

        }
    }

    // Sums all point amounts and shows the total once the header's TextView is available
    private void initTotalPoint() {
        // Each point_amount string is parsed as an int and the values are summed; amounts "10",
        // "-3" and "5" give 12, shown as "12分". The size check in initViews keeps this list
        // non-empty, so reduce always has a value to emit.
        Observable<String> pointObservable = Observable.from(mPointList)
                                                        .map(pointList -> Integer.parseInt(pointList.point_amount))
                                                        .reduce((integer, integer2) -> integer + integer2)
                                                        .map(sum -> sum + "分" );
        ((MyPointHeadFragment)mFragment).getSubject()
                .zipWith(pointObservable, (textView, s) -> {
                    textView.setText(s);
                    return true;
                })
                .subscribe();
    }

    @Override
    protected Fragment setFragment() {

        return MyPointHeadFragment.newInstance();
    }

    @Override
    protected String setToolbarTitle() {
        return "我的积分";
    }

    public static void start(Context context){
        Intent starter = new Intent(context, MyPointActivity.class );
        context.startActivity(starter);
    }

    @Override
    public void onClick(View v) {
        // Only the exchange entrance id is handled; clicks from any other view do nothing.
        switch (v.getId()){
            case R.id.tv_award_exchange_entrance:
                mallActivity.start(this);
                break;
        }
    }

    @Override
    public void onItemClicked(PointList pointList) {

        Bundle bundle = new Bundle();
        // The whole record list, not just the tapped record, is handed to the drawing screen under
        // "key_draw_raw_data".
        bundle.putSerializable("key_draw_raw_data",(ArrayList) mPointList);
        DrawActivityPoint.start(this, bundle, DrawActivityPoint.class);

    }
}
