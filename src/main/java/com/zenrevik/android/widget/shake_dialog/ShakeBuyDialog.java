/*
 * Shows a purchase offer from a shake event: a product image, title, body text and a price button,
 * inflated from its own layout and placed in ShakeDialog's container once shown.
 * ShakeDialogManager fills it through the setters before show(). The cancel, confirm and price
 * views all send clicks to ShakeDialog.onClick, where either buy button opens the mall screen for
 * the product id and cancel only closes the dialog.
 */
package com.zenrevik.android.widget.shake_dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.Utils;

public class ShakeBuyDialog extends ShakeDialog {
    private SimpleDraweeView mBuyImg;
    private TextView mBuyContextTitle;
    private TextView mBuyContext;
    private TextView mBuyCancel;
    private Button mBuyConfirm;
    private Button mBtOneYuanBuy;

    public ShakeBuyDialog(Context context) {
        // The layout is inflated here rather than in onCreate, so the child lookups below can run
        // in the constructor before the dialog is ever shown.
        super(context, View.inflate(context, R.layout.dialong_shake_buy, null));

        getWindow().setWindowAnimations(R.style.shakeDialogWindowAnim);

        //取消
        mBuyCancel = (TextView) mView.findViewById(R.id.shake_dialong_buy_cancel);
        mBuyImg = (SimpleDraweeView) mView.findViewById(R.id.shake_dialong_buy_img);
        mBuyContextTitle = (TextView) mView.findViewById(R.id.shake_dialong_buy_text_title);
        mBuyContext = (TextView) mView.findViewById(R.id.shake_dialong_buy_text);
        //确定
        mBuyConfirm = (Button) mView.findViewById(R.id.shake_dialong_buy_confirm);

        mBtOneYuanBuy= (Button) mView.findViewById(R.id.bt_one_yuan_buy);



        mBuyCancel.setOnClickListener(this);
        mBuyConfirm.setOnClickListener(this);
        // The price button and the confirm button share one case in ShakeDialog.onClick, so both
        // open the mall with mProductId.
        mBtOneYuanBuy.setOnClickListener(this);

        // Back press and outside taps can't close it; only the cancel and buy buttons dismiss it,
        // and each of them first records STATUS_SHKN.
        setCancelable(false);
    }

    public void setBuyContextTitle(String text){
        mBuyContextTitle.setText(text);
    }

    public void setBuyContext(String text){
        mBuyContext.setText(text);
    }

    /**
     * @param url 商品图片地址
     */
    public void setBuyImg(String url) {
        FrescoImage.getInstance().getNetImage(url, mBuyImg);
    }

    public void setOneYuanBuy(String text){
         // text is an amount in hundredths parsed as an int, shown in yuan without trailing
         // zeros, e.g. "250" shows "2.5元夺宝". A null or non-numeric text throws
         // NumberFormatException.
         String oneYuanBuy = Utils.yuanWithoutTrailingZeros(Integer.valueOf(text));
        mBtOneYuanBuy.setText(oneYuanBuy+"元夺宝");
    }


}
