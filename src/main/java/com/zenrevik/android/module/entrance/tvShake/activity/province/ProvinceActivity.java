/*
 * Screen for choosing a province, with a main list of names and a letter sidebar, plus a draggable
 * horizontal row of recently chosen provinces read from cache. Province records carrying a cid
 * come from cached JSON, or else from the presenter, which hands the response to updateSaveData.
 * Either way the records are pushed into a BehaviorSubject. A click in either list is matched to a
 * record through that subject, so a click made before the records arrive is served once they do.
 * The pick is saved as the user province, moved to the front of the recent list, written back to
 * cache, and returned with RESULT_OK before the screen closes.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.province;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.tvInfo.TvProvince;
import com.zenrevik.android.module.entrance.tvShake.activity.province.alphabettouch.OnAlphabetChangeListener;
import com.zenrevik.android.module.entrance.tvShake.activity.province.itemtouch.ItemTouchCallback;
import com.zenrevik.android.module.framework.BaseActivityV1;
import com.zenrevik.android.module.framework.toolbar.ToolBarOn;
import com.zenrevik.android.presenter.province.ProvincePresenter;
import com.zenrevik.android.presenter.province.ProvincePresenterImpl;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.adapter.AdapterItemClickListener;
import com.zenrevik.android.utils.adapter.DumbDividerItemDecoration;
import com.zenrevik.android.utils.adapter.DumbHorizontalLayoutManager;
import com.zenrevik.android.utils.adapter.DumbVerticalLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.SerialSubscription;

public class ProvinceActivity extends BaseActivityV1
        implements OnAlphabetChangeListener, ProvinceView, AdapterItemClickListener<String> {

    private static final String TAG = "ProvinceActivity";

    private RecyclerView mRecyclerView;
    private RecyclerView mRvCommon;
    private SideBar mSideBar;
    private TextView mTvAlphabet;

    private ProvinceAdapter mAdapter;
    private ProvinceAdapterCommon mAdapterCommon;

    private ProvincePresenter mPresenter;

    private List<TvProvince> mProvinceList = new ArrayList<>();      // 省份列表
    private List<TvProvince> mProvinceCommonList = new ArrayList<>();  // 省份常用列表

    // 只能保存最新的，也即后面订阅者收到的是最新发布的项目
    private BehaviorSubject<List<TvProvince>> mProvincesSubject = BehaviorSubject.create();

    /**
     * Holds the subscription of the most recent click lookup.
     */
    private final SerialSubscription mItemSubscription = new SerialSubscription();

    @Override
    protected int setContentLayout() {
        return R.layout.activity_rv_province;
    }

    @Override
    protected void findViews() {
        mRecyclerView = ((RecyclerView) findViewById(R.id.rv_province));
        mRvCommon = ((RecyclerView) findViewById(R.id.rv_province_common));
        mSideBar = ((SideBar) findViewById(R.id.sb_province));
        mTvAlphabet = ((TextView) findViewById(R.id.tv_alphabet));
        setToolbarManager(new ToolBarOn(this));

        // The activity is passed in as the presenter's ProvinceView, so fetched data can come back
        // through updateSaveData.
        mPresenter = new ProvincePresenterImpl(this, Utils.getToken(this));
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // 省份列表
        mRecyclerView.setLayoutManager(new DumbVerticalLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DumbDividerItemDecoration(this));
        // Rows come from the static name list, not from the fetched records, which are used only
        // to match clicks to a cid.
        mAdapter = new ProvinceAdapter(ProvinceActivity.this, DumbProvince.getProvinces());
        mAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // 常用省份拖曳列表
        mRvCommon.setLayoutManager(new DumbHorizontalLayoutManager(this));
        mRvCommon.setHasFixedSize(true);
        // getProvinces also replaces mProvinceCommonList, the list that result later edits and
        // saves.
        mAdapterCommon = new ProvinceAdapterCommon(this, getProvinces());
        mAdapterCommon.setCommonItemClickListener(this);
        mRvCommon.setAdapter(mAdapterCommon);
        // Drags in the recent row go through ItemTouchCallback to the adapter, which implements
        // ItemTouchResult.
        ItemTouchCallback callback = new ItemTouchCallback(mAdapterCommon);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRvCommon);

        // 设置滑动的响应函数
        mSideBar.setAlphabetChangeListener(this);

        // 如果有成功的Json数据就用这个
        if (CacheHelper.getInstance(this).getProvinceJson() != null) {
            // When cached JSON exists, no network request is made on this launch, and the subject
            // gets its records at once.
            mProvinceList = GsonTools.getInstance(this).fromJsonList(CacheHelper.getInstance(this).getProvinceJson(), TvProvince.class);
            mProvincesSubject.onNext(mProvinceList);
        } else {
            // 没有就请求网络
            mPresenter.requestProvinceData();
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ProvinceActivity.class);
        context.startActivity(starter);
    }

    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, ProvinceActivity.class);
        // A caller must match request code 666 in onActivityResult. The chosen cid arrives under
        // "province_cid_tag".
        activity.startActivityForResult(intent, 666);
    }

    @Override
    public void onAlphabetChange(char alphabet) {
        // -1 means the list has no row for this letter, so the list stays where it is but the
        // letter bubble is still shown.
        int i = mAdapter.getPositionForSection(alphabet);
        if (i != -1) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(i, 0);
        }
        // 如果当前不可见，就显示
        if (mTvAlphabet.getVisibility() != View.VISIBLE) {
            mTvAlphabet.setVisibility(View.VISIBLE);
        }
        mTvAlphabet.setText(String.valueOf(alphabet));
    }

    @Override
    public void onAlphabetUnTouch() {
        mTvAlphabet.setVisibility(View.GONE);
    }

    @Override
    public void updateSaveData(String response) {
        // The raw response is cached before parsing, so the next launch takes the cache path in
        // initViews.
        CacheHelper.getInstance(this).saveProvinceJson(response);
        mProvinceList = GsonTools.getInstance(this).fromJsonList(response, TvProvince.class);
        mProvincesSubject.onNext(mProvinceList);
    }

    @Override
    public void onItemClicked(String item) {
        // Each list the subject holds is split into provinces. Every province whose trimmed name
        // occurs in the clicked text goes to result.
        // A later click replaces, and so ends, the subscription of an earlier one.
        mItemSubscription.set(mProvincesSubject.filter(tvProvinces -> tvProvinces != null)
                .flatMap(tvProvinces -> Observable.from(tvProvinces))
                .filter(tvProvince -> item.contains(subString(tvProvince.province)))
                .subscribe(tvProvince -> result(tvProvince), (throwable) -> throwable.printStackTrace()));
    }

    private void result(TvProvince tvProvince) {
        // cid must be a decimal integer string for parseInt to succeed.
        CacheHelper.getInstance(this).saveUserProvince(Integer.parseInt(tvProvince.cid));
        uniqueAdd(mProvinceCommonList, tvProvince);
        CacheHelper.getInstance(ProvinceActivity.this).saveCache(mProvinceCommonList, "key_province_common_json");
        Intent intent = new Intent();
        intent.putExtra("province_cid_tag", tvProvince.cid);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Drops the last character of names longer than two characters, so the short form can be found
     * inside longer clicked text. "安徽省" (3 chars) becomes "安徽", while a 2-char name stays whole.
     */
    private String subString(String province) {
        return province.substring(0, getEndIndex(province.length()));
    }

    private int getEndIndex(int length) {
        return length > 2 ? length - 1 : length;
    }

    private List<TvProvince> getProvinces() {
        // Loads the recent list from cache and keeps it in mProvinceCommonList as well as
        // returning it.
        mProvinceCommonList = GsonTools.getInstance(this).fromJsonList(CacheHelper.getInstance(this).getProvinceCommonJson(), TvProvince.class);
        return mProvinceCommonList;
    }

    /**
     * An entry equal to tvProvince is moved to the front without growing the list. Otherwise
     * tvProvince is inserted at the front.
     */
    private void uniqueAdd(List<TvProvince> provinceCommon, TvProvince tvProvince) {
        for (int i = 0; i < provinceCommon.size(); i++) {
            if (provinceCommon.get(i).equals(tvProvince)) {
                provinceCommon.remove(i);
                provinceCommon.add(0, tvProvince);
                return;
            }
        }
        provinceCommon.add(0, tvProvince);
        // This caps the list at 8. With 8 entries, inserting a ninth pushes the last one to index
        // 8, where it is removed.
        if (provinceCommon.size() > 8) {
            provinceCommon.remove(8);
        }
    }
}
