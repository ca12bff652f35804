/*
 * Runs the phone-number sign-up screen, which also handles account recovery, from SMS code request
 * through to a logged-in chat session. The user requests a code in getPhoneCode, which builds a
 * per-request token, locks the button for a countdown and stores the server's SMS id in mSmsInfo.
 * doRegister then confirms the typed code against that id. On success a fixed chain of callbacks
 * runs in order: save the token, upload the push registration id, fetch and cache the user
 * profile, fetch chat credentials, and log into the chat client. Each step starts the next only
 * from its success callback, so a failure anywhere stops the chain with a toast.
 */
package com.zenrevik.android.module.regiestAndlogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.zenrevik.android.utils.ColourfulStatusBar.StatusBarCompat;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.ToastHelper;

import java.util.Calendar;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册界面
 */
public class registerActivity extends BaseActivity implements View.OnClickListener {
    public final String TAG = getClass().getSimpleName();
    /**
     * 每一步骤间的间隔
     */
    private static final int WAIT_STEP = 1000;

    /**
     * 再次获取验证码需等待的时间
     */
    private static final int WAIT_NEXT_TIME = 60 * WAIT_STEP;

    private EditText mPhoneCode;
    EditText mPhone;
    private Button mRegister;
    private Button mGetCode;
    private TextView mFindAccount;
    private CommonDelegate mDelegate;
    private RelativeLayout mRelativeLayout;
    private String phoneNumber = "";
    private String phoneCode = "";
    /**
     * When true, getPhoneCode posts to "reset" instead of "register", and the code-field watcher
     * stops overwriting the verify label with "注册".
     */
    private boolean isFindAccount = false;
    /**
     * Chat credentials parsed from the cached response; they are filled only in loginEMChat.
     */
    private emChatInfo mEMChatInfo;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏 - 设置颜色
        StatusBarCompat.compat(this, R.color.redbag_toolbar_background);
        //软键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The toolbar, views and listeners are set up in this order because initView uses the
        // fields that findView assigns.
        initToolBar();
        findView();
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register;
    }

    private void initToolBar() {
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText(getResources().getText(R.string.action_register).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
    }


    private void findView() {
        mPhone = (EditText) findViewById(R.id.register_user_phone);
        mPhoneCode = (EditText) findViewById(R.id.register_user_phone_code);
        mGetCode = (Button) findViewById(R.id.register_user_get_code_btn);
        mRegister = (Button) findViewById(R.id.register_btn);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.include);
        mFindAccount = (TextView) findViewById(R.id.register_find_account);

        mExistPhone = (TextView) findViewById(R.id.register_is_exist_phone);
    }

    /**
     * Profile parsed in getUserID; only its id is read, to store the numeric user id.
     */
    private userInfo mUserInfoCacher;
    private void initView() {
        mDelegate = new CommonDelegate(this);
        mGetCode.setOnClickListener(this);
        // Both buttons start unclickable, and the text watchers below enable them once their field
        // has text.
        mGetCode.setClickable(false);
        mRegister.setOnClickListener(this);
        mRegister.setClickable(false);
        mFindAccount.setOnClickListener(this);
        // Registers this activity as the navigation bar's click listener, so its clicks reach
        // onClick.
        new TopNavigation(mRelativeLayout).setOnClickListener(this);

        //从登陆界面请求过来带电话号码过来
        String phone_num = getIntent().getStringExtra(KEY_PHONE_NUM);
        // The watcher is attached only after this setText, so it does not fire for the prefilled
        // number, and the code button has to be enabled here by hand.
        if(phone_num != null)
        {
            mPhone.setText(phone_num);
            mPhoneCode.requestFocus();
            mGetCode.setClickable(true);
        }
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only clickability changes with the field's length; the same background is set in
                // both branches.
                if (s.length() > 0){
                    mGetCode.setBackgroundResource(R.drawable.bg_btn_getcode_register);
                    mGetCode.setClickable(true);
                } else {
                    //获取验证码不可点击
                    mGetCode.setBackgroundResource(R.drawable.bg_btn_getcode_register);
                    mGetCode.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String register = "注册";
                // Typing in the code field restores the "注册" label, for example after "注册中..." was
                // left by an earlier attempt. It does not do this in recovery mode, where the
                // verify label must stay.
                if(!isFindAccount && !TextUtils.equals(register, mRegister.getText()))
                    mRegister.setText(register);
                // A non-empty code enables registering; the six-digit minimum is enforced later in
                // doRegister.
                if (s.length() > 0){
                    //注册可点击
                    mRegister.setBackgroundResource(R.drawable.selector_btn_login);
                    mRegister.setClickable(true);
                } else {
                    //注册不可点击
                    mRegister.setBackgroundResource(R.drawable.selector_btn_login_unclickable);
                    mRegister.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    TextView mExistPhone;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tuantuan_toolbar_left_back:
                onBackPressed();
                break;
            case R.id.register_user_get_code_btn:
                getPhoneCode();
                break;
            case R.id.register_btn:
                doRegister();
                break;
            case R.id.register_find_account:
                // The flag is set before the UI switches, so the next code request already targets
                // the recovery endpoint.
                isFindAccount = true;
                doFindBackAccount();
                break;
            case R.id.iv_nav_back:
                onBackPressed();
                break;
            case R.id.tv_login_register_switch:
                gotoLogin(mPhone.getText().toString());
                break;
        }
    }

    /**
     * Authorization header shared by the code request, the code confirmation and the push-id
     * upload. It is regenerated on every code request, so doRegister must follow a getPhoneCode
     * that ran first.
     */
    private String token = "";
    /**
     * Parsed reply to the code request; its sms_vid is required by doRegister to build the
     * confirmation URL.
     */
    getSMS mSmsInfo;
    /**
     * Validates the number, starts the resend countdown, builds a fresh token and posts the number
     * to the register or reset endpoint.
     */
    private void getPhoneCode() {
        phoneNumber = mPhone.getText().toString();
        if(phoneNumber.length() == 0){
            ToastHelper.showToast(this, R.string.input_phone_number);
            return;
        } else if (!Utils.isMobileNumber(phoneNumber)){
            ToastHelper.showToast(this, R.string.input_legal_phone_number);
            return;
        } else {
            // The countdown starts before the network check, so the button stays locked for 60 s
            // even if no request is sent. For example, with 59500 ms left a tick shows 59500 /
            // 1000 = 59 followed by the register_wait text.
            CountDownTimer waitForNext = new CountDownTimer(WAIT_NEXT_TIME, 1L * WAIT_STEP) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mGetCode.setBackgroundResource(R.drawable.bg_btn_getcode_register);
                    mGetCode.setClickable(false);
                    mGetCode.setText(millisUntilFinished / WAIT_STEP + getResources().getText(R.string.register_wait).toString());
                }

                @Override
                public void onFinish() {
                    mGetCode.setText(getResources().getText(R.string.action_get_code).toString());
                    mGetCode.setClickable(true);
                    mGetCode.setBackgroundResource(R.drawable.bg_btn_getcode_register);

                }
            };
            waitForNext.start();
            //由手机号、当前时间和一个随机数生成请求用的token
            StringBuilder tocken = new StringBuilder();

            String currentTime = Utils.getDateTimeStamp(Calendar.getInstance());
            // A random UUID is mixed in with the number and time stamp, so two requests in the
            // same time stamp still yield different hashes.
            tocken.append(Utils.transformIntoMD5(phoneNumber + currentTime + UUID.randomUUID()));
            tocken.append(":");
            // The result has the shape of an HTTP Basic credential: "Basic " plus base64 of
            // "hash:", meaning the hash is the user part and the password part is empty.
            token =  "Basic " + Base64Helper.base64(tocken.toString());
            String URL = "https://backend.service.example/";
            if(isFindAccount){
                URL += "reset";
            }
            else
            {
                URL += "register";
            }
            Log.e(TAG, "URL=" + URL);
            if (Utils.checkNetWork(this)) {
                //发送手机号码

                OkHttpUtils.postString().url(URL).content(new Gson().toJson(new userPhone(phoneNumber)))
                        .addToken2Header(token).build().execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "Exception=" + e.toString());
                        String msg = e.getMessage() == null ? "" : e.getMessage();
                        // The server's error codes arrive inside the exception message: E01 marks
                        // a number that is already registered and E02 one that is not. The message
                        // is treated as "" when null, so contains is safe.
                        if(msg.contains(PHONE_EXIST))
                        {
                            mExistPhone.setText(R.string.exist_phone);
                        }
                        else if(msg.contains(PHONE_NOT_REGISTER))
                        {
                            mExistPhone.setText(R.string.no_exist_phone);
                        }

                    }

                    @Override
                    public void onResponse(String response) {
                        // The reply is parsed before the E01 check, so mSmsInfo is replaced even
                        // when the number turns out to be already registered.
                        mSmsInfo = new Gson().fromJson(response, getSMS.class);
                        if(response.contains("E01"))
                        {
                            showErrorToaster("该手机号已经注册，即将自动跳往登录页面！");
                            // The 1900 ms delay gives the custom toast time to show before
                            // leaving. gotoLogin already finishes this activity, so the finish
                            // call after it repeats that.
                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    gotoLogin(mPhone.getText().toString());
                                    finish();
                                }
                            }, 1900);
                        }
                        Log.e("TAG", "response + register=" + response + "  smsID=" + mSmsInfo.sms_vid);
                    }
                });

            } else {
                ToastHelper.showToast(this, R.string.network_null);
            }

        }
    }

    /**
     * Server error codes matched against the error message in getPhoneCode.
     */
    static String PHONE_EXIST = "E01";
    static String PHONE_NOT_REGISTER = "E02";
    /**
     * Checks the number, the code (at least six characters) and the stored SMS id, then PUTs the
     * code to the sms/<id> endpoint with the same token that was used to request it.
     */
    private void doRegister() {
        phoneNumber = mPhone.getText().toString();
        phoneCode = mPhoneCode.getText().toString();
        if(phoneNumber.length() == 0){
            ToastHelper.showToast(this, R.string.input_phone_number);
            return;
        } else if (!Utils.isMobileNumber(phoneNumber)){
            ToastHelper.showToast(this, R.string.input_legal_phone_number);
            return;
        } else if (phoneCode.length() == 0){
            ToastHelper.showToast(this, R.string.input_phone_code);
            return;
        } else if (phoneCode.length() < 6 ) {
            ToastHelper.showToast(this, R.string.input_phone_code);
            return;
        } else {
            // With no successful code request yet there is no id to confirm against, so the code
            // is treated as invalid input.
            if(mSmsInfo == null || mSmsInfo.sms_vid == null)
            {
                ToastHelper.showToast(this, R.string.input_phone_code);
                return;
            }
            if (Utils.checkNetWork(this)) {
                mRegister.setText("注册中...");
                OkHttpUtils.putString().url("https://backend.service.example/" + "sms/" + mSmsInfo.sms_vid)
                    .content(new Gson().toJson(new confirmSMS(phoneNumber, phoneCode)))
                    .addToken2Header(token).build().execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "RegisterException=" + e.toString());
                        mRegister.setText("注册");
                        ToastHelper.showToast(registerActivity.this, R.string.network_err);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "RegisterResponse=" + response);
                        // When the delegate rejects the reply, the label is reset and the chain
                        // stops; nothing is cached and no push id is sent.
                        if(!mDelegate.verifySmsCode(response))
                        {
                            mRegister.setText("注册");
                            return;
                        }
                        if (!TextUtils.isEmpty(response))
                        {
                            //保存用户token到本地
                            CacheHelper.getInstance(registerActivity.this).saveUserToken(token);
                            //提交极光ID到服务器
                            putJpushRegistrationID();

                        }

                    }
                });

            } else {
                ToastHelper.showToast(this, R.string.network_null);
            }
        }
    }

    /**
     * 提交用户极光推送的唯一ID
     */
    private void putJpushRegistrationID() {
        // Sends the push SDK's registration id for this device. Its reply is only logged, and any
        // non-error reply moves on to getUserID.
        if (Utils.checkNetWork(this)) {
            OkHttpUtils.postString().url("https://backend.service.example/" + "jpushregid")
                    .content(new Gson().toJson(new registrationID(JPushInterface.getRegistrationID(this))))
                    .addToken2Header(token).build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    Log.e(TAG, "putJpushException=" + e.toString());
                    ToastHelper.showToast(registerActivity.this, R.string.network_err);
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "putJpushResponse=" + response);
                    getUserID();
                }
            });

        } else {
            ToastHelper.showToast(this, R.string.network_null);
        }
    }


    /**
     * Loads the current user with the cached token, stores the raw JSON and the numeric id, primes
     * the secondary caches, then requests the chat credentials.
     */
    private void getUserID() {
        if (Utils.checkNetWork(this)) {
            OkHttpUtils.get().url("https://backend.service.example/" + "user")
                    .addToken2Header(CacheHelper.getInstance(this).getUserToken())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastHelper.showToast(registerActivity.this, R.string.network_err);
                    Log.e(TAG, "getUserIDError , e = " + e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "getUserIDResponse , onResponse = " + response);
                    CacheHelper.getInstance(registerActivity.this).saveUserInfoCache(response);
                    mUserInfoCacher = GsonTools.getInstance(registerActivity.this).fromJson(response, userInfo.class);
                    // The id field must be a decimal integer string; otherwise Integer.parseInt
                    // throws and the chat step is never reached.
                    CacheHelper.getInstance(registerActivity.this).saveUserId(Integer.parseInt(mUserInfoCacher.id));
                    GsonTools.getInstance(registerActivity.this).saveUserPointCache();
                    GsonTools.getInstance(registerActivity.this).saveUserRedbagCache();
                    GsonTools.getInstance(registerActivity.this).saveUserPrizeCache();
                    GsonTools.getInstance(registerActivity.this).saveGameCardCache();
                    // Called only after saveUserId, because getUserChatInfo builds its URL from
                    // the cached user id.
                    getUserChatInfo();
                }
            });

        } else {
            ToastHelper.showToast(this, R.string.network_null);
        }
    }

    /**
     * Fetches the chat account for the cached user id and caches the raw reply, which loginEMChat
     * reads back.
     */
    private void getUserChatInfo() {
        if (Utils.checkNetWork(this)) {
            OkHttpUtils.get().url("https://backend.service.example/" + "ease/" + CacheHelper.getInstance(this).getUserId())
                    .addToken2Header(CacheHelper.getInstance(this).getUserToken())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastHelper.showToast(registerActivity.this, R.string.network_err);
                    Log.e(TAG, "getUserChatInfoError , e = " + e.getMessage());
                }
                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "getUserChatInfoResponse , onResponse received");
                    CacheHelper.getInstance(registerActivity.this).saveUserEMChatInfoCache(response);
                    loginEMChat();

                }
            });

        } else {
            ToastHelper.showToast(this, R.string.network_null);
        }
    }

    private void loginEMChat() {
        // Reads back the JSON that getUserChatInfo just cached, instead of being passed it
        // directly.
        mEMChatInfo = GsonTools.getInstance(this).fromJson(CacheHelper.getInstance(this).getUserEMChatInfoCache(), emChatInfo.class);
        if (Utils.checkNetWork(this)) {
            EMClient.getInstance().login(mEMChatInfo.username, mEMChatInfo.password, new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    // The chat SDK's callbacks are wrapped in runOnUiThread, so the view, toast
                    // and activity calls run on the main thread.
                    registerActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            Log.d("main", "登陆聊天服务器成功！");
                            // Tells listening screens to reload user info before this screen
                            // closes through the same back logic the user would trigger.
                            EventBus.getDefault().post(new refreshFragment(refreshFragment.REFRESH_USER_INFO));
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
                    registerActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            ToastHelper.showToast(registerActivity.this, R.string.network_err);
                        }
                    });
                }
            });

        } else {
            ToastHelper.showToast(this, R.string.network_null);
        }
    }



    /**
     * Intent extra key shared with the login screen. initView reads a phone number from it, and
     * gotoLogin writes the current number under it.
     */
    static public final String KEY_PHONE_NUM = "key_phone_num";

    /**
     * Opens the login screen with the given number and closes this one, so back does not return
     * here.
     */
    final void gotoLogin(String phoneNumber){
        Intent toLogin = new Intent(this, loginActivity.class);
        toLogin.putExtra(KEY_PHONE_NUM, phoneNumber);
        startActivity(toLogin);
        finish();
    }

    /**
     * Switches only the labels and hides the recovery link. The endpoint change comes from
     * isFindAccount, which onClick sets before calling this.
     */
    private void doFindBackAccount() {
        super.setTitleText(getResources().getText(R.string.register_find_account).toString());
        mRegister.setText(getResources().getText(R.string.register_validate_account).toString());
        mFindAccount.setVisibility(View.GONE);
    }


    /**
     * Restores the sign-up labels and recovery link; it does not clear isFindAccount.
     */
    private void backToRegister() {
        super.setTitleText(getResources().getText(R.string.action_register).toString());
        mRegister.setText(getResources().getText(R.string.action_register).toString());
        mFindAccount.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through onBackPressed so its entrance-screen logic runs, and
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the stored splash setting decides what comes next. A
        // value of 2 only finishes this screen; any other value, including the default 0, opens
        // the entrance screen.
        super.onBackPressed();
        CacheHelper mUserCacher = CacheHelper.getInstance(registerActivity.this);
        int entrance = mUserCacher.getDefaultSharedPreferences().getInt("key_splash_switch_activity", 0);
        if(entrance == 2)
        {
            this.finish();
        }
        else
        {
            Intent intent = new Intent(this, entranceActivity.class);
            startActivity(intent);
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Opens the screen with no phone extra, so the number field starts empty and the code button
     * unclickable.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, registerActivity.class);
        context.startActivity(starter);
    }
    /**
     * Shows the message in the custom error-toast layout, which is used here for the "already
     * registered" notice.
     */
    final void showErrorToaster(String errorInfo) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(
                R.layout.toast_error_smscode,
                (ViewGroup) findViewById(R.id.linlayout_toast_error));
        ToastHelper.showCustomToast(layout, errorInfo);
    }
}
