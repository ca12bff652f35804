/*
 * Supplies, through Dagger, the objects the TV shake fragment needs. These are the fragment and
 * its root view, a presenter built on the fragment interface, views looked up from that root,
 * system services, and behaviour packaged as Rx Action callbacks. Providers ask for each other as
 * parameters, so they form a chain. The broadcast receiver hands xiu events to the xiu action,
 * which moves the logo pager and fires the count-down action, which plays sound through the
 * click-music action on the executor pool. Every provider is @ScopeFragment, so within one
 * component each object is built once, and the actions share the same views and state holder.
 */
package com.zenrevik.android.di.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.zenrevik.android.R;
import com.zenrevik.android.di.scope.ScopeFragment;
import com.zenrevik.android.model.netEntity.ad.ADBean;
import com.zenrevik.android.model.netEntity.message.XiuEvent;
import com.zenrevik.android.model.netEntity.tvInfo.TvInfoSid;
import com.zenrevik.android.model.netEntity.tvInfo.TvShake;
import com.zenrevik.android.model.wrapper.DataWrapper;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.ITvShakeFragment;
import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.tvShakeFragment;
import com.zenrevik.android.module.regiestAndlogin.loginActivity;
import com.zenrevik.android.presenter.tvshakefragment.ITvShakePresenter;
import com.zenrevik.android.presenter.tvshakefragment.TvShakePresenterImpl;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.rx.transformer.CurrentTimeTransformer;
import com.zenrevik.android.utils.tvlocation.CheckTvLocation;
import com.zenrevik.android.widget.ADDialog;
import com.zenrevik.android.widget.MessageDialogDetail;
import com.zenrevik.android.widget.ToastHelper;
import com.zenrevik.android.widget.shake_dialog.ShakeDialogManager;

import dagger.Provides;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Named;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.subscriptions.CompositeSubscription;

@dagger.Module
public class TVShakeModule {
    /**
     * The fragment passed to the constructor, held as its interface type; mShakeFragment holds the
     * same object as the concrete class so both types can be provided.
     */
    private ITvShakeFragment mITvShakeFragment;
    private tvShakeFragment mShakeFragment;
    private View mView;
    private static final String TAG = "TVShakeModule";
    /**
     * Both fragment fields receive the same argument, so the two providers below return one
     * instance under two types.
     */
    public TVShakeModule(tvShakeFragment mITvShakeFragment, View mView) {
        this.mITvShakeFragment = mITvShakeFragment;
        this.mShakeFragment = mITvShakeFragment;
        this.mView = mView;
    }

    @ScopeFragment
    @Provides
    public ITvShakeFragment provideITvShakeFragment() {
        return mITvShakeFragment;
    }

    @ScopeFragment
    @Provides
    @Named("tv_shake_fragment")
    public View provideView() {
        return mView;
    }
    @ScopeFragment
    @Provides
    public tvShakeFragment provideTvShakeFragment(){
        return mShakeFragment;
    }

    /**
     * Each presenter is bound to the fragment interface provided above; under the scope annotation
     * the chat-room, vote, location and xiu actions all share this one presenter.
     */
    @ScopeFragment
    @Provides
    public ITvShakePresenter provideITvShakePresenter(ITvShakeFragment mITvShakeFragment){
        return new TvShakePresenterImpl(mITvShakeFragment);
    }
    @ScopeFragment
    @Provides
    public CompositeSubscription provideCompositeSubscription() {
        return new CompositeSubscription();
    }
    /**
     * The location check starts as soon as the object is provided, not when it is first used. The
     * callback turns the province id into a string and asks the presenter for that province's
     * channels.
     */
    @ScopeFragment
    @Provides
    public CheckTvLocation provideCheckTvLocation(entranceActivity mEntranceActivity,
                                                  ITvShakePresenter mITvShakePresenter){

        CheckTvLocation mCheckTvLocation = new CheckTvLocation();
        mCheckTvLocation.check(mEntranceActivity, provinceCId -> mITvShakePresenter.getChannelsById
                (String.valueOf("" + provinceCId)));
        return mCheckTvLocation;
    }

