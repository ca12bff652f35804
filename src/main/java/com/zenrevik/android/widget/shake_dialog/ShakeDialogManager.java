/*
 * Chooses and prepares one shake dialog from a TvShake record. Builder creates all seven dialogs
 * up front, tvShake stores the record, and build parses its event into a type code, fills only the
 * matching dialog and hands every reference to a new manager. show then displays the dialog for
 * that code while the others stay unshown. Calls must go tvShake, then build, then show.
 */
package com.zenrevik.android.widget.shake_dialog;

import android.content.Context;

import com.zenrevik.android.model.netEntity.tvInfo.TvShake;
import com.zenrevik.android.utils.Utils;

public class ShakeDialogManager {
    private ShakeRedbagDialog shakeRedbagDialog;

    private ShakePrizeDialog shakePrizeDialog;

    private ShakeQuestionDialog shakeQuestionDialog;

    private ShakePointDialog shakePointDialog;

    private ShakeEnrollDialog shakeEnrollDialog;

    private ShakeBuyDialog shakeBuyDialog;

    private ShakeCouponDialog shakeCouponDialog;

    /**
     * Always overwritten from the builder, which replaces its own default with the parsed event in
     * initDialog.
     */
    private int dialogType = ShakeDialog.DIALONG_PONITS;

    private ShakeDialogManager(Builder builder) {
        shakeRedbagDialog = builder.shakeRedbagDialog;
        shakePrizeDialog = builder.shakePrizeDialog;
        shakeQuestionDialog = builder.shakeQuestionDialog;
        shakePointDialog = builder.shakePointDialog;
        shakeEnrollDialog = builder.shakeEnrollDialog;
        shakeBuyDialog = builder.shakeBuyDialog;
        shakeCouponDialog = builder.shakeCouponDialog;
        this.dialogType = builder.dialogType;
    }

    /**
     * A type code outside 1 to 7 matches no case, so nothing is shown.
     */
    public void show() {
        switch (dialogType) {
            case ShakeDialog.DIALONG_PONITS:
                shakePointDialog.show();
                break;
            case ShakeDialog.DIALONG_COUPON:
                shakeCouponDialog.show();
                break;
            case ShakeDialog.DIALONG_PLAY:
                shakeEnrollDialog.show();
                break;
            case ShakeDialog.DIALONG_BUY:
                shakeBuyDialog.show();
                break;
            case ShakeDialog.DIALONG_QUESTION:
                shakeQuestionDialog.show();
                break;
            case ShakeDialog.DIALONG_PRIZE:
                shakePrizeDialog.show();
                break;
            case ShakeDialog.DIALONG_REDBAG:
                shakeRedbagDialog.show();
                break;

        }
    }


    public static class Builder {
        private static final String TAG = "Builder";

        Context mContext;

        private TvShake mTvShake;

        /**
         * All seven dialogs are constructed here whatever the event, each inflating its layout,
         * though build fills and show displays only one.
         */
        public Builder(Context context) {
            mContext = context;
            shakeRedbagDialog = new ShakeRedbagDialog(mContext);
            shakePrizeDialog = new ShakePrizeDialog(mContext);
            shakeQuestionDialog = new ShakeQuestionDialog(mContext);
            shakePointDialog = new ShakePointDialog(mContext);
            shakeEnrollDialog = new ShakeEnrollDialog(mContext);
            shakeBuyDialog = new ShakeBuyDialog(mContext);
            shakeCouponDialog = new ShakeCouponDialog(mContext);
        }

        /**
         * 红包
         */
        private ShakeRedbagDialog shakeRedbagDialog;
        /**
         * 奖品
         */
        private ShakePrizeDialog shakePrizeDialog;
        /**
         * 问答
         */
        private ShakeQuestionDialog shakeQuestionDialog;
        /**
         * 积分
         */
        private ShakePointDialog shakePointDialog;
        /**
         * 进入游戏
         */
        private ShakeEnrollDialog shakeEnrollDialog;
        /**
         * 去购买
         */
        private ShakeBuyDialog shakeBuyDialog;
        /**
         * 优惠券
         */
        private ShakeCouponDialog shakeCouponDialog;


        private int dialogType = ShakeDialog.DIALONG_PONITS;
        private int position = 0;
        private int i = 0;

