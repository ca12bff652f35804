/*
 * Sets up app-wide services once per process start, in a fixed order inside onCreate: lifecycle
 * tracking, the shared context and default preferences, analytics, image loading, crash handling,
 * the database, the HTTP client, push, chat and the dependency-injection component. The static
 * context and preferences are filled by init, and the later Fresco and JPush steps read mContext,
 * so init must stay ahead of them. Chat setup compares the current process name with the package
 * name and leaves the SDK uninitialised in any other process. Other classes reach this state
 * through the static getters, or cast a context with from.
 */
package com.zenrevik.android.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.squareup.okhttp.OkHttpClient;
import com.zenrevik.android.di.component.AppComponent;
import com.zenrevik.android.di.component.DaggerAppComponent;
import com.zenrevik.android.di.module.AppModule;
import com.zenrevik.android.utils.DataBase.SQLiteHelper;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.swipeback.ActivityLifeHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ZenrevikApplication extends Application {

    /**
     * Both static fields stay null until onCreate has run init.
     */
    private static Context mContext;
    private static SharedPreferences mSharedPreferences;
    public final String TAG=getClass().getSimpleName();
    private AppComponent mAppComponent;

    @Override
    public void onCreate() {

        // Installs the secondary dex files before the rest of startup touches classes that may
        // live in them.
        MultiDex.install(this);

        super.onCreate();
        //添加任务管理器
        registerActivityLifecycleCallbacks(ActivityLifeHelper.instance());
        //初始化APP
        init();
        //初始化友盟
        initUMeng();
        //初始化Fresco
        initFresco();
        //初始化Crash日志收集类
        initCrash();
        //初始化数据库
        initDataBase();
        //初始化OKHttp
        initOKHttp();
        //初始化极光推送
        initJPush();

        //初始化环信
        initEMClient();
        //初始化component
        initAppComponent();

    }

    private void init(){
        // The application context is stored because, unlike an activity context, it lives as long
        // as the process.
        mContext=getApplicationContext();
        mSharedPreferences= PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    private void initUMeng(){
        MobclickAgent.setDebugMode( true );
    }

    private void initFresco(){
        Fresco.initialize(mContext, FrescoImage.getImagePipelineConfig(mContext));
    }

    private void initCrash(){
        CrashHandler crashHandler= CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
    }

    private void initDataBase(){
        SQLiteHelper.getInstance(getApplicationContext());
    }

    /**
     * Returns null if it is called before onCreate has run init.
     */
    public static SharedPreferences getDefaultSharedPreferences() {
        return mSharedPreferences;
    }

    private void initOKHttp(){
        OkHttpClient client= OkHttpUtils.getInstance().getOkHttpClient();
        // 100000 ms is a 100 second connect timeout on the client returned by OkHttpUtils.
        client.setConnectTimeout(100000,TimeUnit.MILLISECONDS);
    }

    private void initJPush(){
        JPushInterface.setDebugMode(true);
        JPushInterface.init(mContext);
    }

    private void initEMClient(){
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);

        int pid = android.os.Process.myPid();
        // A null name, meaning no running process matched the pid, or a name that differs from the
        // package name (case ignored) marks a secondary process. In that case the method returns
        // before the chat SDK is initialised.
        String processAppName = getAppName(pid);
        // 如果APP启用了远程的service，此application:onCreate会被调用2次
        // 为了防止环信SDK被初始化2次，需要做此判断
        if (processAppName == null ||!processAppName.equalsIgnoreCase(mContext.getPackageName())) {
            Log.e(TAG, "enter the service process!");
            // 则此application的onCreate 是被service 调用的，直接返回
            return;
        }
        // The options passed here require invitations to be confirmed rather than accepted
        // automatically.
        EMClient.getInstance().init(mContext, options);
        // 在做打包混淆时，要关闭debug模式，避免消耗不必要的资源
        EMClient.getInstance().setDebugMode(true);
    }

    /**
     * Walks the running process list and returns the name of the first entry whose pid matches, or
     * null when no entry matches. Exceptions raised inside the loop body are swallowed and the
     * loop moves to the next entry.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    private void initAppComponent(){
        // The component is built with an AppModule wrapping this application, and getAppComponent
        // returns null until this runs.
        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();

    }

    public AppComponent getAppComponent(){
        return mAppComponent;
    }
    public static ZenrevikApplication from(@NonNull Context context) {
        // This throws a ClassCastException if the application context is not a
        // ZenrevikApplication.
        return (ZenrevikApplication) context.getApplicationContext();
    }



    public static Context getAppContent(){
        // Returns null before init has run.
        return mContext;
    }
}