    @ScopeFragment
    @Provides
    public MessageDialogDetail provideMessageDialogDetail(entranceActivity mEntranceActivity){
        MessageDialogDetail mMessageDialog = new MessageDialogDetail(mEntranceActivity);
        return mMessageDialog;
    }

    //传感器Module,摇一摇监听使用
    @ScopeFragment
    @Provides
    public SensorManager provideSensorManager(@Named("application") Context context){
        return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
    @ScopeFragment
    @Provides
    public Vibrator provideVibrator(@Named("application") Context context){
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    //广播接收者,用于接收小应用发送来的通知
    @ScopeFragment
    @Provides
    public BroadcastReceiver provideBroadcastReceiver( entranceActivity mEntranceActivity, MessageDialogDetail mMessageDialog,
                                                       @Named("xiu_event") Action2<XiuEvent, Boolean> xiuEventAction){

        // The receiver sorts a broadcast by its "send_message_to_tvshake" extra: xiu JSON, advert
        // JSON, or any other non-empty text shown as a message dialog. A null or empty extra does
        // nothing.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                /*首先需要获取到 intent里面的参数*/
                String extra = intent.getStringExtra("send_message_to_tvshake");
                Log.e(TAG, "Receive="+extra);
                // "xiu" is tested before "advert", so a payload containing both is handled as a
                // xiu event. A non-empty payload containing neither is a message entity.
                if(Utils.nonEmpty(extra)&&extra.contains("xiu")) {
                    XiuEvent event = new Gson().fromJson(extra,XiuEvent.class);
                    // The event is cached before it is delivered, and the action is only reached
                    // through CurrentTimeTransformer(6); errors from that chain are printed and
                    // otherwise dropped.
                    CacheHelper.getInstance(context).saveCache(event,"key_xiu_event_cache");
                    Observable.just(event).compose(new CurrentTimeTransformer(6)).subscribe(
                            xiu -> {
                                // true marks the event as coming from a notification, which lets
                                // the xiu action change the cached province.
                                xiuEventAction.call(event,true);
                            },
                            throwable -> {
                                throwable.printStackTrace();

                            });
                }else if(Utils.nonEmpty(extra)&&extra.contains("advert")){
                    ADBean adBean = new Gson().fromJson(extra, ADBean.class);
                    // The dialog is built before the check, so the instance count already includes
                    // it; it is shown only when it is the sole instance and no advert dialog has
                    // been shown.
                    ADDialog adDialog = new ADDialog(mEntranceActivity, adBean);
                    if (ADDialog.SInstanceCount == 1 && !ADDialog.isDialogShowed)
                    adDialog.show();
                }
                else if(!TextUtils.isEmpty(extra)) {
                    // The extra is read from the intent again rather than reusing extra; both hold
                    // the same string here.
                    mMessageDialog.setExtras(intent.getStringExtra("send_message_to_tvshake"));
                    mMessageDialog.show();
                }


            }
        };
    }
    /*仅仅包含一个 boolean 参数来判断是否是从 点击小应用来进入摇一摇的*/
    @ScopeFragment
    @Provides
    @Named("xiu_event")
    public Action2<XiuEvent,Boolean> provideXiuEvent( entranceActivity mEntranceActivity, ITvShakePresenter mITvShakePresenter,
                                           List<TvInfoSid> mTvInfoList, ViewPager mTvLogoPage, @Named
                                                                  ("count_down_animation") Action0 countDownAction){
        // When the event's pid equals the cached province, the pager jumps to the channel whose
        // sid matches, and the count-down starts. A different province is adopted only when
        // fromNotification is true. In that case the province is saved and channels are fetched
        // again; otherwise nothing happens.
        return (xiuEvent,fromNotification) -> {
            int province = CacheHelper.getInstance(mEntranceActivity).getUserProvince();
            if(TextUtils.equals(xiuEvent.getPid(),String.valueOf(province))){
                 /*是自己省份的小应用 直接跳转就重复了*/
                GsonTools mGsonTools = GsonTools.getInstance(mEntranceActivity);
                // The TV info cache is parsed again on each call instead of using the injected
                // list, so channels cached after the module was built are found.
                List<TvInfoSid> mTvInfoList1 = mGsonTools.fromJsonList(CacheHelper.getInstance(mEntranceActivity).getTvInfoCache(),
                        TvInfoSid.class);
                // The page index equals the list index, and the first sid match wins; with no
                // match the call ends without moving the pager or counting down.
                for(int i =0;i<mTvInfoList1.size();i++){
                    String sid = mTvInfoList1.get(i).getSid();
                    if(TextUtils.equals(sid,xiuEvent.getSid())){
                        mTvLogoPage.setCurrentItem(i);
                        countDownAction.call();
                        return;
                    }
                }


            }
            else {
                /*修改缓存的省份并重新获取频道*/
                if(fromNotification){
                    // pid must parse as an int here; the province is saved before the fetch so the
                    // new channels belong to the cached province.
                    CacheHelper.getInstance(mEntranceActivity).saveUserProvince(Integer.valueOf(xiuEvent.getPid()));
                    mITvShakePresenter.getChannelsByIdFromXiu(xiuEvent.getPid());
                }

            }
        };
    }
    @ScopeFragment
    @Provides
    public IntentFilter provideIntentFilter(){
        // Only broadcasts carrying this exact action string reach the receiver registered with
        // this filter.
        return new IntentFilter("com.zenrevik.android");
    }