        /**
         * Must be called before build; with no record, initDialog dereferences a null mTvShake and
         * throws.
         */
        public Builder tvShake(TvShake tvShake) {
            mTvShake = tvShake;
            return this;
        }

        public ShakeDialogManager build() {
            initDialog();
            return new ShakeDialogManager(this);
        }

        /**
         * The event string must be an integer; a non-numeric one makes parseInt throw and build
         * fails. The parsed value both selects the setters below and is kept as the type that show
         * uses.
         */
        private void initDialog() {
            dialogType = Integer.parseInt(mTvShake.getEvent());
            switch (dialogType) {
                case ShakeDialog.DIALONG_PONITS:
                    shakePointDialog.setDialogNid(mTvShake.getNode());
                    // The points text is the amount plus a unit suffix, e.g. amount "50" shows
                    // "50积分".
                    shakePointDialog.setPointContext(mTvShake.getAmount() + "积分");
                    break;
                case ShakeDialog.DIALONG_COUPON:
                    shakeCouponDialog.setDialogNid(mTvShake.getNode());
                    // The coupon amount gets the yuan suffix, e.g. "10" becomes "10元"; title and
                    // body must be non-null or the coupon setters reject them.
                    shakeCouponDialog.setCouponAmount(mTvShake.getAmount() + "元");
                    shakeCouponDialog.setCouponContextTitle(mTvShake.getTitle());
                    shakeCouponDialog.setmCouponContext(mTvShake.getBody());
                    break;
                case ShakeDialog.DIALONG_PLAY:
                    shakeEnrollDialog.setDialogNid(mTvShake.getNode());
                    // The play dialog gets only the node id and a background image URL.
                    shakeEnrollDialog.setmPlayBg(mTvShake.getImage());

                    break;
                case ShakeDialog.DIALONG_BUY:
                    // setOneYuanBuy runs first and parses the amount as an int, so a non-numeric
                    // amount throws before any other field is set. The trigger value becomes the
                    // product id passed to the mall on click.
                    shakeBuyDialog.setOneYuanBuy(mTvShake.getAmount());
                    shakeBuyDialog.setDialogNid(mTvShake.getNode());
                    shakeBuyDialog.setBuyImg(mTvShake.getImage());
                    shakeBuyDialog.setProductId(mTvShake.getTrigger());
                    shakeBuyDialog.setBuyContextTitle(mTvShake.getTitle());
                    shakeBuyDialog.setBuyContext(mTvShake.getBody());
                    break;
                case ShakeDialog.DIALONG_QUESTION:
                    shakeQuestionDialog.setDialogNid(mTvShake.getNode());
                    shakeQuestionDialog.setQuestionImg(mTvShake.getImage());
                    shakeQuestionDialog.setQuestionContextTitle(mTvShake.getTitle());
                    shakeQuestionDialog.setQuestionContext(mTvShake.getBody());
                    // The answer options arrive as one comma-separated string, e.g. "A,B,C"
                    // becomes three entries; a null question throws here.
                    shakeQuestionDialog.setQuestionAnswer(mTvShake.getQuestion().split(","));
                    break;
                case ShakeDialog.DIALONG_PRIZE:
                    shakePrizeDialog.setDialogNid(mTvShake.getNode());
                    // setPrizeTitle takes no value from the record.
                    shakePrizeDialog.setPrizeTitle();
                    shakePrizeDialog.setPrizeImg(mTvShake.getImage());
                    shakePrizeDialog.setPrizeContextTitle(mTvShake.getTitle());
                    shakePrizeDialog.setPrizeContext(mTvShake.getBody());
                    break;
                case ShakeDialog.DIALONG_REDBAG:
                    shakeRedbagDialog.setDialogNid(mTvShake.getNode());
                    shakeRedbagDialog.setRedBagImg(mTvShake.getImage());
                    // Unlike points and coupon, the red-bag amount goes through Utils.formatPrince
                    // instead of a fixed suffix.
                    shakeRedbagDialog.setRedBagAmountText(Utils.formatPrince(mTvShake.getAmount()));
                    shakeRedbagDialog.setRedBagContext(mTvShake.getBody());
                    break;

            }
        }

    }

}
