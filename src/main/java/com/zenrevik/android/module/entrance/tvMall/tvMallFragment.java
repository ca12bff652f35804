/*
 * Shows the mall's top-level categories in a list built from JSON already held in the cache, with
 * no network request made by this fragment. onCreateView gets the inflated layout from the base
 * class, then findView binds the ListView before initView parses the cache and attaches the
 * adapter, so that order must hold. Tapping a row opens mallActivity with that row's subcategory
 * list and name as extras.
 */
package com.zenrevik.android.module.entrance.tvMall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.tvMall.TvMall;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class tvMallFragment extends BaseFragment {
    public final String TAG = getClass().getSimpleName();

    public static final String KEY_EVENT_TYPE = "KEY_EVENT_TYPE";

    public static final String KEY_FROM_SHAKE = "KEY_FROM_SHAKE";

    public static final String TV_MALL_CLASS_NAME = "class_name";

    public static final int KEY_EVENT_AWARD_STORE = 10240;
    public static final String KEY_PRODUCT_ID = "key_product_id";
    /**
     * Extra key for the tapped category's subcata list, which is cast to Serializable, so the
     * list's runtime type must be serializable or the cast throws ClassCastException.
     */
    public static final String TV_MALL_SECOND_CLASS_LIST = "tv_mall_second_class_list";
    public static final String TV_MALL_FLAG = "tv_mall_flag";

    private ListView mTvMallListView;
    private tvMallClassAdapter mAdapter;
    /**
     * Replaced wholesale in initView by the parsed cache, so the empty list only lasts until then.
     */
    private List<TvMall> mTvMallClassList = new ArrayList<>();

    public static tvMallFragment newInstance() {
        tvMallFragment fragment = new tvMallFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_tv_mall;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View view =super.onCreateView(inflater,container,savedInstanceState);
        findView(view);
        initView();
        return view;
    }

    private void findView(View view) {
        mTvMallListView = (ListView) view.findViewById(R.id.tv_mall_list_view);
    }

    private void initView() {
        // The helper instance is obtained with a context before the static fromJsonList call, the
        // same order used in the other screens.
        GsonTools.getInstance(getActivity());
        mTvMallClassList = GsonTools.fromJsonList(CacheHelper.getInstance(getActivity()).getTvMallCache(), TvMall.class);
        // When parsing yields null, no adapter or click listener is set and the list stays empty.
        if (mTvMallClassList != null) {
            mAdapter = new tvMallClassAdapter(getActivity(), mTvMallClassList);
            mTvMallListView.setAdapter(mAdapter);
            mTvMallListView.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> {
                Intent goTvMall = new Intent(getActivity(), mallActivity.class);
                goTvMall.putExtra(TV_MALL_FLAG, mallActivity.MALL_TV_DEFAULT_FLAG);
                // position indexes mTvMallClassList directly, which lines up because the adapter
                // was built from this same list.
                goTvMall.putExtra(TV_MALL_SECOND_CLASS_LIST, (Serializable) mTvMallClassList.get(position).subcata);
                goTvMall.putExtra(TV_MALL_CLASS_NAME, mTvMallClassList.get(position).name);
                startActivity(goTvMall);
            });
        }
    }

}
