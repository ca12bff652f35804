/*
 * Lets the user pick a province from a list, shows the saved one as checked, and returns the
 * choice to the caller. initView shows the cached province JSON at once when there is any, then
 * always requests a fresh list, which is cached, parsed and shown again through initViewByData.
 * Choosing a row saves its cid as the user province, sets RESULT_OK with the cid as an extra and
 * finishes, so the screen is meant to be started for a result. The cid strings must parse as
 * integers, both when marking the saved province and when saving a choice.
 */
package com.zenrevik.android.module.entrance.tvShake.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.tvInfo.TvProvince;
import com.zenrevik.android.module.entrance.tvShake.adapter.provinceListAdapter;
import com.zenrevik.android.module.framework.BaseActivity;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class tvProvinceActivity extends BaseActivity implements View.OnClickListener {

    public final String TAG = getClass().getSimpleName();

    private ListView mProvinceListView;
    private provinceListAdapter mAdapter;
    /**
     * Replaced by each parse of cached or fetched JSON, so the click listener reads the latest
     * list through this field.
     */
    private List<TvProvince> mProvinceList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_province;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar();
        findView();
        initView();
    }

    private void initToolBar() {
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText(getResources().getText(R.string.entrance_tv_province).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
    }

    private void findView() {
        mProvinceListView = (ListView) findViewById(R.id.tv_province_list);
    }

    private void initView() {
        // Cached JSON gives an instant list while the network request is outstanding; without a
        // cache the list appears only after a response arrives.
        if (CacheHelper.getInstance(this).getProvinceJson() != null) {
            GsonTools.getInstance(this);
            mProvinceList = GsonTools.fromJsonList( CacheHelper.getInstance(this).getProvinceJson(), TvProvince.class);
            initViewByData();
            getData();
        } else {
            getData();
        }
    }

    private void initViewByData() {
        // An empty list sets up no adapter or click listener, leaving the ListView blank.
        if (mProvinceList.size() > 0) {
            Log.e(TAG, "mProvinceList.get(i).cid =" + mProvinceList.get(0).cid + "  CacheHelperCid=" + CacheHelper.getInstance(this).getUserProvince());
            for (int i = 0; i < mProvinceList.size(); i++) {
                // Integer.parseInt throws NumberFormatException for a non-numeric cid, and more
                // than one province is checked if cids repeat.
                if (Integer.parseInt(mProvinceList.get(i).cid) == CacheHelper.getInstance(this).getUserProvince()) {
                    mProvinceList.get(i).setChecked(true);
                    Log.e(TAG, "mProvinceList.get(i).cid =" + mProvinceList.get(i).cid + "  CacheHelperCid=" + CacheHelper.getInstance(this).getUserProvince());
                }
            }
            // The adapter is created once and later refreshed with setDataChanged, so a cached
            // list followed by a network response reuses it.
            if (mAdapter == null) {
                mAdapter = new provinceListAdapter(this, mProvinceList);
                mProvinceListView.setAdapter(mAdapter);
            } else {
                mAdapter.setDataChanged(mProvinceList);
            }
            mProvinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clearing every flag first leaves only the tapped province checked.
                    for (int i = 0; i < mProvinceList.size(); i++) {
                        mProvinceList.get(i).setChecked(false);
                    }
                    mProvinceList.get(position).setChecked(true);
                    mAdapter.setDataChanged(mProvinceList);
                    Log.e(TAG, "onItemClick     position=" + position + "   cid=" + mProvinceList.get(position).cid);
                    CacheHelper.getInstance(tvProvinceActivity.this).saveUserProvince(Integer.parseInt(mProvinceList.get(position).cid));
                    Intent intent = new Intent();
                    // The cid goes out as a String under province_cid_tag.
                    intent.putExtra("province_cid_tag", mProvinceList.get(position).cid);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

    }

    private void getData() {
        // Without a network nothing is requested and no toast is shown, so a missing cache leaves
        // the list empty.
        if (Utils.checkNetWork(this)) {
            OkHttpUtils.get()
                    .url("http://api.example/provinces/")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e(TAG, "onError , e = " + e.getMessage());
                            ToastHelper.showToast(tvProvinceActivity.this, R.string.network_err);
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e(TAG, "onResponse , onResponse = " + response);
                            // The raw response is cached before parsing, so the next visit starts
                            // from it even if parsing here fails.
                            CacheHelper.getInstance(tvProvinceActivity.this).saveProvinceJson(response);
                            GsonTools.getInstance(tvProvinceActivity.this);
                            mProvinceList = GsonTools.fromJsonList(response, TvProvince.class);
                            initViewByData();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuantuan_toolbar_left_back:
                finish();
                break;
        }
    }
}
