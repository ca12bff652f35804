/*
 * Shows the prize-won dialog and decides which of three prize tiers the user sees for the
 * dialogNid inherited from ShakeDialog. The constructor wires the views, and callers then fill the
 * text and image through the setters. setPrizeTitle either rolls a new tier or reuses the tier
 * cached by CacheHelper when the same nid was rolled before, and writes the matching title.
 * CacheHelper keeps a single nid and a single level, so a roll for a new nid replaces the earlier
 * pair.
 */
package com.zenrevik.android.widget.shake_dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.internal.Preconditions;

/**
 * 中奖弹框Dialog
 */
public class ShakePrizeDialog extends ShakeDialog {

    private static final String TAG = "ShakePrizeDialog";

    private TextView mPrizeCancel, mPrizeTitle, mPrizeContextTitle, mPrizeContext;
    private Button mPrizeConfirm;
    private SimpleDraweeView mPrizeImg;

    /**
     * Holds the raw 1..100 roll for a moment, then the tier 1, 2 or 3 that the roll maps to.
     */
    private int prizeLevel;

    /**
     * Kept so setPrizeTitle can reach CacheHelper after construction.
     */
    private Context context;

    public ShakePrizeDialog(Context context) {
        // The inflated layout goes to the superclass, which exposes it as mView for the lookups
        // below.
        super(context, View.inflate(context, R.layout.dialong_shake_prize, null));

        this.context = context;
        // 动画
        getWindow().setWindowAnimations(R.style.shakeDialogWindowAnim);
        // 取消按钮
        mPrizeCancel = (TextView) mView.findViewById(R.id.shake_dialong_prize_cancel);
        // Prize image, filled later by setPrizeImg.
        mPrizeImg = (SimpleDraweeView) mView.findViewById(R.id.shake_dialong_prize_img);
        // 标题
        mPrizeTitle = (TextView) mView.findViewById(R.id.shake_dialong_prize_title);
        // 内容标题
        mPrizeContextTitle = (TextView) mView.findViewById(R.id.shake_dialong_prize_text_title);
        // 内容
        mPrizeContext = (TextView) mView.findViewById(R.id.shake_dialong_prize_text);
        // 确定按钮
        mPrizeConfirm = (Button) mView.findViewById(R.id.shake_dialong_prize_confirm);
        // 点击取消事件
        mPrizeCancel.setOnClickListener(this);
        // 点击确定事件
        mPrizeConfirm.setOnClickListener(this);

        // Neither the back key nor a touch outside dismisses the dialog. The two button clicks go
        // to the inherited click handler.
        setCancelable(false);

    }

    /**
     * 设置内容标题
     *
     * @param prizeContextTitle
     */
    public void setPrizeContextTitle(String prizeContextTitle) {
        // Fails fast on null through Preconditions before the view is touched.
        Preconditions.checkNotNull(prizeContextTitle, "prizeContextTitle == null");
        mPrizeContextTitle.setText(prizeContextTitle);
    }

    /**
     * 设置文本内容
     *
     * @param prizeContext
     */
    public void setPrizeContext(String prizeContext) {
        Preconditions.checkNotNull(prizeContext, "prizeContext == null");
        mPrizeContext.setText(prizeContext);
    }

    /**
     * 设置图片
     *
     * @param url
     */
    public void setPrizeImg(String url) {
        Preconditions.checkNotNull(url, "url== null");
        // Loading is handed to the shared FrescoImage helper, which draws into mPrizeImg.
        FrescoImage.getInstance().getNetImage(url, mPrizeImg);
    }

