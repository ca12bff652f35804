/*
 * Runs phone-number login by SMS code, then carries the signed-in user through a chain of backend
 * calls and a chat-server login. A code request posts the phone number with a freshly generated
 * token, starts a sixty-second resend countdown, and stores the returned SMS id in mSmsInfo;
 * login() needs that id and the same token to confirm the code. On success each step starts the
 * next: save the token, bind the push registration id, fetch and cache the user record and id,
 * fetch chat credentials, then log in to the chat client. The shared fields token, phoneNumber and
 * mSmsInfo link these steps.
 */
package com.zenrevik.android.module.regiestAndlogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.model.eventBusEntity.refreshFragment;
import com.zenrevik.android.model.netEntity.registerGetSMS.confirmSMS;
import com.zenrevik.android.model.netEntity.registerGetSMS.getSMS;
import com.zenrevik.android.model.netEntity.registerGetSMS.registrationID;
import com.zenrevik.android.model.netEntity.registerGetSMS.userPhone;
import com.zenrevik.android.model.netEntity.userCenter.emChatInfo;
import com.zenrevik.android.model.netEntity.userCenter.userInfo;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.framework.BaseActivity;
import com.zenrevik.android.utils.Base64Helper.Base64Helper;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.ToastHelper;

import java.util.Calendar;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class loginActivity extends BaseActivity implements View.OnClickListener {

    public final String TAG = this.getClass().getSimpleName();

    /**
     * Resend countdown settings in milliseconds: a 60 000 ms wait ticked every 1 000 ms, so the
     * button counts down from about 60 to 1 before it is enabled again.
     */
    private static final int WAIT_STEP = 1000;
    private static final int WAIT_NEXT_TIME = 60*1000;
    private Button mLogin;
    private Button mGetCode;
    private EditText mPhone;
    private EditText mPhoneCode;
    private RelativeLayout mRelativeLayout;
    private TextView mLoginWithQQ;
    private TextView mLoginWithWeixin;
    private TextView mLoginWithWeibo;

    private TextView mTvGotoRegister;

    /**
     * Filled from the /user response in getUserID; its id becomes the cached user id that
     * getUserChatInfo puts in its URL.
     */
    private userInfo mUserInfoCacher;
    /**
     * Parsed in loginEMChat from the chat info that getUserChatInfo cached, and supplies the chat
     * login's username and password.
     */
    private emChatInfo mEMChatInfo;

    private CommonDelegate mDelegate;

    /**
     * Code typed by the user, read in login() and sent with the phone number to confirm the SMS.
     */
    private String phoneCode = "";

    /**
     * Basic auth header value made anew on each code request; it is sent on the reset, SMS-confirm
     * and push-id calls but written to the cache only after the code is verified.
     */
    private String token = "";

    /**
     * Null until a code request gets a response; login() refuses to proceed without it and puts
     * its sms_vid into the confirm URL.
     */
    getSMS mSmsInfo;

    /**
     * Kept so onDestroy can cancel a running countdown after the activity is gone.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Opens this screen with no extras, so no phone number is prefilled.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, loginActivity.class);
        context.startActivity(starter);
    }

    /**
     * Error marker looked for in a failed code request's exception message to show that the number
     * has no account.
     */
    static String PHONE_NOT_REGISTER = "E02";
    /**
     * Label that shows the no-such-phone message when a code request fails with
     * PHONE_NOT_REGISTER.
     */
    TextView mExistPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must run before initView, because initView dereferences every view field it
        // assigns.
        super.onCreate(savedInstanceState);
        findView();
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    private void findView() {
        mPhone = (EditText) findViewById(R.id.user_phone);
        mPhoneCode = (EditText) findViewById(R.id.user_phone_code);
        mGetCode = (Button) findViewById(R.id.user_get_code_btn);
        mLogin = (Button) findViewById(R.id.user_login_btn);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.include);

        mLoginWithQQ = (TextView) findViewById(R.id.user_qq);
        mLoginWithWeixin = (TextView) findViewById(R.id.user_weixin);
        mLoginWithWeibo = (TextView) findViewById(R.id.user_weibo);
        mExistPhone = (TextView) findViewById(R.id.login_is_exist_phone);
        mTvGotoRegister = (TextView) findViewById(R.id.tv_goto_register);
    }

    private void initView() {
        SpannableString ss = new SpannableString("新用户! 去注册");
        // The span runs from index 5 up to 8, which in this string covers the three characters
        // after "! ", so only that part is drawn in #24e478.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#24e478")), 5, 8, 0);//设置指定位置textview的颜色
        mTvGotoRegister.setText(ss);
        mTvGotoRegister.setOnClickListener(this);

        // Holds the delegate that later verifies SMS responses and is shut down in finish().
        mDelegate = new CommonDelegate(this);
        mGetCode.setOnClickListener(this);
        // The disable comes after setOnClickListener because setting a listener makes an Android
        // view clickable; reversing the order would leave both buttons active while their fields
        // are empty.
        mGetCode.setClickable(false);
        mLogin.setOnClickListener(this);
        mLogin.setClickable(false);
        new TopNavigation(mRelativeLayout)
                .setTitle("登录")
                .setSwitchText("立即注册")
                .setOnClickListener(this);

        mLoginWithQQ.setOnClickListener(this);
        mLoginWithWeixin.setOnClickListener(this);
        mLoginWithWeibo.setOnClickListener(this);

        // Turns the get-code button on as soon as the phone field has any text and off when it is
        // emptied. Validity is only checked on click.
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mGetCode.setBackgroundResource(R.drawable.selector_btn_getcode);
                    mGetCode.setClickable(true);
                } else {
                    mGetCode.setBackgroundResource(R.drawable.selector_btn_getcode_unclickable);
                    mGetCode.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Turns the login button on once the code field has any text.
        mPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing the code puts the button text back to "登录" after a failed or stalled
                // attempt left it reading "登录中...".
                if (!TextUtils.equals("登录",mLogin.getText())){
                    mLogin.setText("登录");
                }
                if (s.length() > 0) {
                    mLogin.setBackgroundResource(R.drawable.selector_btn_login);
                    mLogin.setClickable(true);
                } else {
                    mLogin.setBackgroundResource(R.drawable.selector_btn_login_unclickable);
                    mLogin.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Filled when another screen passes the number; setText triggers the phone watcher, which
        // enables the get-code button, and focus moves to the code field.
        String phoneNum = getIntent().getStringExtra("key_phone_num");
        if (phoneNum != null) {
            mPhone.setText(phoneNum);
            mPhoneCode.requestFocus();
            mGetCode.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Only these four ids are handled. Clicks on the QQ, Weixin and Weibo views reach the
        // default branch and do nothing.
        switch (v.getId()) {
            case R.id.user_get_code_btn://获取验证码按钮
                getUserPhoneCode();
                break;
            case R.id.user_login_btn://登录按钮
                login();
                break;
            case R.id.tv_goto_register://去注册
                gotoRegister();
                break;
            case R.id.iv_nav_back://点击返回按键
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by getUserPhoneCode, login and the delayed jump to registration, which reads it when
     * the runnable fires.
     */
    String phoneNumber = "";

    /**
     * 获取用户手机验证码
     */
    private void getUserPhoneCode() {
        // Checks run in order: empty number, format via Utils.isMobileNumber, then network. Only
        // the first failing check shows a toast, and no request is sent.
        phoneNumber = mPhone.getText().toString();
        if (phoneNumber.length() == 0) {
            ToastHelper.showToast(this, R.string.input_phone_number);
        } else if (!Utils.isMobileNumber(phoneNumber)) {
            ToastHelper.showToast(this, R.string.input_legal_phone_number);
        } else if (!Utils.checkNetWork(this)){
            ToastHelper.showToast(this, R.string.network_null);
        } else {//若用户手机号码合法且网络正常
            //实现发送验证码的等待时间60秒
            mCountDownTimer = new CountDownTimer(WAIT_NEXT_TIME,WAIT_STEP) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mGetCode.setBackgroundResource(R.drawable.selector_btn_getcode_unclickable);
                    mGetCode.setClickable(false);
                    mGetCode.setText(millisUntilFinished / 1000 + getResources().getText(R.string.register_wait).toString());
                }
                public void onFinish() {
                    mGetCode.setText(getResources().getText(R.string.action_get_code).toString());
                    mGetCode.setClickable(true);
                    mGetCode.setBackgroundResource(R.drawable.selector_btn_getcode);
                }
            }.start();

            //生成token：手机号、当前时间和一个随机数
            String time = Utils.getDateTimeStamp(Calendar.getInstance());
            // The MD5 of phone + timestamp + random UUID, followed by ":", is Base64-encoded. The
            // result looks like a Basic credential whose user part is the hash and whose password
            // is empty.
            token = "Basic "+ Base64Helper.base64(Utils.transformIntoMD5(phoneNumber + time + UUID.randomUUID()) + ":");

            if (Utils.checkNetWork(this)) {
                OkHttpUtils.postString()
                        .url("https://backend.service.example/reset")
                        .content(new Gson().toJson(new userPhone(phoneNumber)))
                        .addToken2Header(token)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Log.e(TAG, "Exception=" + e.toString());
                                // The message may be null, so it is tested before contains() is
                                // called.
                                if (e.getMessage() != null && e.getMessage().contains(PHONE_NOT_REGISTER)) {
                                    mExistPhone.setText(R.string.no_exist_phone);
                                }
                            }

                            @Override
                            public void onResponse(String response) {
                                // The body is parsed before any check, so mSmsInfo is replaced on
                                // every response. A body that contains "E02" shows the tip, then
                                // after 1 900 ms opens registration with the typed number, giving
                                // the toast time to show.
                                mSmsInfo = new Gson().fromJson(response, getSMS.class);
                                Log.e("getUserPhoneCode==", "response=" + response + "  smsID=" + mSmsInfo.sms_vid);
                                if (response.contains("E02")) {
                                    String tips = "该手机号尚未注册，即将自动跳往注册页面！";
                                    showErrorToaster(tips);
                                    // The Handler is bound to the main looper, so the runnable
                                    // that starts an activity and finishes this one runs on the UI
                                    // thread.
                                    Handler handler = new Handler(getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            gotoRegister(phoneNumber);
                                            finish();
                                        }
                                    }, 1900);
                                }
                            }
                        });
            } else {
                ToastHelper.showToast(this, R.string.network_null);
            }
        }
    }

    /**
     * 登录方法
     * 1、验证合法性
     * 2、验证短信验证码后登录
     */
    private void login() {
        phoneNumber = mPhone.getText().toString();
        phoneCode = mPhoneCode.getText().toString();
        if (phoneNumber.length() == 0) {
            ToastHelper.showToast(this, R.string.input_phone_number);
        } else if (!Utils.isMobileNumber(phoneNumber)) {
            ToastHelper.showToast(this, R.string.input_legal_phone_number);
        } else if (phoneCode.length() == 0 || phoneCode.length() < 6) {
            ToastHelper.showToast(this, R.string.input_phone_code);
        } else if (!Utils.checkNetWork(this)){
            ToastHelper.showToast(this, R.string.network_null);
        } else if (mSmsInfo == null) {
            ToastHelper.showToast(this, "请先获取验证码");
        } else if (mSmsInfo.sms_vid == null) {
            ToastHelper.showToast(this, R.string.input_phone_code);
        } else if (Utils.checkNetWork(this)){//校验验证码
            // The label shows progress until onError, the chat-login failure path, or a new edit
            // to the code field puts it back.
            mLogin.setText("登录中...");
            OkHttpUtils
                    .putString()
                    .url("https://backend.service.example/sms/"
                            + mSmsInfo.sms_vid)
                    .content(new Gson().toJson(new confirmSMS(phoneNumber, phoneCode)))
                    .addToken2Header(token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e(TAG, "Exception=" + e.toString());
                            mLogin.setText("登录");
                            ToastHelper.showToast(loginActivity.this, R.string.network_err);
                        }
                        @Override
                        public void onResponse(String response) {
                            Log.e(TAG, "response Login==" + response);
                            /** 验证码验证  */
                            if (mDelegate.verifySmsCode(response)) {
                                if (!TextUtils.isEmpty(response)) {
                                    CacheHelper
                                            .getInstance(loginActivity.this)
                                            .saveUserToken(token);
                                    // Starts the chain: push id, then user info, then chat info,
                                    // then chat login. Each link runs only from the previous one's
                                    // onResponse.
                                    putJpushRegistrationID();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 验证码验证结果
     */
    private boolean verifySmsCode(String response) {
        // Treats any response containing "fail" or "Bad" as a wrong code and shows the custom
        // error toast. Every other response, including an empty one, counts as verified.
        boolean isVerify = true;
        if (response.contains("fail") || response.contains("Bad")) {//验证码错误
            isVerify = false;
            String ret = "验证码错误，请重新输入";
            View error = LayoutInflater.from(this).inflate(R.layout.toast_error_smscode,
                    (ViewGroup) findViewById(R.id.linlayout_toast_error));
            ToastHelper.showCustomToast(error, ret);
        }
        return isVerify;
    }

    /**
     * 显示错误提示
     */
    final void showErrorToaster(String error) {
        // Inflates the error toast layout with linlayout_toast_error as parent and shows the given
        // text in it.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.toast_error_smscode,
                        (ViewGroup) findViewById(R.id.linlayout_toast_error));
        ToastHelper.showCustomToast(view, error);
    }

    /**
     * Opens registration without a number and closes this screen.
     */
    private void gotoRegister() {
        Intent intent2register = new Intent(this, registerActivity.class);
        startActivity(intent2register);
        finish();
    }

    /**
     * Opens registration with the number under "key_phone_num", the same key initView reads, so
     * the number can be prefilled there.
     */
    final void gotoRegister(String phone) {
        Intent intent2register = new Intent(this, registerActivity.class);
        intent2register.putExtra("key_phone_num", phone);
        startActivity(intent2register);
        finish();
    }

    /** POST 绑定极光注册ID */
    private void putJpushRegistrationID() {
        // Sends the device's JPush registration id with the current token. The user lookup runs
        // from onResponse whatever the body says, but never after an error.
        if (Utils.checkNetWork(this)) {
            OkHttpUtils
                    .postString()
                    .url("https://backend.service.example/jpushregid")
                    .content(new Gson().toJson(new registrationID(JPushInterface.getRegistrationID(loginActivity.this))))
                    .addToken2Header(token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e(TAG, "Exception=" + e.toString());
                            ToastHelper.showToast(loginActivity.this, R.string.network_err);
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e(TAG, "response=" + response);
                            getUserID();
                        }
                    });
        } else {
            ToastHelper.showToast(this, R.string.network_null);
        }
    }

    /**
     * http://host/user | GET | 头部有认证信息，返回账号信息。
     * 继而向获取用户环信id的服务发送请求
     */
    private void getUserID() {
        // Uses the cached token saved in login() rather than the field, so it relies on that save
        // having happened.
        if (Utils.checkNetWork(this)) {
            OkHttpUtils
                    .get()
                    .url("https://backend.service.example/user")
                    .addToken2Header(CacheHelper
                            .getInstance(this)
                            .getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastHelper.showToast(loginActivity.this, R.string.network_err);
                            Log.e(TAG, "getUserIDError , e = " + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e(TAG, "getUserIDResponse , onResponse = " + response);
                            // The raw body is cached before parsing. The id string must be
                            // numeric, because Integer.parseInt throws on anything else and the
                            // steps after it would not run.
                            CacheHelper.getInstance(loginActivity.this)
                                    .saveUserInfoCache(response);
                            mUserInfoCacher = GsonTools
                                    .getInstance(loginActivity.this)
                                    .fromJson(response, userInfo.class);
                            CacheHelper.getInstance(loginActivity.this)
                                    .saveUserId(Integer.parseInt(mUserInfoCacher.id));
                            //保存用户积分到本地
                            GsonTools.getInstance(loginActivity.this).saveUserPointCache();
                            //保存用户红包到本地
                            GsonTools.getInstance(loginActivity.this).saveUserRedbagCache();
                            //保存用户奖品到本地
                            GsonTools.getInstance(loginActivity.this).saveUserPrizeCache();
                            //保存用户游戏卡券到本地
                            GsonTools.getInstance(loginActivity.this).saveGameCardCache();
                            //用户信息存储完毕 获取用户环信用户名和密码
                            getUserChatInfo();
                        }
                    });
        } else {
            ToastHelper.showToast(this, R.string.network_null);
        }
    }

    /**
     * 获取环信用户信息
     */
    private void getUserChatInfo(){
        // The URL takes the user id that getUserID just saved, so this call must come after it.
        if (Utils.checkNetWork(this)) {
            OkHttpUtils.get().url("https://backend.service.example/ease/"
                    + CacheHelper.getInstance(this).getUserId())
                    .addToken2Header(CacheHelper
                            .getInstance(this)
                            .getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastHelper.showToast(loginActivity.this, R.string.network_err);
                            Log.e(TAG, "getUserChatInfoError , e = " + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e(TAG, "getUserChatInfoResponse , onResponse received");
                            // A body containing "message" is treated as a failure: the token is
                            // removed, the user is asked to log in again, and the chat login is
                            // skipped.
                            if (response.contains("message")){
                                CacheHelper.getInstance(loginActivity.this).deleteUserToken();
                                ToastHelper.showToast(loginActivity.this, R.string.retry_login);
                            } else {
                                CacheHelper.getInstance(loginActivity.this).saveUserEMChatInfoCache(response);
                                loginEMChat();
                            }
                        }
                    });
        } else {
            ToastHelper.showToast(this, R.string.network_null);
        }
    }

    /**
     * 登录环信服务器
     */
    private void loginEMChat(){
        // Reads the credentials back from the cache that getUserChatInfo just wrote, not from the
        // response directly.
        mEMChatInfo = GsonTools.getInstance(loginActivity.this)
                .fromJson(CacheHelper
                        .getInstance(this)
                        .getUserEMChatInfoCache(), emChatInfo.class);
        if (Utils.checkNetWork(this)) {
            EMClient.getInstance().login(mEMChatInfo.username, mEMChatInfo.password, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // The chat client's callbacks run outside the UI thread here, so the group and
                    // conversation loading, the refresh event and the navigation are posted to it
                    // with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //登陆成功后，拉取群组信息
                            EMClient.getInstance().groupManager().loadAllGroups();
                            //加载所有会话
                            EMClient.getInstance().chatManager().loadAllConversations();
                            Log.d("main", "登陆聊天服务器成功！");
                            //登录成功后，向主页发送消息更新用户界面
                            EventBus.getDefault().post(new refreshFragment(refreshFragment.REFRESH_USER_INFO));
                            // Leaves through onBackPressed, so the same rules decide where to go
                            // after a login as after a back press.
                            onBackPressed();
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    Log.d("main", "登陆聊天服务器失败！");
                    // On failure the saved token is deleted and the button label reset, so the
                    // user has to go through code confirmation again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CacheHelper.getInstance(loginActivity.this).deleteUserToken();
                            mLogin.setText("登录");
                            ToastHelper.showToast(loginActivity.this, R.string.retry_login);
                        }
                    });
                }
            });
        } else {
            ToastHelper.showToast(this, R.string.network_null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOnKeyDown = true;
        // The back key is consumed here (true is returned) and sent to onBackPressed, so both
        // exits use the same routing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        } else {
            isOnKeyDown = super.onKeyDown(keyCode, event);
        }
        return isOnKeyDown;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity first. Then the stored
        // "key_splash_switch_activity" value decides the rest: 2 only finishes, and any other
        // value, including the default 0, also starts entranceActivity.
        super.onBackPressed();
        CacheHelper instance = CacheHelper.getInstance(this);
        int action = instance.getDefaultSharedPreferences().getInt("key_splash_switch_activity", 0);
        if (action == 2) {
            finish();
        } else {//否则回到主界面
            Intent key_common_activity = new Intent(this, entranceActivity.class);
            startActivity(key_common_activity);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to the button after the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every finish reports RESULT_OK to a caller and shuts down the delegate created in
        // initView.
        setResult(RESULT_OK);
        mDelegate.onDestroy();
        super.finish();
    }

}
