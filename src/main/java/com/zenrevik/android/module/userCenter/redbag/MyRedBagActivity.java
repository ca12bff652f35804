/*
 * Shows the user's red packets, read from a local cache, as a timeline list under a header
 * fragment that displays their total. findViews parses the cached JSON into mBagLists. initViews
 * reads that list and attaches the adapter and computes the total only when at least one item
 * exists. The total reaches the header by zipping the TextView published by MyRedBagHeadFragment
 * with the summed amount. Clicking any row opens DrawActivityRedBag with the whole list.
 */
package com.zenrevik.android.module.userCenter.redbag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenrevik.android.model.netEntity.userCenter.redBagList;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorActivity;
import com.zenrevik.android.module.userCenter.coordinator.callback.TimelineItemDecoration;
import com.zenrevik.android.module.userCenter.nativedraw.activity.DrawActivityRedBag;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.adapter.AdapterItemClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 *  我的红包界面
 */
public class MyRedBagActivity extends CoordinatorActivity implements AdapterItemClickListener<redBagList>{
    private List<redBagList> mBagLists = new ArrayList<>();
    private MyRedBagAdapter mAdapter ;
    @Override
    protected void findViews() {
        super.findViews();
        //缓存读出
        GsonTools.getInstance(this);
        mBagLists = (List<redBagList>) GsonTools.fromJsonList(
                CacheHelper.getInstance(this).getUserRedbagCache(),redBagList.class);
        setItemDecorationCallBack(new TimelineItemDecoration());
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The guard keeps reduce from running on an empty stream, and leaves the list without an
        // adapter when the cache holds nothing.
        if (mBagLists.size()>=1){
            //初始化总金额的TextView
            initTotalAmount();
            mAdapter = new MyRedBagAdapter(this,mBagLists);
            mAdapter.setItemClickListener(this);
            mRvDetail.setAdapter(mAdapter);
        }

    }
    //将所有红包的金额累加 并发送数据
    private void initTotalAmount() {
        // An item with an empty getAmount() counts as "0"; otherwise red_amount is parsed as an
        // integer. The sum is treated as hundredths, so items of 150 and 250 give 400, then 4.0,
        // formatted as "4.00".
        Observable<String> obs = Observable.from(mBagLists)
        .map(redbag -> TextUtils.isEmpty(redbag.getAmount())?"0":redbag.red_amount)
        .map(i -> Integer.parseInt(i))
        .reduce((i,j) -> i+j)
        .map(i -> String.format("%1$03.2f",i/100.0));

        ((MyRedBagHeadFragment) mFragment).getSubject().zipWith(obs, (textView,s1) ->{
            // This runs once, pairing the header's single TextView with the single total string.
            textView.setText(s1);
            return true;
        }).subscribe();
    }
    //实例化并添加头部Fragment
    @Override
    protected Fragment setFragment() {
        return MyRedBagHeadFragment.newInstance();
    }
    @Override
    protected String setToolbarTitle() {
        return "我的红包";
    }

    //页面跳转
    public static void start(Context context) {
        Intent starter = new Intent(context,MyRedBagActivity.class);
        context.startActivity(starter);
    }

    //条目监听
    @Override
    public void onItemClicked(redBagList redBagList) {
        Bundle bundle = new Bundle();
        // The clicked item itself is not passed on; the draw screen gets the full list under
        // key_draw_raw_data.
        bundle.putSerializable("key_draw_raw_data", (ArrayList<redBagList>) mBagLists);
        DrawActivityRedBag.start(this,bundle, DrawActivityRedBag.class);
    }

}
