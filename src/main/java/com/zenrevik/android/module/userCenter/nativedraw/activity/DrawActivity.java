/*
 * Base screen that shows one kind of draw history as a line graph, a monthly summary list, and a
 * detail fragment. findViews reads the raw record list from the Intent, wires graph bar clicks to
 * the detail fragment, and calls the subclass's initData. initData must fill mSummaryList, set
 * mFragment, and build mGraphBuilder through defaultGraphBuilder, because findViews builds the
 * graph config right after it returns. initViews then attaches the summary adapter and puts
 * mFragment into the detail container. Subclasses fix the record type T, which must be both graph
 * data and Serializable so it can travel in the Intent.
 */
package com.zenrevik.android.module.userCenter.nativedraw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.draw.DrawMonth;
import com.zenrevik.android.module.framework.BaseActivityV1;
import com.zenrevik.android.module.userCenter.nativedraw.DrawAdapter;
import com.zenrevik.android.module.userCenter.nativedraw.fragment.AbsDrawFragment;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.adapter.DumbDividerItemDecoration;
import com.zenrevik.android.utils.adapter.DumbVerticalLayoutManager;
import com.lantavik.user.interactivechart.GraphConfig;
import com.lantavik.user.interactivechart.IGraphData;
import com.lantavik.user.interactivechart.InteractiveLineGraphView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("ALL")
public abstract class DrawActivity<T extends IGraphData & Serializable > extends BaseActivityV1 {

    static {
        // Runs once when the class is loaded and backs the native stringFromJNI method; if the
        // library cannot be loaded, class initialisation fails.
        System.loadLibrary("native-lib");
    }

    public static final String KEY_DRAW_TYPE = "key_draw_type";
    public static final String KEY_DRAW_RAW_DATA = "key_draw_raw_data";
    /**
     * Draw-type keys shared with DrawFactory and GraphViewFactory, which switch on these exact
     * values.
     */
    public static final int KEY_DRAW_RED_BAG = 0;
    public static final int KEY_DRAW_GAME_CARD = 1;
    public static final int KEY_DRAW_POINT = 2;

    private static final String TAG = "DrawActivity";

    private RecyclerView mRecycler;
    private DrawAdapter mAdapter;

    /**
     * Filled by subclasses in initData and shared with the adapter, which receives this same list.
     */
    protected List<DrawMonth> mSummaryList = new ArrayList<>();

    protected GraphConfig.Builder<T> mGraphBuilder;
    protected InteractiveLineGraphView<T> mGraphView;

    protected AbsDrawFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_draw;
    }

    @Override
    protected void findViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mRecycler = (RecyclerView) findViewById(R.id.rv_draw_activity);
        // Unchecked cast: the extra must be a Serializable List of this subclass's T. It is read
        // before the listener is set so the lambda can capture it.
        List<T> drawRawData = (List<T>) getIntent().getSerializableExtra(KEY_DRAW_RAW_DATA);

        mGraphView = (InteractiveLineGraphView) findViewById(R.id.graph_view);
        // A bar tap shows the record at that position in the detail fragment, but only when
        // Utils.clamp accepts the position against the list size.
        mGraphView.setOnGraphBarClickedListener(position -> {
            if (Utils.clamp(position, -1, drawRawData.size())) {
                mFragment.updateFrag(drawRawData.get(position));
            }
        });

        // mGraphView is found before this call because subclasses set its data color inside
        // initData.
        initData(drawRawData);
        // A NullPointerException happens here if initData did not call defaultGraphBuilder.
        mGraphView.setGraphConfig(mGraphBuilder.build());
    }

    protected abstract void initData(List<T> drawRawData);

    /**
     * Sets the default axes: X from 0 to size, Y from 0 to 300, size-1 steps, and first-time
     * percent 7/size to one decimal. It stores and returns the builder so subclasses can chain
     * overrides such as setAxisYMax before findViews builds it. The list must not be empty.
     */
    protected GraphConfig.Builder<T> defaultGraphBuilder(List<T> graphData) {
        mGraphBuilder = new GraphConfig.Builder()
            .setFirstTimePercent(Float.parseFloat(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(7D / graphData.size())))
            .setAxisXMin(0)
            .setAxisXMax(graphData.size())
            .setAxisYMin(0)
            .setAxisYMax(300)
            .setDrawSteps(graphData.size() - 1)
            .setRedBags(graphData)
            .setUnit(1);
        return mGraphBuilder;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mRecycler.setLayoutManager(new DumbVerticalLayoutManager(this));
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DumbDividerItemDecoration(this));

        // The adapter is created once; on later calls the existing one is given mSummaryList again
        // instead of being replaced.
        if (mAdapter == null) {
            mAdapter = new DrawAdapter(this, mSummaryList);
            mRecycler.setAdapter(mAdapter);
        } else {
            mAdapter.setData(mSummaryList);
        }

        // mFragment must already be set by initData; replace swaps out any fragment already in the
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.draw_item_detail_container, mFragment).commit();
    }

    /**
     * bundle is copied into the Intent as extras; it should carry KEY_DRAW_RAW_DATA, which
     * findViews reads. ActivityClass picks the concrete subclass to open.
     */
    public static void start(Context context, Bundle bundle, Class<?> ActivityClass) {
        Intent starter = new Intent(context, ActivityClass);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    /**
     * A native method that is implemented by the 'native-lib' native library.
     */
    public native String stringFromJNI();

}
