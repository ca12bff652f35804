/*
 * Drives the shake-to-interact TV screen. It builds one swipeable logo page for each channel that
 * has a show airing now, and keeps the title, blurred background, reminder toggle and
 * program-activity label in step with the selected page. Strong accelerometer shakes ask the
 * presenter for shake info on the current show. The injected presenter answers through the
 * ITvShakeFragment callbacks such as updateChannel, saveReminder, showProgramActivity and
 * showChatRoom, and most of these rebuild the pages through initViewByData. Four parallel lists
 * filled in findCurrentTVLogo map each page to its view, node id, title and channel, a handler
 * message just after the current show ends triggers the next rebuild, and a shared cached flag
 * decides whether a shake may open a dialog.
 */
package com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.zenrevik.android.R;
import com.zenrevik.android.di.factory.TVShakeFactory;
import com.zenrevik.android.messageReceiver.messageReceiver;
import com.zenrevik.android.model.netEntity.message.XiuEvent;
import com.zenrevik.android.model.netEntity.tvInfo.ChatRoomID;
import com.zenrevik.android.model.netEntity.tvInfo.TvInfoSid;
import com.zenrevik.android.model.netEntity.tvInfo.TvReminder;
import com.zenrevik.android.model.netEntity.tvInfo.TvShake;
import com.zenrevik.android.model.netEntity.tvInfo.TvVote;
import com.zenrevik.android.model.netEntity.userCenter.ProgramActivity;
import com.zenrevik.android.module.entrance.callback.OnEntranceItemClickedListener;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.entrance.tvShake.activity.province.ProvinceActivity;
import com.zenrevik.android.module.entrance.tvShake.activity.tvactivity.TvActivity;
import com.zenrevik.android.module.entrance.tvShake.activity.video.VideoActivity;
import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivity;
import com.zenrevik.android.module.entrance.tvShake.adapter.tvLogoViewPageAdapter;
import com.zenrevik.android.module.entrance.tvShake.fragment.chatroom.chatRoomFragment;
import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.callback.IProgramActivity;
import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.callback.OnProgramActivityStateListener;
import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.callback.ProgramActivityFactory;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.module.regiestAndlogin.loginActivity;
import com.zenrevik.android.presenter.tvshakefragment.ITvShakePresenter;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.FastBlur.FastBlur;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.MediaHelper.MediaHelper;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.rx.transformer.CurrentTimeTransformer;
import com.zenrevik.android.utils.tvlocation.CheckTvLocation;
import com.zenrevik.android.widget.FlowIndicator;
import com.zenrevik.android.widget.H5TvActionDialog;
import com.zenrevik.android.widget.MessageDialogDetail;
import com.zenrevik.android.widget.OrderSelectDialog;
import com.zenrevik.android.widget.ProgressDialog;
import com.zenrevik.android.widget.ToastHelper;
import com.zenrevik.android.widget.shake_dialog.ShakeDialogManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.subscriptions.CompositeSubscription;