    @ScopeFragment
    @Provides
    public LocalBroadcastManager provideLocalBroadcastManager(entranceActivity mEntranceActivity,
                                                              BroadcastReceiver mBroadcastReceiver,
                                                              IntentFilter mIntentFilter){

        LocalBroadcastManager mBroadcastManager = LocalBroadcastManager.getInstance(mEntranceActivity);
        // The fragment registers the receiver in onResume and unregisters it in onPause: a
        // registration here too would deliver each broadcast twice (two count-downs per "xiu").
        return mBroadcastManager;
    }

    @ScopeFragment
    @Provides
    @Named("tv_logo_cover")
    public ImageView provideLogoCover(@Named("tv_shake_fragment") View mView){
        ImageView mIvLogoCover = (ImageView)mView.findViewById(R.id.tv_logo_cover);
        return mIvLogoCover;
    }
    @ScopeFragment
    @Provides
    @Named("tv_logo_cover_pressed")
    public ImageView provideLogoCoverPressed( @Named("tv_shake_fragment") View mView){
        ImageView mIvLogoCoverPressed =(ImageView) mView.findViewById(R.id.tv_logo_cover_pressed);
        return mIvLogoCoverPressed;
    }
    @ScopeFragment
    @Provides
    @Named("iv_plus_one")
    public ImageView provideLogoPlusOne( @Named("tv_shake_fragment") View mView){
        ImageView mIvPlusOne = (ImageView)mView.findViewById(R.id.iv_plus_one);
        return mIvPlusOne;
    }
    @ScopeFragment
    @Provides
    @Named("iv_count_down")
    public ImageView provideCountDown( @Named("tv_shake_fragment") View mView){
        ImageView mCountDown = (ImageView) mView.findViewById(R.id.iv_count_down);
        return mCountDown;
    }
    @ScopeFragment
    @Provides
    @Named("iv_click_ready_go")
    public ImageView provideReadyGo( @Named("tv_shake_fragment") View mView){
        ImageView mIvReadyGo = (ImageView) mView.findViewById(R.id.iv_click_ready_go);
        return mIvReadyGo;
    }
    @ScopeFragment
    @Provides
    public ViewPager provideViewPager( @Named("tv_shake_fragment") View mView){
        ViewPager mTvLogoPage = (ViewPager)mView.findViewById(R.id.tv_shake_tv_logo_view_page);
        return mTvLogoPage;
    }
    /*圆形进度条*/
    @ScopeFragment
    @Provides
    public CircularProgressBar provideCircularProgressBar( @Named("tv_shake_fragment") View mView){
        CircularProgressBar mProgressBar = (CircularProgressBar)mView.findViewById(R.id.tv_shake_circular_progress_bar);
        return mProgressBar;
    }
    @ScopeFragment
    @Provides
    @Named("pre_dist")
    public DataWrapper<Float> providePreDist(){
        // Mutable holder shared by the touch listener across separate touch events. It starts at
        // 0, so an ACTION_UP with no recorded press compares against 0.
        return new DataWrapper<>(0F);
    }

