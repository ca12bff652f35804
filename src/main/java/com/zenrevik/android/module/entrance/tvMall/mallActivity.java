/*
 * Hosts the mall screens in one container and picks the first screen from the launching intent. An
 * intent carrying the event type that start() sets leads to the points-award flow. With a network
 * the presenter is asked for award data; offline, the two cached JSON strings are replayed into
 * saveAwardData. Any other intent shows the category list or a goods detail, chosen by the
 * tv_mall_flag extra. In the award flow the presenter's callbacks move through the screens in
 * order: a goods tap requests details, the detail's confirm requests the exchange, and the result
 * screen replaces the detail.
 */
package com.zenrevik.android.module.entrance.tvMall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.util.NetUtils;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.tvMall.AwardGood;
import com.zenrevik.android.model.netEntity.tvMall.ExchangeResult;
import com.zenrevik.android.model.netEntity.tvMall.TvMallSecondClass;
import com.zenrevik.android.model.netEntity.tvMall.goodsDetail.AwardDetail;
import com.zenrevik.android.model.netEntity.tvMall.goodsDetail.goodDetail;
import com.zenrevik.android.module.framework.BaseActivity;
import com.zenrevik.android.presenter.mall.MallPresenter;
import com.zenrevik.android.presenter.mall.MallPresenterImpl;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.ConfirmDialog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 功能描述：mallActivity
 * 1、分类界面
 * 2、兑奖界面
 * 3、摇一摇界面
 */