public class tvShakeFragment extends BaseFragment implements View.OnClickListener
        , tvLogoViewPageAdapter.OnTvLogoClickListener
        , ITvShakeFragment
        , CompoundButton.OnCheckedChangeListener
        , OnEntranceItemClickedListener
        , OnProgramActivityStateListener {

    public final String TAG = getClass().getSimpleName();

    /**
     * Request code matched in onActivityResult for the province picker's result.
     */
    public static final int REQUEST_CODE_PROVINCE_TV_INFO = 666;

    private static final String MSG_PROGRESSBAR_PERCENTAGE = "percentage";
    private static final int MSG_UPDATE_PROGRESSBAR = 0x00;
    public static final int TV_SHAKE_MESSAGE = 0x2800;

    public static final String PROVINCE_TV_CID_TAG = "province_cid_tag";

    private static final int PROGRESSBAR_THREAD_SLEEP = 1000;

    public static final String KEY_SID = "tvShakeFragment_sid";
    public static String CHAT_ROOM_NAME = "chat_room_name";
    public static String CHAT_ROOM_TOKEN = "chat_room_token";
    public static String CHAT_ROOM_ACCID = "chat_room_accid";

    public static final int STATUS_REDY = 0;
    public static final int STATUS_SHKN = 1;
    /**
     * Shake threshold compared against each accelerometer axis in onResume; Android reports these
     * values in m/s², so 19 is roughly twice gravity.
     */
    public static final int MATH_VALUE = 19;
    /**
     * Vibration length in milliseconds for an accepted shake.
     */
    public static final int VIBRATOR_TIME = 300;

    boolean isRunning = true;

    /**
     * Index of the selected pager page; mChannelIndexList.get(currentPosition) gives the matching
     * channel index in mTvInfoListFromJson.
     */
    int currentPosition = 0;
    @Inject
    CircularProgressBar mProgressBar;
    @Inject
    ViewPager mTvLogoPage;
    @Inject
    @Named("tv_logo_cover")
    ImageView mIvLogoCover;
    @Inject
    @Named("tv_logo_width")
    public Integer tvLogoWidth;
    private List<SimpleDraweeView> mLogoViewList = new ArrayList<SimpleDraweeView>();
    private tvLogoViewPageAdapter mLogoAdapter;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * Channel list, injected at first and later replaced by parsing cached JSON in updateChannel,
     * updateProgram and each accepted shake.
     */
    @Inject
    List<TvInfoSid> mTvInfoListFromJson;

    private ImageView mBackground;

    /**
     * Last program-activity responses, one JSON string per entry; kept so page changes and leaving
     * the chat room can redraw the label without a new request.
     */
    List<String> mProgramActivities = new ArrayList<>();
    /**
     * Sid of the channel last bound by bindDataForDialog; used by shake, station-page and vote
     * requests.
     */
    public String mSid = "";
    /**
     * Node id of the airing show for each page, parallel to mLogoViewList, mShowTitleList and
     * mChannelIndexList; the reminder code parses these as integers.
     */
    List<String> mNodeIdList = new ArrayList<>();

    private List<String> mShowTitleList = new ArrayList<>();
    private List<Integer> mChannelIndexList = new ArrayList<>();

    /**
     * Concatenated node ids of the shows on the pages, saved to the cache as the logo key.
     */
    private String mLogoNodeStr;
    @Inject
    View.OnTouchListener mTouchListener;
    private LinearLayout bottomBtns;

    private FrameLayout mChatRoomToolBar;
    private TextView mChatRoomToolBarTItle;
    private TextView mChatRoomToolBarBack;
    private FragmentManager mChatManager;
    private chatRoomFragment chatFragment;

    private TextView mTvName;
    private TextView mTvEventHome;
    private TextView mTvEventChat;
    private TextView mTvEventNews;
    private TextView mTvEventNewsNum;
    private TextView mTvEventName;

    ToggleButton mTBReminder;
    /**
     * Reminder state whose getOn() list holds followed node ids; replaced from the cache and
     * edited under synchronized(this) in onCheckedChanged.
     */
    volatile TvReminder mTvReminder = new TvReminder();
    /**
     * False only around one programmatic setChecked, so onCheckedChanged skips the network request
     * for that change.
     */
    volatile boolean mIsFromUser = true;

    @Inject
    @Named("init_view")
    Action0 mInitView;
    @Inject
    @Named("count_down_animation")
    Action0 mActionCountDown;
    @Inject
    @Named("enter_chat_room")
    Action2<List<String>, Integer> mEnterChatRoom;
    @Inject
    @Named("show_shake_dialog")
    Action1<TvShake> mShowShakeDialog;
    @Inject
    @Named("xiu_event")
    Action2<XiuEvent, Boolean> mXiuEventAction;
    @Inject
    BroadcastReceiver mBroadcastReceiver;
    @Inject
    LocalBroadcastManager mLocalBroadcastManager;
    @Inject
    IntentFilter mIntentFilter;
    @Inject
    @Named("vote_action")
    Action1<String> mVoteAction;
    @Inject
    @Named("set_tv_title")
    Action1<String> mSetTvTitle;
    @Inject
    @Named("set_tabbar_visibility")
    Action1<Boolean> mSetTabBarVisibility;

    private Subscription mSubscription;

    @Inject
    CompositeSubscription mCompositeSubscription;
    @Inject
    SensorManager mSensorManager;
    @Inject
    Vibrator mVibrator;
    @Inject
    CheckTvLocation mCheckTvLocation;
    /**
     * Token used for the last reminder and program-activity requests; a change triggers a fresh
     * reminder request.
     */
    String mToken = null;
    /**
     * Set when a reminder request was sent because the token changed, so saveReminder rebuilds the
     * view once with the fresh cache.
     */
    private boolean mIsTokenChanged = false;

    /* 弹出框类型常量 */
    private final int DIALONG_PONITS = 0x01;
    private final int DIALONG_COUPON = 0x02;
    private final int DIALONG_PLAY = 0x03;
    private final int DIALONG_BUY = 0x04;
    private final int DIALONG_QUESTION = 0x05;
    private final int DIALONG_PRIZE = 0x06;
    private final int DIALONG_REDBAG = 0x07;

    private String mDialongNid;
    private int TYPE_OF_DIALONG = 0x00;

    @Inject
    ITvShakePresenter mITvShakePresenter;
    private ProgressDialog proDialong;
    @Inject
    MessageDialogDetail mMessageDialog;

    private OrderSelectDialog mH5TvActionDialog;
    private WebView mH5TvActionWebView;

    private ShakeDialogManager mShakeDialogManager;

    /**
     * True when the bound channel has no show airing now; a shake then only plays the no-match
     * sound and toast.
     */
    private boolean TV_SHAKE_IS_EMPTY;
    private int startTime;
    private int endTime;

    private FlowIndicator mTvIndicator;
    /**
     * Read from the activity's static field when the fragment object is constructed, not when its
     * view is created.
     */
    private FrameLayout topToolbar = entranceActivity.mTopToolbar;

    public static tvShakeFragment newInstance() {
        tvShakeFragment fragment = new tvShakeFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_tv_shake;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Injection must come before findView, which attaches the injected touch listener to the
        // injected pager, and before mInitView and initViewByData use the injected views and list.
        TVShakeFactory.inject(this, view);
        findView(view);
        mInitView.call();
        initViewByData(false);
        return view;
    }

    private void findView(View view) {
        mBackground = (ImageView) view.findViewById(R.id.tv_shake_bg);
        mTvName = (TextView) view.findViewById(R.id.tv_shake_tv_name);
        mTvIndicator = (FlowIndicator) view.findViewById(R.id.tv_shake_tv_logo_indicator);
        mTvEventHome = (TextView) view.findViewById(R.id.tv_shake_event_tvhome);
        mTvEventChat = (TextView) view.findViewById(R.id.tv_shake_event_chat);
        mTvEventNews = (TextView) view.findViewById(R.id.tv_shake_event_news);
        mTvEventNewsNum = (TextView) view.findViewById(R.id.tv_shake_event_news_number);
        mTvEventName = (TextView) view.findViewById(R.id.tv_shake_event_name);
        mTBReminder = (ToggleButton) view.findViewById(R.id.tb_reminder);

        mTBReminder.setOnCheckedChangeListener(this);
        mTvEventHome.setOnClickListener(this);
        mTvEventChat.setOnClickListener(this);
        mTvEventNews.setOnClickListener(this);

        mChatRoomToolBar = (FrameLayout) view.findViewById(R.id.tv_shake_chat_room_toolbar);
        mChatRoomToolBarBack = (TextView) view.findViewById(R.id.tv_shake_chat_room_toolbar_back);
        mChatRoomToolBarTItle = (TextView) view.findViewById(R.id.tv_shake_chat_room_toolbar_title);
        mChatRoomToolBarBack.setOnClickListener(this);

        mTvLogoPage.setOnTouchListener(mTouchListener);
    }

    /**
     * 选择省份
     */
    public void getTvProvinceData() {
        // Resets the pager and indicator to the first page before opening the province picker,
        // whose result arrives in onActivityResult.
        currentPosition = 0;
        mTvLogoPage.setCurrentItem(currentPosition);
        mTvIndicator.setSeletion(currentPosition);
        Intent province = new Intent(getActivity(), ProvinceActivity.class);
        startActivityForResult(province, REQUEST_CODE_PROVINCE_TV_INFO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves the channels unchanged; otherwise the choice
        // is marked as user-made and the presenter fetches channels for the returned cid.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_PROVINCE_TV_INFO:
                    Log.e(TAG, "cid=" + data.getExtras().getString(PROVINCE_TV_CID_TAG));
                    entranceActivity.isUserSetCurrentProvince = true;
                    mITvShakePresenter.getChannelsById(data.getExtras().getString(PROVINCE_TV_CID_TAG));
                    break;
            }
        }
    }

    /**
     * 初始化布局，传入从JSON解析过的数据
     *
     * @param isChangeProvince 是否改变Tv栏目
     */
    private void initViewByData(boolean isChangeProvince) {
        // With an empty channel list nothing is built, but the entrance listener is still
        // registered below. Otherwise at least one channel needs a show airing now, because
        // initTvProgressBar(0) and bindDataForDialog(0) read page 0 of the lists filled by
        // findCurrentTVLogo.
        if (mTvInfoListFromJson.size() > 0) {
            Log.e(TAG, "initViewByData  mLogoNodeStr.size=" + mTvInfoListFromJson.size());

            String newToken = CacheHelper.getInstance(getActivity()).getUserToken();
            // When the cached token differs from mToken, the presenter is asked for the reminder
            // list with 40960 and false, and mIsTokenChanged lets saveReminder rebuild once that
            // reply is cached.
            if (mToken != newToken) {
                mToken = newToken;
                mITvShakePresenter.requestReminder(mToken, 40960, false);
                mIsTokenChanged = true;
            }
            //request programActivities
            Observable.from(mTvInfoListFromJson)
                    .map(tvInfoSid -> tvInfoSid.getSid())
                    .toList()
                    .map(strings -> strings.toArray(new String[mTvInfoListFromJson.size()]))
                    .subscribe(
                            strings -> mITvShakePresenter.requestProgramActivity(mToken, strings),
                            throwable -> throwable.printStackTrace());

            // Loads the last cached reminder state; null results are filtered out, so mTvReminder
            // keeps its current value.
            CacheHelper.getInstance(getActivity()).getCache(TvReminder.class, "key_tv_reminder_cache")
                    .filter(tvReminder -> tvReminder != null)
                    .subscribe(
                            tvReminder -> mTvReminder = tvReminder,
                            throwable -> throwable.printStackTrace());

            // A province change passes true so the launch push message isn't shown again.
            if (isChangeProvince) {
                findCurrentTVLogo(true, true);
            } else {
                findCurrentTVLogo(true, false);
            }
            initTvProgressBar(0);
            bindDataForDialog(0);
        }
        ((entranceActivity) getActivity()).setOnEntranceClickedListener(this);

    }

    /**
     * 寻找当前正在播放的节目
     */
    private void findCurrentTVLogo(boolean isFirst, boolean isChangerProvince) {
        // Stores the previous node string before it is reset and rebuilt below.
        CacheHelper.getInstance(getActivity()).saveTvLogoUrl(mLogoNodeStr);

        mLogoNodeStr = "";
        Log.d(TAG, "findCurrentTVLogo: mTvInfoListFromJson.size " + mTvInfoListFromJson.size());
        // Seconds since midnight, compared with each show's stime and etime parsed from strings; a
        // non-numeric time throws NumberFormatException.
        int currentTime = Utils.getTodayZeroToNowTotalSecond(Calendar.getInstance());

        if (!isFirst) {
            Log.e(TAG, "notFirstSetAdapter");

            if (!CacheHelper.getInstance(getActivity()).getTvLogoUrl().equals(mLogoNodeStr)
                    && this.currentPosition != 100) {
                Log.e(TAG, "viewPagerIsChanged");
                this.mLogoViewList.clear();
                for (int i = 0; i < mTvInfoListFromJson.size(); i++) {
                    for (int j = 0; j < mTvInfoListFromJson.get(i).getShow().size(); j++) {
                        if (currentTime >= Integer.parseInt(mTvInfoListFromJson.get(i)
                                .getShow().get(j).getStime()) && currentTime < Integer.parseInt(mTvInfoListFromJson
                                .get(i).getShow().get(j).getEtime())) {
                            SimpleDraweeView sdv = new SimpleDraweeView(getActivity());

                            ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(tvLogoWidth, tvLogoWidth);
                            sdv.setLayoutParams(viewParams);

                            sdv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            FrescoImage.getInstance().getNetImage(mTvInfoListFromJson.get(i).getShow().get(j).getImg(), sdv);

                            sdv.setTag(mTvInfoListFromJson.get(i).getShow().get(j).getImg());
                            mLogoViewList.add(sdv);

                            mLogoNodeStr += mTvInfoListFromJson.get(i).getShow().get(j).getNode();
                            Log.e(TAG, "mLogoNodeStr=" + mLogoNodeStr + "   node=" +
                                    mTvInfoListFromJson.get(i).getShow().get(j).getNode() + "    mLogoViewListSize=" + mLogoViewList.size());
                            break;
                        }
                    }
                }
                mTvName.setText(mTvInfoListFromJson.get(currentPosition).getStation());
                this.mLogoAdapter = new tvLogoViewPageAdapter(getActivity(), mLogoViewList, this);
                this.mTvLogoPage.setAdapter(mLogoAdapter);
                mLogoAdapter.setOnTvLogoClickListener(this);
                this.mTvLogoPage.setCurrentItem(currentPosition);

                setBackgroundBlur(currentPosition);

                if (currentPosition != 0) {
                    this.mTvIndicator.setSeletion(currentPosition % mLogoViewList.size());
                } else {
                    this.mTvIndicator.setSeletion(0);
                }
                this.initTvProgressBar(currentPosition);

                bindDataForDialog(currentPosition);
                mTvIndicator.setCount(mTvInfoListFromJson.size());
                mTvLogoPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentPosition = position;
                        isRunning = false;
                        setBackgroundBlur(position);
                        initTvProgressBar(position);
                        bindDataForDialog(position);
                        showProgramActivity(mProgramActivities);
                        Log.e(TAG, "currentPosition=" + currentPosition);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

            }

        } else {
            // All four lists are cleared together so index k in each still describes the same
            // page.
            this.mLogoViewList.clear();
            this.mNodeIdList.clear();
            this.mShowTitleList.clear();
            this.mChannelIndexList.clear();

            for (int i = 0; i < mTvInfoListFromJson.size(); i++) {

                /* 选择对应id的正在播放的图片展示，而不是第一个 */
                for (int j = 0; j < mTvInfoListFromJson.get(i).getShow().size(); j++) {
                    if (currentTime >= Integer.parseInt(mTvInfoListFromJson.get(i)
                            .getShow().get(j).getStime()) && currentTime < Integer.parseInt(mTvInfoListFromJson
                            .get(i).getShow().get(j).getEtime())) {
                        SimpleDraweeView sdv =
                                new SimpleDraweeView(getActivity());

                        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(
                                tvLogoWidth,
                                tvLogoWidth);
                        sdv.setLayoutParams(viewParams);
                        sdv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        FrescoImage.getInstance().getNetImage(mTvInfoListFromJson.get(i).getShow().get(j).getImg(),
                                sdv);

                        sdv.setTag(mTvInfoListFromJson.get(i).getShow().get(j).getImg());

                        this.mLogoViewList.add(sdv);

                        mNodeIdList.add(mTvInfoListFromJson.get(i).getShow().get(j).getNode());
                        mShowTitleList.add(mTvInfoListFromJson.get(i).getShow().get(j).getTitle());
                        mChannelIndexList.add(i);

                        mLogoNodeStr += mTvInfoListFromJson.get(i).getShow().get(j).getNode();
                        break;
                    }
                }
            }
            Log.e(TAG, "firstSetAdapter");

            CacheHelper.getInstance(getActivity()).saveTvLogoUrl(mLogoNodeStr);
            // Page 0 shows the title of its airing show, while the toolbar gets the station of the
            // first channel in the list.
            mTvName.setText(mShowTitleList.get(0));
            mSetTvTitle.call(mTvInfoListFromJson.get(0).getStation());

            // The adapter is built once and afterwards only given the new view list, so the pager
            // keeps one adapter across rebuilds.
            if (mLogoAdapter == null) {
                this.mLogoAdapter = new tvLogoViewPageAdapter(getActivity(), mLogoViewList, this);
                this.mTvLogoPage.setAdapter(mLogoAdapter);
                Log.e(TAG, "mAdapterNullHashCode=" + mLogoAdapter.hashCode());
            } else {
                mLogoAdapter.setChangerData(mLogoViewList);
                Log.e(TAG, "mAdapter!NullHashCode=" + mLogoAdapter.hashCode());
            }
            mLogoAdapter.setOnTvLogoClickListener(this);

            // The indicator counts pages, not channels.
            mTvIndicator.setCount(mLogoViewList.size());
            mTvIndicator.setSeletion(0);
            mTvLogoPage.setCurrentItem(0);

            //set first remind
            Observable.from(mTvReminder.getOn())
                    .filter(i -> mToken != null)
                    .contains(Integer.valueOf(mNodeIdList.get(0)))
                    .filter(b -> b != mTBReminder.isChecked())
                    .subscribe(b -> {
                                mIsFromUser = false;
                                mTBReminder.setChecked(b);
                            },
                            throwable -> throwable.printStackTrace());

            // Drops the listener added by the previous rebuild so each selection is handled once.
            if (mPageChangeListener != null) {
                this.mTvLogoPage.removeOnPageChangeListener(mPageChangeListener);
            }
            mPageChangeListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Each selection re-derives the page state in order: blur, title and station,
                    // the bound show and its refresh timer, the program-activity label from the
                    // stored responses, then the reminder toggle.
                    currentPosition = position;
                    isRunning = false;
                    setBackgroundBlur(position);
                    initTvProgressBar(position);
                    bindDataForDialog(position);
                    showProgramActivity(mProgramActivities);
                    //set remind
                    Observable.from(mTvReminder.getOn())
                            .filter(i -> mToken != null)
                            .contains(Integer.valueOf(mNodeIdList.get(currentPosition)))
                            .filter(b -> b != mTBReminder.isChecked())
                            .subscribe(b -> {
                                        mIsFromUser = false;
                                        mTBReminder.setChecked(b);
                                    },
                                    throwable -> throwable.printStackTrace());

                    Log.e(TAG, "currentPosition=" + currentPosition);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            this.mTvLogoPage.addOnPageChangeListener(mPageChangeListener);

            setBackgroundBlur(0);

            //如果收到推送消息，就去显示一次
            String receivedStr = getActivity().getIntent().getStringExtra(messageReceiver.messageType);
            // Only a non-province rebuild shows it. Text containing xiu is rebroadcast locally
            // under the action string com.zenrevik.android; any other text opens the message
            // dialog and clears all JPush notifications.
            if (!isChangerProvince && receivedStr != null) {
                if (receivedStr.contains("xiu")) {
                    Intent intent = new Intent("com.zenrevik.android");
                    intent.putExtra("send_message_to_tvshake", receivedStr);
                    mLocalBroadcastManager.sendBroadcast(intent);
                } else {
                    Log.e(TAG, "messageType=" + getActivity().getIntent().getStringExtra(messageReceiver.messageType));
                    mMessageDialog.setExtras(getActivity().getIntent().getStringExtra(messageReceiver.messageType));
                    mMessageDialog.show();
                    JPushInterface.clearAllNotifications(getActivity());
                }
            }
        }
    }

    /**
     * 背景图片切换动画
     */
    final void setBackgroundBlur(int position) {
        // With no pages there is nothing to blur. After a 500 ms timer whose 250 ms ticks do
        // nothing, the logo at currentPosition is read at finish time rather than the argument, so
        // fast swipes end on the last selected page. The background then fades from 0.1 to full
        // alpha over 800 ms after a 240 ms delay.
        if (mLogoViewList.size() > 0) {
            Log.e(TAG, "setBackgroundBlurDO");
            new CountDownTimer(500, 250) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    FastBlur.applyBlur(getActivity(), mLogoViewList.get(currentPosition), mBackground);
                    mTvLogoPage.setCurrentItem(currentPosition);
                    AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
                    animation.setStartOffset(240);
                    animation.setDuration(800);
                    mBackground.startAnimation(animation);
                }
            }.start();
        }
    }

    /**
     * 更新指示器和节目标题
     */
    final void initTvProgressBar(int position) {
        // Points the indicator at the page, shows the page's show title and gives the toolbar the
        // station of the page's channel; for example, page 1 mapped to channel 2 shows channel 2's
        // station.
        isRunning = true;
        if (position != 0) {
            this.mTvIndicator.setSeletion(position % mTvInfoListFromJson.size());
        } else {
            mTvIndicator.setSeletion(0);
        }
        mTvName.setText(mShowTitleList.get(position));
        mSetTvTitle.call(mTvInfoListFromJson.get(mChannelIndexList.get(position)).getStation());
    }

    @Override
    public void OnTvLogoClickListener(int poistion) {

    }

    /**
     * 查找该台正在播放的节目，并在节目结束后刷新
     */
    final void bindDataForDialog(int poistion) {
        // Starts as empty so a channel with no airing show leaves shakes refused; mSid and
        // mDialongNid then keep their earlier values and no refresh is scheduled.
        TV_SHAKE_IS_EMPTY = true;
        // Converts the page index to the channel index before any lookup.
        poistion = mChannelIndexList.get(poistion);
        if (mTvInfoListFromJson.get(poistion).getShow().size() != 0) {
            final int currentTime = Utils.getTodayZeroToNowTotalSecond(Calendar.getInstance());
            for (int i = 0; i < mTvInfoListFromJson.get(poistion).getShow().size(); i++) {
                TV_SHAKE_IS_EMPTY = true;
                if (currentTime >= Integer.parseInt(mTvInfoListFromJson.get(poistion).getShow().get(i).getStime())
                        && currentTime < Integer.parseInt(mTvInfoListFromJson.get(poistion).getShow().get(i).getEtime())) {
                    TV_SHAKE_IS_EMPTY = false;
                    // Writes the cached shake flag that onResume checks; 1 lets the next shake
                    // through.
                    CacheHelper.getInstance(getActivity()).saveIsDialog(1);//是否重复弹出
                    TYPE_OF_DIALONG = DIALONG_PONITS;
                    mDialongNid = mTvInfoListFromJson.get(poistion).getShow().get(i).getNode();
                    mSid = mTvInfoListFromJson.get(poistion).getSid();
                    endTime = Integer.parseInt(mTvInfoListFromJson.get(poistion).getShow().get(i).getEtime());
                    Log.d(TAG, "bindDataForDialog: " + (endTime - currentTime) + " CurrentTime: " + currentTime + " EndTime: " + endTime);
                    mHandler.removeMessages(TV_SHAKE_MESSAGE);
                    // Fires three seconds after the show ends and replaces any earlier timer. For
                    // example, now 36000 and etime 37800 give (37800 + 3 - 36000) * 1000 =
                    // 1,803,000 ms; within one day the product stays well inside int range.
                    mHandler.sendEmptyMessageDelayed(TV_SHAKE_MESSAGE, (endTime + 3 - currentTime) * 1000);
                    return;
                }
            }
        }
    }

    // 节目结束后刷新，不可见时稍后重试
    private Handler mHandler = new Handler(message -> {
        // A visible refresh runs initViewByData(false), which also rechecks the token and
        // re-requests program activities. Returning true marks every message handled.
        switch (message.what) {
            case TV_SHAKE_MESSAGE:
                if (isVisible()) {
                    initViewByData(false);
                } else {
                    // The retry repeats every 3 s until the fragment is visible or onDestroy
                    // removes the message.
                    this.mHandler.sendEmptyMessageDelayed(TV_SHAKE_MESSAGE, 3000);
                }
                break;
        }
        return true;
    });

    @Override
    public void onResume() {
        super.onResume();
        // The sensor stream comes from VibratorOnSubscribe over the injected SensorManager. Only
        // accelerometer events with an absolute value above MATH_VALUE on any axis count as
        // shakes.
        mSubscription = Observable.create(new VibratorOnSubscribe(mSensorManager))
                .filter(sensorEvent -> sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
                .map(sensorEvent -> sensorEvent.values)
                .filter(values -> (Math.abs(values[0]) > MATH_VALUE
                        || Math.abs(values[1]) > MATH_VALUE
                        || Math.abs(values[2]) > MATH_VALUE))
                .subscribe(values -> {
                    Log.d(TAG, "onResume: " + values[0] + ", " + values[1] + ", " + values[2]);
                    //摇一摇Action
                    if (CacheHelper.getInstance(getActivity()).getIsDialong() == 1) {
                        mVibrator.vibrate(VIBRATOR_TIME);
                        MediaHelper.playMp3(getActivity(), R.raw.shake_sound_male);
                        GsonTools.getInstance(getActivity());
                        // The channel list is reloaded from the cached JSON on each accepted
                        // shake, replacing the in-memory list.
                        mTvInfoListFromJson = GsonTools.fromJsonList(CacheHelper.getInstance(getActivity())
                                .getTvInfoCache(), TvInfoSid.class);
                        if (CacheHelper.getInstance(getActivity()).getUserToken() == null) {
                            MediaHelper.playMp3(getActivity(), R.raw.shake_nomatch);
                            ToastHelper.showToast(getActivity(), R.string.not_login_action);
                        } else {
                            if (TV_SHAKE_IS_EMPTY) {
                                MediaHelper.playMp3(getActivity(), R.raw.shake_nomatch);
                                ToastHelper.showToast(getActivity(), R.string.not_tv_action);
                            } else {
                                // Clearing the flag before the request stops a second shake from
                                // sending another request.
                                CacheHelper.getInstance(getActivity()).saveIsDialog(0);
                                MediaHelper.playMp3(getActivity(), R.raw.shake_match);
                                mITvShakePresenter.requestTvShakeInfo(CacheHelper.getInstance(getActivity())
                                        .getUserToken(), mSid);
                            }
                        }
                    }
                });

        // Kept in the composite so onPause or onStop can end the sensor stream; the receiver
        // registered next is unregistered in both as well.
        mCompositeSubscription.add(mSubscription);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops shake detection and local broadcasts while paused; onResume sets both up again.
        mCompositeSubscription.clear();
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();

        mCompositeSubscription.clear();
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // Station page and vote both use mSid from the last bindDataForDialog; chat enters through
        // the injected action with all node ids and the current page.
        switch (v.getId()) {
            case R.id.tv_shake_event_tvhome:
                Bundle bundle = new Bundle();
                bundle.putString("key_station_id", mSid);
                TvActivity.start(getActivity(), bundle);
                break;
            case R.id.tv_shake_event_chat:
                doEnterChatRoom();
                break;
            case R.id.tv_shake_event_news:
                mVoteAction.call(mSid);
                break;
            case R.id.tv_shake_chat_room_toolbar_back:
                doExitChatRoom();
                break;
        }
    }

    public void startVideoActivity() {
        // Requires the host to be entranceActivity. Logged-out users get the login screen;
        // otherwise the video screen gets the bound show's node and the station at index
        // currentPosition.
        if (!((entranceActivity) getActivity()).isLogin()) {
            loginActivity.start(getActivity());
        } else {
            Bundle bundleAct = new Bundle();
            bundleAct.putString("KEY_VIDEO_ACT", mDialongNid);
            bundleAct.putString("KEY_VIDEO_TITLE", mTvInfoListFromJson.get(currentPosition).getStation());
            VideoActivity.start(getActivity(), bundleAct);
        }
    }

    private void doEnterChatRoom() {
        mEnterChatRoom.call(mNodeIdList, currentPosition);
    }

    private void doExitChatRoom() {
        // Reverses showChatRoom's hiding. The event name isn't simply made visible;
        // showProgramActivity redraws it from the stored responses.
        topToolbar.setVisibility(View.VISIBLE);
        mSetTabBarVisibility.call(true);
        mChatRoomToolBar.setVisibility(View.GONE);
        mTvName.setVisibility(View.VISIBLE);
        mTBReminder.setVisibility(View.VISIBLE);
        mTvLogoPage.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mTvIndicator.setVisibility(View.VISIBLE);
        /* showProgramActivity with mProgramActivities */
        showProgramActivity(mProgramActivities);
        mIvLogoCover.setVisibility(View.VISIBLE);
        mTvEventHome.setVisibility(View.VISIBLE);
        mTvEventChat.setVisibility(View.VISIBLE);
        mTvEventNews.setVisibility(View.VISIBLE);

        if (mChatManager == null) {
            mChatManager = getActivity().getSupportFragmentManager();
        }
        // Expects chatFragment from showChatRoom. Removing it and setting the flag back to 1
        // re-enables shakes.
        mChatManager.beginTransaction().remove(chatFragment).commit();
        CacheHelper.getInstance(getActivity()).saveIsDialog(1);
    }

    @Override
    public void showProgressDialog() {
        // Reuses one dialog created on first use.
        if (proDialong == null) {
            proDialong = new ProgressDialog(getActivity());
        }
        proDialong.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (proDialong != null) {
            proDialong.dismiss();
        }
    }

    @Override
    public void showToast(String toast) {
        ToastHelper.showToast(getActivity(), toast);
    }

    @Override
    @Deprecated
    public void updateProgram(String response) {
        // Caching the raw JSON keeps the shake handler, which reloads from this cache, in step
        // with the new list.
        CacheHelper.getInstance(getActivity()).saveTvInfoCache(response);//save cache in here
        this.mLogoViewList.clear();
        GsonTools.getInstance(getActivity());
        mTvInfoListFromJson = GsonTools.fromJsonList(response, TvInfoSid.class);
        Log.d(TAG, "updateProgram: " + response);
        // true marks a province-style rebuild so the launch push message isn't repeated.
        initViewByData(true);
    }

    /**
     * 聊天室
     */
    @Override
    public void showChatRoom(String response) {
        Log.e(TAG, "showChatRoom, onResponse = " + response);
        // An empty reply or one containing ESERVERE opens nothing.
        if (response.length() > 0 && !response.contains("ESERVERE")) {
            ChatRoomID roomID = new Gson().fromJson(response, ChatRoomID.class);

            // One chat fragment is created and reused for later rooms.
            if (chatFragment == null) {
                chatFragment = chatRoomFragment.newInstance();
            }
            try {
                Bundle args = new Bundle();
                args.putString("chatroomId", roomID.chatid);
                // The station id sent is the current page's node id parsed as an int.
                args.putInt("stationId", Integer.valueOf(mNodeIdList.get(currentPosition)));
                chatFragment.setArguments(args);

                if (mChatManager == null) {
                    mChatManager = getActivity().getSupportFragmentManager();
                }
                // Added to the activity's container, not this fragment's; the flag set to 0 below
                // stops shake dialogs while chatting.
                mChatManager.beginTransaction().add(R.id.entrance_chat_room_container, chatFragment).commit();

                CacheHelper.getInstance(getActivity()).saveIsDialog(0);//停止摇一摇

                topToolbar.setVisibility(View.GONE);
                mSetTabBarVisibility.call(false);
                mTvName.setVisibility(View.INVISIBLE);
                mTBReminder.setVisibility(View.INVISIBLE);
                mTvLogoPage.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.INVISIBLE);
                mTvIndicator.setVisibility(View.INVISIBLE);
                mTvEventName.setVisibility(View.INVISIBLE);
                mIvLogoCover.setVisibility(View.INVISIBLE);
                mChatRoomToolBar.setVisibility(View.VISIBLE);
                mChatRoomToolBarTItle.setText(mTvInfoListFromJson.get(currentPosition).getStation() + "聊天室");
                mTvEventHome.setVisibility(View.INVISIBLE);
                mTvEventChat.setVisibility(View.INVISIBLE);
                mTvEventNews.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showShakeDialog(TvShake tvShake) {
        mShowShakeDialog.call(tvShake);
    }

    @Override
    public void showProgramActivity(List<String> responses) {
        // The responses are indexed by currentPosition; when the list is shorter, for example
        // empty before any reply, nothing is drawn or stored.
        if (currentPosition < responses.size()) {
            Type programActivityListType = new TypeToken<List<ProgramActivity>>() {
            }.getType();
            List<ProgramActivity> programActivities = new Gson().fromJson(responses.get(currentPosition), programActivityListType);
            // The factory's object is built with this fragment as its
            // OnProgramActivityStateListener, which offers onProgramActivityEmpty and
            // onProgramActivityShow, and is then asked to update.
            IProgramActivity iProgramActivity = ProgramActivityFactory.create(programActivities, this);
            iProgramActivity.updateProgramActivity();
            // Copies only when the content differs. Callers that pass mProgramActivities itself
            // get equals true, which avoids clearing the very list about to be copied.
            if (!mProgramActivities.equals(responses)) {
                mProgramActivities.clear();
                mProgramActivities.addAll(responses);
            }
        }
    }

    @Override
    public void updateChannel(List<TvInfoSid> tvInfoSids) {
        try {
            // Round-trips through JSON: the serialized list is cached for the shake handler, then
            // parsed back into mTvInfoListFromJson. Any failure is printed and the view stays as
            // it was.
            String response = new Gson().toJson(tvInfoSids, new TypeToken<List<TvInfoSid>>() {
            }.getType());
            CacheHelper.getInstance(getActivity()).saveTvInfoCache(response);//save cache in here
            this.mLogoViewList.clear();
            GsonTools.getInstance(getActivity());
            mTvInfoListFromJson = GsonTools.fromJsonList(response, TvInfoSid.class);
            initViewByData(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateChannelFromXiu(List<TvInfoSid> tvInfoSids) {
        // Rebuilds first, then replays the cached XiuEvent through the injected action with false,
        // only if a token existed when this ran; CurrentTimeTransformer(6) sits between the cache
        // and the action.
        updateChannel(tvInfoSids);
        String token = CacheHelper.getInstance(getActivity()).getUserToken();
        CacheHelper.getInstance(getActivity())
                .getCache(XiuEvent.class, "key_xiu_event_cache")
                .filter(xiu -> token != null)
                .compose(new CurrentTimeTransformer(6))
                .subscribe(xiuEvent -> mXiuEventAction.call(xiuEvent, false),
                        throwable -> throwable.printStackTrace());
    }

    @Override
    public void saveReminder(String response) {
        Log.d(TAG, "saveReminder: " + response);
        // The reply is cached before any rebuild because initViewByData reads the reminder state
        // from this cache.
        CacheHelper.getInstance(getActivity()).saveCache(response, "key_tv_reminder_cache", true);
        // Only a reply to the token-change request rebuilds; replies to toggle requests just
        // update the cache. The flag is cleared first so the rebuild can't trigger itself again
        // through it.
        if (mIsTokenChanged) {
            mIsTokenChanged = false;
            try {
                initViewByData(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateLogo() {

    }

    @Override
    public void startVoteActivity(TvVote tvVote) {
        // The vote is cached before VoteActivity starts, and the window stops resizing for the
        // keyboard. A positive same_vote count is passed as result text such as 3 票.
        CacheHelper.getInstance(getActivity()).saveCache(tvVote, "key_vote_event_cache");
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        Intent intent = new Intent(getActivity(), VoteActivity.class);
        if (tvVote.getSame_vote() > 0) {
            intent.putExtra("vote_activity_show_result", tvVote.getSame_vote() + " 票");
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending end-of-show refresh so the handler can't rebuild after destruction,
        // then lets the presenter release its work.
        mHandler.removeMessages(TV_SHAKE_MESSAGE);
        mITvShakePresenter.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // True for a tap or a receiver-driven change; false only for the programmatic sync, which
        // changes the toggle without a request.
        if (mIsFromUser) {//from BroadcastReceiver or User
            String token = CacheHelper.getInstance(getActivity()).getUserToken();
            // Without a login the toggle is reverted. CompoundButton doesn't notify listeners for
            // a setChecked made inside this callback, so the revert doesn't re-enter here.
            if (token == null) {
                ToastHelper.showToast(getActivity(), R.string.not_login_follow);
                buttonView.setChecked(!isChecked);
            } else {
                // The followed list is updated locally before the request, so later page syncs
                // already see the new state.
                synchronized (this) {
                    if (isChecked) {
                        mTvReminder.getOn().add(Integer.valueOf(mNodeIdList.get(currentPosition)));
                    } else {
                        mTvReminder.getOn().remove(Integer.valueOf(mNodeIdList.get(currentPosition)));
                    }
                }
                mITvShakePresenter.requestReminder(token, Integer.valueOf(mNodeIdList.get(currentPosition)), isChecked);
            }
        }
        // Reset after every callback so a programmatic change suppresses exactly one request.
        mIsFromUser = true;
    }

    @Override
    public void onToolbarMineClicked() {
        // Opens the H5 action dialog with the current page, the channel list and the node ids.
        H5TvActionDialog.getInstance(getActivity(), currentPosition, mTvInfoListFromJson, mNodeIdList).show();
    }

    @Override
    public void onProgramActivityEmpty() {
        mTvEventName.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgramActivityShow(String title) {
        mTvEventName.setVisibility(View.VISIBLE);
        mTvEventName.setText(title);
        // A marquee scrolls only while the TextView is selected, hence the single line, focus
        // settings and setSelected; -1 repeats it without end.
        mTvEventName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTvEventName.setMarqueeRepeatLimit(-1);
        mTvEventName.setSingleLine(true);
        mTvEventName.setHorizontallyScrolling(true);
        mTvEventName.setFocusable(true);
        mTvEventName.setFocusableInTouchMode(true);
        mTvEventName.setSelected(true);
    }
}
