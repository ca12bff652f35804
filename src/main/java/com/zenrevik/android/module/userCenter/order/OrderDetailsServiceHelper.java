/*
 * Holds the after-sales screen's views for OrderDetailsServiceFragment. findView looks the views
 * up, initView fills them from an order and routes the phone-link and submit clicks to the
 * fragment, and getSelectedType turns the checked radio button into a request type. findView has
 * to run before initView, since initView writes into the fields that findView sets.
 */
package com.zenrevik.android.module.userCenter.order;

import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.orderDetail;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.Utils;

public class OrderDetailsServiceHelper {

    public OrderDetailsServiceHelper(OrderDetailsServiceFragment fragment){
        mFragment = fragment;
        // Maps radio button ids to the type strings sent with the request: both return options map
        // to "return", and the exchange option maps to "exchange".
        mTypeArray = new SparseArray<>();
        mTypeArray.put(R.id.rb_service_type_return, "return");
        mTypeArray.put(R.id.rb_service_type_return_product , "return");
        mTypeArray.put(R.id.rb_service_type_exchange_product , "exchange");
    }

    public void findView(View view){
        mTvCode = (TextView) view.findViewById(R.id.tv_service_order_code);
        mTvName = (TextView) view.findViewById(R.id.tv_service_product_name);
        mTvPrice = (TextView) view.findViewById(R.id.tv_service_price);
        mTvNum = (TextView) view.findViewById(R.id.tv_service_num);
        mTvContract= (TextView) view.findViewById(R.id.tv_service_contract);
        mServiceImg= (SimpleDraweeView) view.findViewById(R.id.iv_service);
        mBtSubmit = (Button) view.findViewById(R.id.bt_service_submit);
        mRgService = (RadioGroup) view.findViewById(R.id.rg_service);
    }

    public void initView(@NonNull orderDetail orderDetail){
        FrescoImage.getInstance().getNetImage(orderDetail.prd_pic , mServiceImg);
        mTvCode.setText("订单编号：" + orderDetail.id);
        mTvName.setText(orderDetail.prd_title);
        // The price shown is the total from OrderUtils, which adds 1000 to totals below 10000, not
        // the raw unit price; Utils formats it afterwards.
        mTvPrice.setText(Utils.OrderPriceFormat(OrderUtils.getTotalPrice(orderDetail)));
        mTvNum.setText( "数量："+ orderDetail.prd_amt);

        mTvContract.setOnClickListener(mFragment);
        mBtSubmit.setOnClickListener(mFragment);
    }

    public String getSelectedType(){
        // getCheckedRadioButtonId gives -1 when nothing is checked; that key, like any unmapped
        // id, falls back to "return".
        return mTypeArray.get(mRgService.getCheckedRadioButtonId(), "return");
    }

    public void onDestroy(){
        // Clears the fragment reference used for click wiring.
        mFragment = null;
    }


    private  TextView mTvPrice;
    private  TextView mTvNum;
    private TextView mTvName;
    private TextView mTvCode;
    private TextView mTvContract;
    private SimpleDraweeView mServiceImg;
    private Button mBtSubmit;
    private RadioGroup mRgService;

    private SparseArray<String> mTypeArray;

    private OrderDetailsServiceFragment mFragment;
}
