/*
 * Shows a splash image for two seconds while startup work runs, then hands over to the first-run
 * screen or to the main entrance screen. onCreate injects the presenter, then starts the update
 * check, screen-size caching, channel and cache prefetch, a one-shot location fix and the
 * countdown, and finally asks the presenter for the splash icon. The presenter answers through the
 * SplashView callbacks, which draw into mIvSplash or write to CacheHelper. The first-run choice
 * reads the "key_splash_switch_activity" preference, which SplashRegisterActivity sets to 1 when
 * it stops.
 */
package com.zenrevik.android.module.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrevik.android.R;
import com.zenrevik.android.app.ZenrevikApplication;
import com.zenrevik.android.di.module.SplashModule;
import com.zenrevik.android.messageReceiver.messageReceiver;
import com.zenrevik.android.model.netEntity.splash.SplashIcon;
import com.zenrevik.android.model.netEntity.tvInfo.TvInfoSid;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.presenter.splash.SplashPresenter;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.ColourfulStatusBar.StatusBarCompat;
import com.zenrevik.android.widget.ToastHelper;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class SplashActivity extends Activity implements AMapLocationListener, SplashView{
    public final String TAG = getClass().getSimpleName();
    /**
     * Filled by the inject call in onCreate, so it is null until then; setEntranceCache and the
     * icon request depend on that order.
     */
    @Inject
    SplashPresenter mSplashPresenter;
    public static final String KEY_GOTO_REGISTER_LOGIN_SPLASH = "key_register_login_splash";
    public static final String KEY_GOTO_ENTRANCE = "key_entrance";
    /**
     * Equal to SLEEP_TIME, so the countdown has a single interval and only onFinish does any work.
     */
    private static final int SLEEP_STEP = 2000;
    private static final int SLEEP_TIME = 2000;
    /**
     * Assigned in onCreate just before requestIcon, because updateSplashIcon and setSplashImg draw
     * into it.
     */
    SimpleDraweeView mIvSplash;
    private CountDownTimer mTimer;
    private AMapLocationClient  mLocationClient     = null;
    public AMapLocationClientOption mLocationOption   = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarCompat.compat(this,getResources().getColor(R.color.transparent));
        // Must run before setEntranceCache and requestIcon, since both call the injected
        // presenter.
        ZenrevikApplication.from(getApplicationContext())
                .getAppComponent().plus(new SplashModule(this))
                .inject(this);

        checkUpdate();
        saveScreenWidth();
        setEntranceCache();
        checkLocation();
        goToEntrance();

        mIvSplash = (SimpleDraweeView) findViewById(R.id.iv_splash);
        mSplashPresenter.requestIcon();
    }

    /**
     *  检查更新
     */
    private void checkUpdate(){
        com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
        com.umeng.update.UmengUpdateAgent.setDeltaUpdate(false);
        com.umeng.update.UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateUIStyle(1);
        UmengUpdateAgent.silentUpdate(this);
    }

    /**
     * 获取并保存屏幕尺寸
     */
    private void saveScreenWidth(){
        // A stored width of 0 means nothing has been measured yet, so the display is measured only
        // on the first launch and the cached size is reused afterwards.
        if (CacheHelper.getInstance(this).getScreenWidth() == 0){
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            CacheHelper.getInstance(this).saveScreenWidth(dm.widthPixels);
            CacheHelper.getInstance(this).saveScreenHeight(dm.heightPixels);
        }
    }

    /**
     * 设置主页所需缓存
     * 包括根据省份切换频道
     */
    private void setEntranceCache(){
        // Observable.just has no scheduler here, so the channel request is issued synchronously
        // inside onCreate; a failure in the mapping goes to the error handler instead of crashing.
        Observable.just(CacheHelper.getInstance(this).getUserProvince())  //先去缓存获取用户所在省份ID
                .map((provinceId) -> (String.valueOf(provinceId.intValue()==0 ? 124 : provinceId)))     //0，default:124
                .subscribe(  //rxjava版
                        (province)->{
                            mSplashPresenter.requestChannelsById(province);
                        },  //onNext,请求频道列表，当缓存中没有数据时,默认返回124
                       (throwable)->{
                            throwable.printStackTrace();
                        }  //onError
        );

        GsonTools.getInstance(this).saveTvMallCache();
        GsonTools.getInstance(this).saveProvinceCache();
    }

    /**
     * 2秒后跳转入口页
     */
    private void goToEntrance(){
        // After 2000 ms onFinish runs once; onDestroy cancels it so it cannot start a screen after
        // this activity is gone.
        mTimer = new CountDownTimer(SLEEP_TIME, SLEEP_STEP) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(SplashActivity.this,entranceActivity.class);
                // A messageType extra on the launching intent is copied forward so the entrance
                // screen receives it; the copy is only started on the normal path.
                if (SplashActivity.this.getIntent().getStringExtra(messageReceiver.messageType) != null){
                    Log.e(TAG,"messageType="+SplashActivity.this.getIntent().getStringExtra(messageReceiver.messageType));
                    intent.putExtra(messageReceiver.messageType,getIntent().getStringExtra(messageReceiver.messageType));
                }
                CacheHelper cacheHelper = CacheHelper.getInstance(SplashActivity.this);
                SharedPreferences sp = cacheHelper.getDefaultSharedPreferences();
                // A value of 0, meaning the preference has never been written, sends the user to
                // the first-run screen.
                int isFirstTime = sp.getInt("key_splash_switch_activity",0);

                if (isFirstTime == 0){//第一次开启App，进入SplashRegisterActivity
                    SplashRegisterActivity.start(SplashActivity.this);
                }else{ //正常使用
                    //正常流程，进入entranceActivity
                    startActivity(intent);
                }

                // Runs on both paths, so the splash leaves the back stack.
                finish();
            }
        }.start();
    }

    /**
     * 获取设备标识
     */
    public static String getDeviceInfo(Context context) {
        // Returns a JSON string with "mac" and "device_id", or null if any step throws.
        try{
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);

            // device_id falls back to the MAC address when empty, and then to ANDROID_ID if the
            // MAC is also empty.
            if( TextUtils.isEmpty(device_id) ){
                device_id = mac;
            }

            if( TextUtils.isEmpty(device_id) ){
                device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);
            return json.toString();
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 定位相关===============
     */
    private void checkLocation(){
        //初始化客户端
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        // The option object is public and is reused if already set; each call here overwrites its
        // settings.
        if (null == mLocationOption) {
            mLocationOption = new AMapLocationClientOption();
        }
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址
        mLocationOption.setNeedAddress(true);
        //设置单次定位
        mLocationOption.setOnceLocation(true);
        //设置是否开启WIFI扫描优先
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟软件Mock位置设置结果
        mLocationOption.setMockEnable(false);
        //设置最小的时间间隔为2秒中
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * 位置变化回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 means success; only then are the coordinates and the province
            // written to the cache.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                Log.e("AmapError","province = "+aMapLocation.getProvince() + "  city = "+aMapLocation.getCity() + "  District = "+aMapLocation.getDistrict());
                LatLng latLng = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                CacheHelper.getInstance(this).saveCache(latLng,"key_address_lat_lang");
                // The province, not the city, is what saveCurrentCity receives.
                CacheHelper.getInstance(this).saveCurrentCity(aMapLocation.getProvince());
            }else {
                // On failure the error text is shown to the user and nothing is cached.
                ToastHelper.showToast(this,aMapLocation.getErrorInfo());
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("AmapError","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }

    }

    @Override
    protected void onDestroy() {
        mTimer.cancel();
        // mTimer and mLocationClient are both created in onCreate, so both exist by the time this
        // runs.
        mLocationClient.onDestroy();
        mSplashPresenter.onDestory();
        super.onDestroy();
    }

    @Override
    public void updateSplashIcon(@NonNull String response) {
        // Parses the raw presenter response into a SplashIcon, whose launch field supplies the
        // image URI.
        SplashIcon splashIcon = new Gson().fromJson(response,SplashIcon.class);
        Log.e(TAG,"updateSplashIcon: "+splashIcon.getTitle());
        Log.e(TAG,"updateSplashIcon: "+splashIcon.getLaunch());
        Uri uri = Uri.parse(splashIcon.getLaunch());
        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        long currentTime = System.currentTimeMillis() / 1000;
        // The stored value is a time in seconds that defaults to "0", so the first run always
        // passes the filter. With a stored value of 1000 and a current time of 90000 the
        // difference is 89000, which is over 86400, so the image is evicted and the time is
        // updated. Fresco then has to fetch it again at most once a day.
        CacheHelper.getInstance(this).getCache("key_last_clear_time","0")
                .map(s->Long.valueOf(s))
                .filter(time-> currentTime - time > 24*60*60)
                .subscribe(clearTime->{
                    //清除超过一天时间的数据
                    CacheHelper.getInstance(this).saveCache(String.valueOf(currentTime),"key_last_clear_time",true);
                    imagePipeline.evictFromCache(uri);
                },throwable -> throwable.printStackTrace());

        // The subscription above is set up before this load, so an evicted image is requested
        // again here.
        mIvSplash.setImageURI(uri);
        CacheHelper.getInstance(this).saveCache(splashIcon,"key_splash_icon_cache");
    }

    @Override
    public void saveTvInfoCache(List<TvInfoSid> tvInfoSids) {
        Log.d(TAG, "saveTvInfoCache: "+tvInfoSids.size());
        try{
            Gson gson = new Gson();
            // The TypeToken keeps the List element type for Gson; a plain List.class would lose
            // it. Serialization errors are logged and the cache is left unchanged.
            Type type = new TypeToken<List<TvInfoSid>>(){}.getType();
            String response = gson.toJson(tvInfoSids,type);
            CacheHelper.getInstance(this).saveTvInfoCache(response);
            Log.e(TAG, "saveTvInfoCache: success!" );
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setSplashImg(Bitmap bitmap) {
        mIvSplash.setImageBitmap(bitmap);
        Log.e(TAG, "setSplashImg: "+bitmap.getDensity() );
    }

    public static void start(Context context){
        Intent starter = new Intent(context, SplashActivity.class);
        context.startActivity(starter);
    }
}
