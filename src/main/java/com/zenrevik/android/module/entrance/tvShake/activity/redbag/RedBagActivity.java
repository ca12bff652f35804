/*
 * Screen for sending a cash red packet. It reads the user and a list of red packets from the
 * launching Intent, then shows the avatar, the nickname and the summed balance. Two EditText
 * change streams are combined to enable the pay button. A click on the button opens a
 * RedBagDialog, and confirming it asks the presenter to send. The presenter answers through
 * toChatRoom with JSON, which becomes the activity result before the screen finishes.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.redbag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.message.RedPacketURL;
import com.zenrevik.android.model.netEntity.userCenter.redBagList;
import com.zenrevik.android.model.netEntity.userCenter.userInfo;
import com.zenrevik.android.module.framework.BaseActivity;
import com.zenrevik.android.presenter.redbag.RedBagPresenter;
import com.zenrevik.android.presenter.redbag.RedBagPresenterImpl;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.filter.InputFilterMinMax;
import com.zenrevik.android.utils.progress.ProgressControl;
import com.zenrevik.android.utils.progress.ProgressController;
import com.zenrevik.android.utils.rx.onsubscribe.EditTextChangeEvent;
import com.zenrevik.android.utils.rx.onsubscribe.EditTextOnSubscribe;
import com.zenrevik.android.widget.RedBagDialog;

import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * 现金红包的Activity
 */

public class RedBagActivity extends BaseActivity implements View.OnClickListener, RedBagView {

    private SimpleDraweeView mIvProfile;
    private TextView mTvUserName, mTvTotalAmount;
    private EditText mEtAmount, mEtNum, mEtWish;
    private Button mBtPayRedbag;
    /**
     * Kept as text. A missing "stationId" extra becomes "-1".
     */
    private String mStationId;
    private RedBagPresenter mPresenter;
    private ProgressControl mProgressControl;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_redbag;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolBar();
        // findView must run before initView, which uses the views it fills in.
        findView();
        initView();