    /*屏幕宽度的一半就是 tv_logo_width*/
    @ScopeFragment
    @Provides
    @Named("tv_logo_width")
    public Integer provideTvLogoWidth(entranceActivity mEntranceActivity){
        // The int cast truncates: a 1080 px screen gives 540, and 1081 px gives 540 as well.
        return (int)(CacheHelper.getInstance(mEntranceActivity).getScreenWidth()*0.5);
    }
    /*从Cache里读取Json数据转化为实体类列表*/
    @ScopeFragment
    @Provides
    public List<TvInfoSid> provideTvInfoListFromJson(entranceActivity mEntranceActivity){
        // Parsed once, when the scope first needs the list; later cache changes are not reflected
        // in it.
        GsonTools mGsonTools = GsonTools.getInstance(mEntranceActivity);
        return mGsonTools.fromJsonList(CacheHelper.getInstance(mEntranceActivity).getTvInfoCache(),
                TvInfoSid.class);
    }

    /*Logo 的 Touch 事件, 按下和抬起位置几乎不变时进入视频页面*/
    @ScopeFragment
    @Provides
    public View.OnTouchListener provideOnTouchListener(
            entranceActivity mEntranceActivity,tvShakeFragment mTvShakeFragment,
            ITvShakePresenter mITvShakePresenter,@Named("click_music")Action1<Integer> clickMusic,
            @Named("tv_logo_cover_pressed") ImageView mIvLogoCoverPressed, @Named("iv_plus_one") ImageView mIvPlusOne,
            @Named("pre_dist") DataWrapper<Float> preDist, @Named("tv_logo_width") Integer tvLogoWidth){

        // A tap counts as a click when the touch's distance from the view's top-left corner barely
        // changes between press and release. For example, a press at (300,400) gives 500.0 and a
        // release at (303,398) gives about 500.21; the gap of 0.21 is below 4.5, so the video
        // activity opens. Only distances, not the direction of movement, are compared.
        return (view, motionEvent) -> {
            int action = motionEvent.getAction();
            switch(action){
                case MotionEvent.ACTION_DOWN:
                    // With tvLogoWidth 540 the press is recorded only for x strictly between 270
                    // and 810; a press outside that band leaves the previous distance in place.
                    if((motionEvent.getX()>(tvLogoWidth*0.5))
                            &&(motionEvent.getX()<(tvLogoWidth*1.5))){
                        Float distance = (float) Math.sqrt((motionEvent.getX() * motionEvent.getX()) + (motionEvent.getY() * motionEvent.getY()));
                        preDist.setData(distance);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The pressed cover is hidden on every release, whether or not the tap opens
                    // the video.
                    mIvLogoCoverPressed.setVisibility(View.INVISIBLE);
                    float currentDist = (float)Math.sqrt((motionEvent.getX() * motionEvent.getX()) + (motionEvent.getY() * motionEvent.getY()));
                    if( Math.abs( currentDist - preDist.getData())<4.5f) {
                        mTvShakeFragment.startVideoActivity();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:

                    break;
            }
            // Returning false leaves the event to the view's own touch handling, so the pager can
            // still be swiped.
            return false;
        };
    }

    @ScopeFragment
    @Provides
    @Named("click_music")
    public Action1<Integer> provideClickMusic( entranceActivity mEntranceActivity, ExecutorService mExecutorService){
        // Each call creates a MediaPlayer for the given raw resource on a pool thread and releases
        // it once playback completes, so several sounds can overlap.
        return resId -> {
            Runnable runnable = () -> {
                MediaPlayer mPlayer = MediaPlayer.create(mEntranceActivity, resId);
                mPlayer.start();
                mPlayer.setOnCompletionListener(mp -> mp.release());
            };
            Thread thread = new Thread(runnable);
            mExecutorService.execute(thread);
        };
    }
    @ScopeFragment
    @Provides
    public ExecutorService provideExecutorService(){
        // At most six sounds are prepared at once; further calls wait in the pool's queue.
        return Executors.newFixedThreadPool(6);
    }
    /*设置进度条和ViewPager的布局参数*/
    @ScopeFragment
    @Provides
    @Named("init_view")
    public Action0 provideActionInitView(entranceActivity mEntranceActivity, @Named("tv_logo_width") Integer tvLogoWidth,
                                         CircularProgressBar mProgressBar, ViewPager mTvLogoPage){

        // The progress bar is a square 8 dp wider than the logo, so it rings it. For example, 540
        // px plus 8 dp at density 3 gives 564 px. The pager spans the full width and is one logo
        // width tall. Both are centred, and -1 is RelativeLayout's TRUE value for addRule.
        return () -> {
            int CRBwidth = tvLogoWidth + Utils.dip2px(mEntranceActivity, 8F);
            RelativeLayout.LayoutParams CRBparams = new RelativeLayout.LayoutParams(CRBwidth, CRBwidth);
            CRBparams.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
            mProgressBar.setLayoutParams(CRBparams);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,tvLogoWidth);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            mTvLogoPage.setLayoutParams(params);

        };
    }
    /*显示摇一摇摇到的东西的弹窗*/
    @ScopeFragment
    @Provides
    @Named("show_shake_dialog")
    public Action1<TvShake> provideActionShowShakeDialog(entranceActivity entranceActivity){
        // A non-empty message code is shown as its mapped toast text, and saveIsDialog(1) is
        // stored. A null or empty message opens the shake result dialog instead.
        return tvShake -> {
            Log.e(TAG, "provideActionShowShakeDialog: =====" + tvShake.getMessage());
            //读取所有的msg
            String[] msg = new String[]{
                    "SHAKE01", "REDE01", "REDE02", "COUPONE01", "COUPONE02", "PRIZEE01", "PRIZEE02"};
            String[] toast = new String[]{
                    "什么都没有摇到", "您已经抢过此活动红包", "红包已经被抢光了", "您已经领取过此优惠券了", "优惠券已经被领光了", "您已经领取过此奖品了", "奖品已经被领光了"};
            HashMap<String, String> msgMap = new HashMap<>();
            // The two arrays are paired by index, so they must keep the same length and order.
            for (int i = 0; i < msg.length; i++) {
                msgMap.put(msg[i], toast[i]);
            }/*如果摇一摇有信息就Toast提示,否则显示弹窗*/
            if (!TextUtils.isEmpty(tvShake.getMessage())) {
                ToastHelper.showToast(entranceActivity, msgMap.get(tvShake.getMessage()));
                CacheHelper.getInstance(entranceActivity).saveIsDialog(1);
            } else {
                new ShakeDialogManager.Builder(entranceActivity)
                        .tvShake(tvShake)
                        .build()
                        .show();
            }
        };
    }
    /*点击聊天室入口*/
    @ScopeFragment
    @Provides
    @Named("enter_chat_room")
    public Action2<List<String>,Integer> provideEnterChatRoom(entranceActivity mEntranceActivity,
                                                              ITvShakePresenter mITvShakePresenter){

        // The login check comes first: a logged-out user is sent to the login screen even when
        // offline. currentPosition must be a valid index into mNodeIdList.
        return (mNodeIdList, currentPosition) -> {
            if (mEntranceActivity.isLogin()) {
                if (Utils.checkNetWork(mEntranceActivity)) {
                    Log.e(TAG, "getChartRoomId,   url = http://backend.app.example/chatroom/" +
                            mNodeIdList.get(currentPosition));
                    mITvShakePresenter.doEnterChatRoom(mNodeIdList.get(currentPosition),
                            CacheHelper.getInstance(mEntranceActivity).getUserToken());

                } else {
                    ToastHelper.showToast(mEntranceActivity,R.string.network_null);
                }
            } else {
                Intent toLogin = new Intent(mEntranceActivity, loginActivity.class);
                mEntranceActivity.startActivity(toLogin);
            }

        };
    }
    /*倒计时动画*/
    @ScopeFragment
    @Provides
    @Named("count_down_animation")
    public Action0 provideCountDownAnimation(entranceActivity mEntranceActivity, @Named("iv_count_down")
    ImageView ivCountDown,@Named("iv_click_ready_go")ImageView ivReadyGo,@Named("tv_logo_cover_pressed") ImageView ivCoverPress,
                                             @Named("click_music")Action1<Integer> clickMusic){

        // The hover animation and ready-go image appear first. After 3 seconds, or at once if
        // ready-go is tapped, message 996 starts the count-down. That message chains 997, 998 and
        // 999 one second apart, each playing the start sound, so the sound plays three times.
        // Message 1000 falls outside both branches and ends the chain.
        return () -> {
            ivCoverPress.setVisibility(View.VISIBLE);
            ivReadyGo.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mEntranceActivity, R.anim.start_count_hover);
            ivCoverPress.setAnimation(animation);
            // The no-argument Handler runs on the looper of the thread that calls this action, so
            // these view changes happen on that thread.
            Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    if(msg.what==996){
                        ivReadyGo.setVisibility(View.GONE);
                        ivCountDown.setVisibility(View.VISIBLE);
                        ivCoverPress.clearAnimation();
                        AnimationDrawable mAnimationDrawable = (AnimationDrawable) ivCountDown.getBackground();
                        // Stopping first makes start() replay the frame animation from the
                        // beginning even if it was still running from an earlier count-down.
                        mAnimationDrawable.stop();
                        mAnimationDrawable.start();
                        /*发送音乐声音的延时信息*/

                        sendEmptyMessage(msg.what+1);
                        //这里会有一个倒计时的
                        postDelayed(() -> {
                            ivCountDown.setVisibility(View.GONE);
                            ivCoverPress.setAlpha(1F);
                            ivCoverPress.setVisibility(View.INVISIBLE);
                        }, 4000);
                    }
                    if(msg.what>996&&msg.what<1000){
                        Log.d(TAG, "handleMessage: "+msg.what);
                        sendEmptyMessageDelayed(msg.what+1,1000);
                        clickMusic.call(R.raw.start_music);
                    }
                }
            };
            handler.sendEmptyMessageDelayed(996,3000);
            ivReadyGo.setOnClickListener(view -> {
                // A pending delayed 996 is removed before sending one now, so the tap and the
                // timer do not both start a count-down.
                handler.removeMessages(996);
                handler.sendEmptyMessage(996);
            });
        };
    }
    /* 投票 */
    @ScopeFragment
    @Provides
    @Named("vote_action")
    public Action1<String> provideVoteAction( entranceActivity mEntranceActivity, ITvShakePresenter mITvShakePresenter,
                                            @Named("login_activity_intent")Intent loginIntent){
        // The network is checked before the token, so an offline user sees the network toast
        // rather than the login screen. Only a null token leads to login.
        return mSid -> {
            if (!Utils.checkNetWork(mEntranceActivity)) {
                ToastHelper.showToast(mEntranceActivity, R.string.network_null);
                return;
            }
            String token = CacheHelper.getInstance(mEntranceActivity).getUserToken();
            if (token == null) {
                mEntranceActivity.startActivity(loginIntent);
                return;
            }
            mITvShakePresenter.requestVoteData(token, mSid);
        };
    }
}