public class mallActivity extends BaseActivity implements MallActivityView, MallAwardFragment.OnItemClickListener,
    ConfirmDialog.onConfirmClickedListener {
    /**
     * Values of the tv_mall_flag extra: 0 opens the category list and 1 opens a goods detail.
     */
    public static int MALL_TV_DEFAULT_FLAG = 0;
    public static int MALL_TV_SHAKE_FLAG = 1;
    public static String MALL_CLASSIFY_FRAGMENT_TAG = "mall_classift_fragment";
    public final String TAG = getClass().getSimpleName();
    public static String MALL_TV_CLASSIFT_LIST = "classify_list";
    public static String MALL_TV_CLASSIFT_TITLE = "classify_title";

    public static final String KEY_AWARD_DETAIL = "KEY_AWARD_DETAIL";

    private Intent mGetData;
    private int mFlag;
    private List<TvMallSecondClass> mSecondList = new ArrayList<>();

    private MallPresenter mPresenter;

    /**
     * The parsed detail of the last requested award item. showExchangeResult reuses it for the
     * result screen, so saveAwardDetail must run before that.
     */
    private AwardDetail mAwardDetail;

    /**
     * Passed to popBackStack as the screen being left when an award detail is shown.
     */
    private MallAwardFragment mMallAwardFragment;
    private MallAwardDetailFragment mAwardDetailFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mall;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mGetData == null) {
            mGetData = getIntent();
        }
        // A missing flag defaults to the category list.
        mFlag = mGetData.getIntExtra("tv_mall_flag", MALL_TV_DEFAULT_FLAG);

        // The default of -1 never matches the award event type, so intents without this extra take
        // the category/detail branch.
        int eventType = mGetData.getIntExtra("KEY_EVENT_TYPE", -1);
        // Created before the branches because onItemClick and onConfirmClick use it whichever
        // screen is shown first.
        mPresenter = new MallPresenterImpl(this, Utils.getToken(this));
        if (eventType == 10240 && NetUtils.hasNetwork(this)) {
            mPresenter.requestAwardData();
        }
        else if (eventType == 10240 && !NetUtils.hasNetwork(this)) {
            // offline: rebuild the award screen from the cached award and exchange data
            final String keyAwardStore = "key_award_store";
            // concatMap keeps the order of the keys, so results.get(0) is the award data and
            // results.get(1) the exchange data. Empty entries are dropped, and if either one is
            // missing the size check builds no screen.
            final String keyExchangeResult = "key_exchange_result";
            String[] keys = {keyAwardStore, keyExchangeResult};
            Observable.from(keys)
                .concatMap(s -> CacheHelper.getInstance(this).getCache(s, null))
                .filter(s -> !TextUtils.isEmpty(s))
                .toList()
                .filter(results -> results.size() == 2)
                .subscribe(results -> saveAwardData(results.get(0), results.get(1)),
                    throwable -> throwable.printStackTrace());
        }
        else {
            mSecondList = (List<TvMallSecondClass>) mGetData.getSerializableExtra("tv_mall_second_class_list");
            if (mFlag == MALL_TV_DEFAULT_FLAG) {
                addClassify();
            }
            else if (mFlag == MALL_TV_SHAKE_FLAG) {
                // The product id and the shake flag are passed unchanged to the goods detail
                // fragment.
                String productId = mGetData.getStringExtra("key_product_id");
                boolean isFromShake = mGetData.getBooleanExtra("KEY_FROM_SHAKE", false);
                addGoodsDetail(productId, isFromShake);
            }
        }
    }

    private void addClassify() {
        // The category list and the title go under keys defined in this class, so the fragment
        // reads them with the same constants.
        Bundle classify = new Bundle();
        classify.putSerializable(MALL_TV_CLASSIFT_LIST, (Serializable) mSecondList);
        classify.putString(MALL_TV_CLASSIFT_TITLE, mGetData.getStringExtra("class_name"));
        addFragment(R.id.mall_container, classify, mallClassifyFragment.newInstance(),
            MALL_CLASSIFY_FRAGMENT_TAG);
    }

    private void addGoodsDetail(String productId, boolean isFromShake) {
        Bundle goDetail = new Bundle();
        goDetail.putString(MallFragment.GOODS_PID, productId);
        goDetail.putBoolean("KEY_FROM_SHAKE", isFromShake);
        addFragment(R.id.mall_container, goDetail, mallGoodsDetailFragment.newInstance(),
                MallFragment.GOODS_DETAIL_FRAGMENT_TAG);
    }


    @Override
    public void saveAwardData(String awardData, String exchangeData) {
        // Caches both raw JSON strings first, so the offline branch of onCreate can rebuild this
        // screen, then parses them with Gson into typed lists.
        CacheHelper cacheHelper = CacheHelper.getInstance(this);
        cacheHelper.saveCache(awardData, "key_award_store", true);
        cacheHelper.saveCache(exchangeData, "key_exchange_result", true);
        Type type = new TypeToken<List<AwardGood>>(){}.getType();
        Type typeExchange = new TypeToken<List<ExchangeResult>>(){}.getType();
        List<AwardGood> awardGoods = new Gson().fromJson(awardData, type);
        List<ExchangeResult> exchangeResults = new Gson().fromJson(exchangeData, typeExchange);
        Bundle bundle = new Bundle();
        // The raw ArrayList cast lets the converted lists pass putParcelableArrayList's
        // ArrayList-of-Parcelable parameter.
        bundle.putParcelableArrayList(MallFragment.KEY_AWARD_GOOD_DETAIL, (ArrayList) Utils.convert(awardGoods));
        bundle.putParcelableArrayList("KEY_AWARD_EXCHANGE_DETAIL",
                (ArrayList) Utils.convert(exchangeResults));
        bundle.putString(MALL_TV_CLASSIFT_TITLE, "积分商城");
        mMallAwardFragment = MallAwardFragment.newInstance();
        // Set before the fragment is added, so goods taps reach onItemClick.
        mMallAwardFragment.setOnItemClickListener(this);
        addFragment(R.id.mall_container, bundle, mMallAwardFragment,
                MALL_CLASSIFY_FRAGMENT_TAG);
    }

    @Override
    public void onItemClick(String id) {
        // Offline taps show a toast and send no detail request.
        if (!NetUtils.hasNetwork(this)) {
            Toast.makeText(this, R.string.network_null, Toast.LENGTH_SHORT).show();
        }
        else {
            mPresenter.requestAwardDetail(id);
        }
    }

    @Override
    public void saveAwardDetail(String awardDetail) {
        // Kept in a field so showExchangeResult can use the same object; the detail screen gets
        // its converted goodDetail form.
        mAwardDetail = new Gson().fromJson(awardDetail, AwardDetail.class);
        goodDetail good = mAwardDetail.convert();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_AWARD_DETAIL, good);
        mAwardDetailFragment = MallAwardDetailFragment.newInstance();
        // Confirming on the detail screen comes back through onConfirmClick with the item's pid.
        mAwardDetailFragment.setOnConfirmClicked(this);
        popBackStack(R.id.mall_container, bundle, mMallAwardFragment, mAwardDetailFragment,
                MallFragment.GOODS_DETAIL_FRAGMENT_TAG);
    }

    @Override
    public void showExchangeResult(String exchangeResult) {
        Bundle bundle = new Bundle();
        // Built from the detail that saveAwardDetail stored, and shown in place of the detail
        // screen.
        bundle.putParcelable(KEY_AWARD_DETAIL, mAwardDetail);
        popBackStack(R.id.mall_container, bundle, mAwardDetailFragment, MallAwardExchangeResultFragment.newInstance(),
                MallFragment.GOODS_DETAIL_FRAGMENT_TAG);
    }

    @Override
    public void onConfirmClick(String pid) {
        mPresenter.requestExchangingData(pid);
    }

    /**
     * Opens the activity straight into the award flow, because onCreate matches this event type.
     * The class_name extra is read only in the category branch.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, mallActivity.class);
        starter.putExtra("tv_mall_flag", MALL_TV_DEFAULT_FLAG);
        starter.putExtra("KEY_EVENT_TYPE", 10240);
        starter.putExtra("class_name", "兑奖区");
        context.startActivity(starter);
    }
}