        mProgressControl = new ProgressController(this);
        // The presenter is created only after initView, so no request can start before the views
        // are ready.
        mPresenter = new RedBagPresenterImpl(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuantuan_toolbar_left_back:
                finish();
                break;
            case R.id.bt_pay_redbag:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * init toolbar
     */
    private void initToolBar() {
        super.setDefaultToolBarVisiable(true, R.color.redbag_toolbar_background);
        super.setTitleText(getResources().getText(R.string.send_red_bag).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
    }

    /**
     * find all the view by id
     */
    private void findView() {

        mIvProfile = (SimpleDraweeView) findViewById(R.id.redbag_user_profile);
        mTvUserName = (TextView) findViewById(R.id.redbag_user_name);
        mTvTotalAmount = (TextView) findViewById(R.id.redbag_total_amount);
        mBtPayRedbag = (Button) findViewById(R.id.bt_pay_redbag);
        mEtWish = (EditText) findViewById(R.id.et_redbag_wish);
        mEtNum = (EditText) findViewById(R.id.et_redbag_number);
        mEtAmount = (EditText) findViewById(R.id.et_redbag_amount);
    }

    /**
     * init all the view action
     */
    private void initView() {

        //获取intent传递的参数
        Intent intent = getIntent();
        // Both extras are assumed present. mUserInfo is dereferenced without a null check.
        List<redBagList> mRedbagList = (List<redBagList>) intent.getSerializableExtra("redbag_list");
        userInfo mUserInfo = (userInfo) intent.getSerializableExtra("user_info");
        mStationId = String.valueOf(intent.getIntExtra("stationId", -1));

        //设置用户头像，用户名，以及红包总金额
        if (mUserInfo.user_icon != null && mUserInfo.user_nick != null) {
            FrescoImage.getInstance().getNetImage("http://cdn.media-host.example/" + mUserInfo.user_icon, mIvProfile);
            mTvUserName.setText(mUserInfo.user_nick);
            // Entries whose getAmount() is empty count as "0", and the rest contribute red_amount
            // parsed as an int. The sum is divided by 100 and shown with two decimals: "150" and
            // "250" give 400, shown as "4.00". The other methods parse this TextView's text back
            // as the available balance.
            Observable.from(mRedbagList)
                    .map(redbag -> TextUtils.isEmpty(redbag.getAmount())?"0":redbag.red_amount)
                    .map(s -> Integer.parseInt(s))
                    .reduce((i, j) -> i + j)
                    .map(i -> String.format(Locale.US, "%1$03.2f", i / 100.0))
                    .subscribe(s -> mTvTotalAmount.setText(s),throwable -> throwable.printStackTrace());
        }

        //设置输入过滤器
        mEtNum.setFilters(new InputFilter[]{new InputFilterMinMax(1, 200)});
        // Both fields accept only values from 1 to 200.
        mEtAmount.setFilters(new InputFilter[]{new InputFilterMinMax(1, 200)});
        mBtPayRedbag.setOnClickListener(this);

        // Type 0 marks the count field and type 1 the amount field. isRedBagOverflow relies on
        // this tag to apply the balance check only to the amount.
        Observable<EditTextChangeEvent> numObservable = Observable.create(new EditTextOnSubscribe(mEtNum, 0));
        Observable<EditTextChangeEvent> amountObservable = Observable.create(new EditTextOnSubscribe(mEtAmount, 1));


        //合并红包数和红包金额的输入，两者都合法时才允许点击发红包按钮
        Observable.combineLatest(
                numObservable,
                amountObservable,
                (event, event2) -> checkValidate(event) && checkValidate(event2))
                .subscribe(
                        b -> mBtPayRedbag.setEnabled(b),
                        throwable -> throwable.printStackTrace());
    }

    /**
     * show polite dialog to ask pay
     */
    private void showDialog() {

        // The inputs are parsed as they stand when clicked. The button is enabled only after
        // checkValidate passed for both fields.
        int mRedBaNum = Integer.parseInt(mEtNum.getText().toString());
        float mTotalAmount = Float.parseFloat(mEtAmount.getText().toString());
        // Remaining balance after sending. With "120.50" shown and 20 entered, the dialog receives
        // {20.0, 100.5}.
        float accountAmount = Float.parseFloat(mTvTotalAmount.getText().toString()) - mTotalAmount;
        RedBagDialog redBagDialog = new RedBagDialog(this, new float[]{mTotalAmount, accountAmount});
        // The amount is truncated to an int for the request. The wish is read when the dialog is
        // confirmed, so a blank field sends the default wish.
        redBagDialog.setConfirmListener(v -> mPresenter.requestSendRedBag(
                        Utils.getToken(this),
                        mStationId, getRedbagWish(),
                        (int) mTotalAmount,
                        mRedBaNum)
        );
        redBagDialog.show();
    }

    /**
     * set result callback and finish
     *
     * @param result
     */
    private void setResult(String result) {

        // The response JSON must map to RedPacketURL. Its URI goes back to the caller under "red",
        // and the wish goes under "red_bag_msg".
        RedPacketURL redPacketModel = new Gson().fromJson(result, RedPacketURL.class);

        Intent mIntent = new Intent();
        mIntent.putExtra("red_bag_msg", getRedbagWish());
        mIntent.putExtra("red", redPacketModel.getUri());
        setResult(RESULT_OK, mIntent);
        finish();
    }

    /**
     * 校验输入合法性
     *
     * @param event
     * @return
     */
    private boolean checkValidate(EditTextChangeEvent event) {
        // 不允许开头输入0,0
        return event.getText().length() >= 1 && !event.getText().toString().startsWith("0")
                // 现金红包总金额不可超出拥有的账户金额
                && !isRedBagOverflow(event);
    }

    /**
     * 现金红包总金额不可超出拥有的账户金额
     *
     * @param event
     * @return
     */
    private boolean isRedBagOverflow(EditTextChangeEvent event) {
        // With a balance of "40.00", an amount of "50" counts as overflow and keeps the button
        // disabled.
        return event.getType() == 1 && Float.parseFloat(event.getText().toString()) > Float.parseFloat(mTvTotalAmount.getText().toString());
    }

    private String getRedbagWish() {
        // Falls back to the redbag_wish string resource when the field is empty. It is used both
        // when sending and in the result.
        return TextUtils.isEmpty(mEtWish.getText()) ? getResources().getString(R.string.redbag_wish) : mEtWish.getText().toString();
    }

    /**
     * send red bag response
     *
     * @param result
     */
    @Override
    public void toChatRoom(String result) {
        // Called with the raw send response, which setResult(String) turns into the activity
        // result.
        setResult(result);
    }

    /**
     * @action Progress show and dismiss method
     */
    @Override
    public void showProgress() {
        mProgressControl.showProgress();
    }

    @Override
    public void dismissProgress() {
        mProgressControl.dismissProgress();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the superclass tears down the activity.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
