/*
 * Base dialog for every shake result. Each subclass passes in its inflated content view, which
 * onCreate places centered in a full-screen container, and registers its buttons with this class
 * as click listener. onClick dispatches on the view id: every handled cancel or confirm stores
 * STATUS_SHKN in CacheHelper and dismisses, confirms then post the stored node id to the feedback
 * endpoint through doDialongEvent, and the buy buttons open the mall instead. The server reply, or
 * an error code in a failure text, becomes a toast or, for a purchase, an order-detail screen.
 */
package com.zenrevik.android.widget.shake_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.feedBack.feedBack;
import com.zenrevik.android.model.netEntity.postJSONEntity.postDynamics;
import com.zenrevik.android.model.netEntity.postJSONEntity.postFeedBack;
import com.zenrevik.android.module.entrance.tvMall.mallActivity;
import com.zenrevik.android.module.regiestAndlogin.loginActivity;
import com.zenrevik.android.module.userCenter.order.orderDetailsFragment;
import com.zenrevik.android.module.userCenter.userCenterActivity;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.internal.Preconditions;
import com.zenrevik.android.widget.ProgressDialog;
import com.zenrevik.android.widget.ToastHelper;

public class ShakeDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "ShakeDialog";

    /**
     * Values stored through CacheHelper.saveIsDialog; onClick writes STATUS_SHKN (1) whenever a
     * handled button closes the dialog.
     */
    public static int STATUS_REDY = 0;
    public static int STATUS_SHKN = STATUS_REDY + 1;
    private static int VIBRATOR_TIME = 300;
    private static int MATH_VALUE = 19;

    /*dialog 类型*/
    //积分
    public static final int DIALONG_PONITS = 1;
    //优惠券
    public static final int DIALONG_COUPON = DIALONG_PONITS + 1;
    //进场
    public static final int DIALONG_PLAY = DIALONG_COUPON + 1;
    //购买
    public static final int DIALONG_BUY = DIALONG_PLAY + 1;
    //问答
    public static final int DIALONG_QUESTION = DIALONG_BUY + 1;
    //奖品
    public static final int DIALONG_PRIZE = DIALONG_QUESTION + 1;
    //红包
    public static final int DIALONG_REDBAG = DIALONG_PRIZE + 1;


    /**
     * Content view supplied by the subclass; it exists from construction, so subclasses look up
     * its children before onCreate adds it to the container.
     */
    protected View mView;
    private Context mContext;

    /**
     * Node id sent with the feedback request; while it is null, confirming dismisses the dialog
     * but posts nothing.
     */
    protected String dialogNid;
    /**
     * Created on the first request and reused for later requests from the same dialog.
     */
    private ProgressDialog proDialong;

    //productid
    protected String mProductId;

    public ShakeDialog(Context context, View view) {
        super(context, R.style.shake_dialog);
        mContext = context;
        mView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialong_shake_cotainer);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    private void initView() {
        RelativeLayout dialongContainer = (RelativeLayout) findViewById(R.id.shake_dialong_container);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // -1 is RelativeLayout.TRUE, which switches the centering rule on.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mView.setLayoutParams(params);
        // A view can have only one parent, which holds here because Dialog calls onCreate once per
        // instance.
        dialongContainer.addView(mView);

    }


    public void setDialogNid(String dialogNid) {
        // Null is rejected here, so a null nid in doDialongEvent can only mean this setter was
        // never called.
        Preconditions.checkNotNull(dialogNid, "dialogNid == null");
        this.dialogNid = dialogNid;
    }

    /**
     * @param mProductId 店家产品的ID
     */
    public void setProductId(@NonNull String mProductId) {
        this.mProductId = mProductId;
    }


    /**
     * Posts the node id and optional dynamics to the feedback endpoint. The checks run in order:
     * not logged in opens the login screen and sends nothing, a null nid does nothing, and no
     * network shows the network toast. Otherwise the JSON body is sent with the cached user token,
     * and the callback drives the progress dialog and the result handling. It runs after
     * dismiss(), so toasts and activities use mContext rather than this dialog's window.
     */
    protected void doDialongEvent(String nid, postDynamics dynamics) {
        if (Utils.isLogin(mContext)) {
            if (nid != null) {
                if (Utils.checkNetWork(mContext)) {
                    // The same postFeedBack body is serialised twice, once for this log line and
                    // once as the request content.
                    Log.e("doDialongEvent", "json=====" + new Gson().toJson(new postFeedBack(nid, dynamics)));
                    OkHttpUtils
                            .postString()
                            .url("https://backend.shakeapp.example/feedback")
                            .content(new Gson().toJson(new postFeedBack(nid, dynamics)))
                            .addToken2Header(CacheHelper.getInstance(mContext).getUserToken())
                            .build()
                            .execute(new StringCallback() {

                                @Override
                                public void onBefore(Request request) {
                                    super.onBefore(request);
                                    // onBefore and onAfter bracket the request, so the progress
                                    // dialog shown here is the one dismissed in onAfter.
                                    if (proDialong == null)
                                        proDialong = new ProgressDialog(mContext);
                                    proDialong.show();
                                }

                                @Override
                                public void onAfter() {
                                    super.onAfter();
                                    proDialong.dismiss();
                                }

                                @Override
                                public void onError(Request request, Exception e) {
                                    Log.e(TAG, "onError , e = " + e.getMessage());
                                    // The exception text is scanned for the same server codes as a
                                    // rejected response, falling back to the generic network-error
                                    // toast.
                                    showToast(e.toString());
                                }

                                @Override
                                public void onResponse(String response) {
                                    Log.e(TAG, "onResponse FeedBack===" + response);
                                    // A body containing "Bad Request" is treated as a rejection
                                    // and its text mapped to a toast; any other body is parsed as
                                    // a feedBack.
                                    if (!response.contains("Bad Request")) {
                                        feedBack back = new Gson().fromJson(response, new TypeToken<feedBack>() {
                                        }.getType());
                                        if (back != null) {

                                            // feed_class is parsed and compared with the dialog
                                            // type codes, and points, coupon and play share one
                                            // success toast. A feed_class that is not a number
                                            // throws NumberFormatException inside this callback.
                                            if (Integer.parseInt(back.feed_class) == DIALONG_PONITS || Integer.parseInt(back.feed_class) == DIALONG_COUPON || Integer.parseInt(back.feed_class) == DIALONG_PLAY) {
                                                ToastHelper.showToast(mContext, R.string.shake_feed_back_succeed);
                                            }
                                            //红包
                                            if (Integer.parseInt(back.feed_class) == DIALONG_REDBAG) {
                                                ToastHelper.showToast(mContext, R.string.shake_readbag_succeed);
                                            }
                                            // A purchase opens the user center on fragment index 1
                                            // with the order id from checked_object, e.g.
                                            // checked_object "42" puts 42 under ORDER_DETAIL_FLAG.
                                            if (Integer.parseInt(back.feed_class) == DIALONG_BUY) {
                                                Intent goOrderDetail = new Intent(mContext, userCenterActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putInt(orderDetailsFragment.ORDER_DETAIL_FLAG, Integer.parseInt(back.checked_object));
                                                goOrderDetail.putExtra(userCenterActivity.ORDER_DETAIL_BUNDLE, bundle);
                                                goOrderDetail.putExtra(userCenterActivity.INDEX_FRAGMENT_TAG, 1);
                                                mContext.startActivity(goOrderDetail);
                                            }
                                            if (Integer.parseInt(back.feed_class) == DIALONG_PRIZE) {
                                                ToastHelper.showToast(mContext, R.string.prize_is_succeed);
                                            }
                                            if (Integer.parseInt(back.feed_class) == DIALONG_QUESTION) {
                                                // For a question, checked_object "1" means the
                                                // answer was right; any other value, including null,
                                                // shows the failure toast.
                                                if (TextUtils.equals(back.checked_object, "1"))
                                                    ToastHelper.showToast(mContext, R.string.question_is_succeed);
                                                else
                                                    ToastHelper.showToast(mContext, R.string.question_is_fail);
                                            }
                                        }
                                    } else {
                                        showToast(response);
                                    }
                                }
                            });
                } else {
                    ToastHelper.showToast(mContext, R.string.network_null);
                }

            }
        } else {
            Intent toLogin = new Intent(mContext, loginActivity.class);
            mContext.startActivity(toLogin);
        }
    }

    /**
     * Maps a server error code found anywhere in the text to a message. Branches are tried in
     * order and the first contained code wins, so a text carrying two codes shows only the earlier
     * one. Several codes share a message, and text with no known code shows the generic
     * network-error toast.
     */
    private void showToast(String e) {
        if (e.contains("REDE01"))
            ToastHelper.showToast(mContext, R.string.shake_readbag_received);
        else if (e.contains("REDE02"))
            ToastHelper.showToast(mContext, R.string.shake_readbag_empty);

        else if (e.contains("PARTYE01"))
            ToastHelper.showToast(mContext, R.string.shake_already_exist);
        else if (e.contains("PARTYE02"))
            ToastHelper.showToast(mContext, R.string.part_is_full);

        else if (e.contains("PRIZEE01"))
            ToastHelper.showToast(mContext, R.string.prize_is_joined);
        else if (e.contains("PRIZEE02"))
            ToastHelper.showToast(mContext, R.string.prize_is_empty);

        else if (e.contains("ANSWERE01"))
            ToastHelper.showToast(mContext, R.string.question_is_joiner);
        else if (e.contains("ANSWERE02"))
            ToastHelper.showToast(mContext, R.string.part_is_full);

        else if (e.contains("POINTE01"))
            ToastHelper.showToast(mContext, R.string.shake_already_exist);
        else if (e.contains("this record already exist."))
            ToastHelper.showToast(mContext, R.string.shake_already_exist);

        else if (e.contains("NODEE01"))
            ToastHelper.showToast(mContext, R.string.shake_end);
        else
            ToastHelper.showToast(mContext, R.string.network_err);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shake_dialong_redbag_cancel:
                CacheHelper.getInstance(mContext).saveIsDialog(STATUS_SHKN);
                dismiss();
                break;
            case R.id.shake_dialong_redbag_confirm:
                CacheHelper.getInstance(mContext).saveIsDialog(STATUS_SHKN);
                dismiss();
                doDialongEvent(dialogNid, null);
                break;
            case R.id.shake_dialong_point_cancel:
                CacheHelper.getInstance(mContext).saveIsDialog(STATUS_SHKN);
                dismiss();
                break;
            case R.id.shake_dialong_point_confirm:
                CacheHelper.getInstance(mContext).saveIsDialog(STATUS_SHKN);
                dismiss();
                doDialongEvent(dialogNid, null);
                break;
            case R.id.shake_dialong_coupon_cancel:
                CacheHelper.getInstance(mContext).saveIsDialog(STATUS_SHKN);
                dismiss();
                break;
            case R.id.shake_dialong_coupon_confirm:
                CacheHelper.getInstance(mContext).saveIsDialog(STATUS_SHKN);
                dismiss();
                doDialongEvent(dialogNid, null);
                break;
            case R.id.shake_dialong_buy_cancel:
                CacheHelper.getInstance(mContext).saveIsDialog(STATUS_SHKN);
                dismiss();
                break;
            // 跳转 mallActivity
            case R.id.bt_one_yuan_buy:
            // The price button and the buy confirm share this case: the mall screen opens with the
            // shake flag and mProductId, then the dialog closes, and no feedback is posted.
            case R.id.shake_dialong_buy_confirm:
                CacheHelper.getInstance(mContext).saveIsDialog(STATUS_SHKN);
                Intent goMall = new Intent(mContext, mallActivity.class);
                goMall.putExtra("tv_mall_flag", mallActivity.MALL_TV_SHAKE_FLAG);
                goMall.putExtra("key_product_id", mProductId);
                goMall.putExtra("KEY_FROM_SHAKE", true);
                mContext.startActivity(goMall);
                dismiss();
                break;
            case R.id.shake_dialong_prize_cancel:
                CacheHelper.getInstance(mContext).saveIsDialog(STATUS_SHKN);
                dismiss();
                break;
            case R.id.shake_dialong_prize_confirm:
                CacheHelper.getInstance(mContext).saveIsDialog(STATUS_SHKN);
                dismiss();
                // The prize confirm sends the cached prize level as the first dynamics value,
                // turned into text by string concatenation.
                doDialongEvent(dialogNid, new postDynamics(CacheHelper.getInstance(mContext).getUserPrizeLevel() + "", null));
                break;
            case R.id.shake_dialong_play_cancel:
                CacheHelper.getInstance(mContext).saveIsDialog(STATUS_SHKN);
                dismiss();
                break;
            case R.id.shake_dialong_play_confirm:
                CacheHelper.getInstance(mContext).saveIsDialog(STATUS_SHKN);
                dismiss();
                doDialongEvent(dialogNid, null);
                break;
            case R.id.shake_dialong_question_cancel:
                CacheHelper.getInstance(mContext).saveIsDialog(STATUS_SHKN);
                dismiss();
                break;
            case R.id.shake_dialong_question_confirm:
                CacheHelper.getInstance(mContext).saveIsDialog(STATUS_SHKN);
                dismiss();
                // The question confirm sends the cached answer as the second dynamics value and
                // leaves the first null.
                doDialongEvent(dialogNid, new postDynamics(null, CacheHelper.getInstance(mContext).getUserAnswer() + ""));

                break;
        }
    }


}