    /**
     * Every path parses dialogNid with Integer.parseInt, so it must hold a decimal int or a
     * NumberFormatException is thrown.
     */
    public void setPrizeTitle(){
        // A stored nid of 0 means no roll has been saved yet.
        if (CacheHelper.getInstance(context).getUserPrizeNID() == 0){
            //尚未保存过nid，随机生成奖项并保存
            CacheHelper.getInstance(context).saveUserPrizeNID(Integer.parseInt(dialogNid));
            // Math.random() returns a value in [0,1), so 1 + 100 * r lies in [1, 101) and the cast
            // truncates it to 1..100. For example, r = 0.047 gives 5.7, which casts to 5.
            prizeLevel = (int)(1 + 100*(Math.random()));//随机生成1~100
            Log.e(TAG, "nid=0  ********  prizeLevel=" + prizeLevel);
            // Rolls 1-5 give first prize (5 of 100 values), 6-20 give second (15 values), and
            // 21-100 give third (80 values).
            if (prizeLevel > 0 && prizeLevel < 6){
                //恭喜你，获得一等奖
                mPrizeTitle.setText("恭喜你！获得一等奖");
                // The raw roll is replaced by the tier, so the cached level is always 1, 2 or 3.
                prizeLevel = 1;
                CacheHelper.getInstance(context).saveUserPrizeLevel(prizeLevel);
                Log.e(TAG, "nid=" + dialogNid + "     prizeLevel=" + prizeLevel);
            } else if (prizeLevel >= 6 && prizeLevel < 21){
                //恭喜你，获得二等奖
                mPrizeTitle.setText("恭喜你！获得二等奖");
                prizeLevel = 2;
                CacheHelper.getInstance(context).saveUserPrizeLevel(prizeLevel);
                Log.e(TAG, "nid=" + dialogNid + "     prizeLevel=" + prizeLevel);
            } else {
                //恭喜你，获得三等奖
                mPrizeTitle.setText("恭喜你！获得三等奖");
                prizeLevel = 3;
                CacheHelper.getInstance(context).saveUserPrizeLevel(prizeLevel);
                Log.e(TAG, "nid=" + dialogNid + "     prizeLevel=" + prizeLevel);
            }
        } else if (CacheHelper.getInstance(context).getUserPrizeNID() == Integer.parseInt(dialogNid)){
            //nid非0且相同，意味着该页面已经摇过一次红包，直接显示奖项，无需随机
            if (CacheHelper.getInstance(context).getUserPrizeLevel() == 1){
                //恭喜你，获得一等奖
                mPrizeTitle.setText("恭喜你！获得一等奖");
                Log.e(TAG, "nid=" + dialogNid + "     PrizeLevel=1");
            } else if (CacheHelper.getInstance(context).getUserPrizeLevel() == 2) {
                //恭喜你，获得二等奖
                mPrizeTitle.setText("恭喜你！获得二等奖");
                Log.e(TAG, "nid=" + dialogNid + "     PrizeLevel=2");
            } else {
                //恭喜你，获得三等奖
                mPrizeTitle.setText("恭喜你！获得三等奖");
                // Any cached level other than 1 or 2 reaches this branch and shows the third-prize
                // title. When the nid matches, nothing is rolled or saved.
                Log.e(TAG, "nid=" + dialogNid + "     PrizeLevel=3");
            }
        } else {
            //该页面摇第一次红包，上次摇的其他页面的红包
            CacheHelper.getInstance(context).saveUserPrizeNID(Integer.parseInt(dialogNid));
            // A different nid was cached and has just been overwritten. A fresh roll uses the same
            // 1..100 range and tier bounds as the first branch; for ints, > 5 here equals >= 6
            // there.
            prizeLevel = (int)(1 + 100*(Math.random()));//随机生成1~100
            Log.e(TAG, "nid!=0  ********  PrizeLevel=" + prizeLevel);
            if (prizeLevel > 0 && prizeLevel < 6){
                //恭喜你，获得一等奖
                mPrizeTitle.setText("恭喜你！获得一等奖");
                prizeLevel = 1;
                CacheHelper.getInstance(context).saveUserPrizeLevel(prizeLevel);
                Log.e(TAG, "nid=" + dialogNid + "     PrizeLevel=" + prizeLevel);
            } else if (prizeLevel > 5 && prizeLevel < 21){
                //恭喜你，获得二等奖
                mPrizeTitle.setText("恭喜你！获得二等奖");
                prizeLevel = 2;
                CacheHelper.getInstance(context).saveUserPrizeLevel(prizeLevel);
                Log.e(TAG, "nid=" + dialogNid + "     PrizeLevel=" + prizeLevel);
            } else {
                //恭喜你，获得三等奖
                mPrizeTitle.setText("恭喜你！获得三等奖");
                prizeLevel = 3;
                CacheHelper.getInstance(context).saveUserPrizeLevel(prizeLevel);
                Log.e(TAG, "nid=" + dialogNid + "     PrizeLevel=" + prizeLevel);
            }
        }
    }
}
