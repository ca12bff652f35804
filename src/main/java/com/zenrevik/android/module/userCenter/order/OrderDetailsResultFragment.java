/*
 * Shows the outcome of an after-sale request passed in the arguments as an OrderReturnResult. Each
 * result row keeps its layout text as a label and gets a value appended: product title, product
 * id, formatted price, a service type derived from the status code, and Utils.simpleDate(). The
 * toolbar's left back button calls backOrderList, which refreshes the order list and repeats the
 * base back handler once for every fragment but one.
 */
package com.zenrevik.android.module.userCenter.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.OrderReturnResult;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.utils.Utils;

public class OrderDetailsResultFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "OrderDetailsServiceFragment";

    private TextView mTvName;
    private TextView mTvCode;
    private TextView mTvMoney;
    private TextView mTvType;
    private TextView mTvTime;

    public static Fragment newInstance(){
        OrderDetailsResultFragment fragment = new OrderDetailsResultFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_order_result;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout named by getLayoutResourceId, and findView runs
        // before getBundle because initView writes into those views.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        findView(view);
        getBundle(view);
        findToolBar(view);
        initToolBar();
        return view;
    }

    private void getBundle(View view) {
        Bundle bundle = getArguments();
        // The check is true only when arguments exist and hold a non-null ORDER_OBJ, so without
        // one the rows keep their layout text and the status bar is left unchanged.
        if(isResultEmpty(bundle)){
            OrderReturnResult returnResult  = (OrderReturnResult)bundle.get(myOrderFragment.ORDER_OBJ);
            initView(returnResult);
            setFragmentStatusBarColor(Color.TRANSPARENT);
            setFragmentStatusBarHeight(view);
        }
    }

    private void initToolBar() {
        super.setDefaultToolBarVisiable(true,0);
        super.setTitleText(getResources().getText(R.string.user_center_result).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tuantuan_toolbar_left_back:
                backOrderList();
                break;
            default:
                break;
        }
    }

    public void backOrderList(){
        OrderUtils.refreshList();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The count is taken once before the loop; with 4 fragments the back handler runs 3 times.
        int size = fragmentManager.getFragments().size();
        for(int i =0 ; i<size -1; i++){
            LeftOnClickListener();
        }
    }

    private void findView(View view) {
        mTvName = (TextView)view.findViewById(R.id.tv_result_name);
        mTvCode = (TextView)view.findViewById(R.id.tv_result_code);
        mTvMoney = (TextView)view.findViewById(R.id.tv_result_money);
        mTvType = (TextView)view.findViewById(R.id.tv_result_service_type);
        mTvTime = (TextView)view.findViewById(R.id.tv_result_time);
    }

    private void initView(OrderReturnResult returnResult) {
        mTvName.setText(getString(mTvName.getText(),returnResult.getPrd_title()));
        mTvCode.setText(getString(mTvCode.getText(),""+returnResult.getPrd_id()));
        mTvMoney.setText(getString(mTvMoney.getText(), Utils.OrderPriceFormat(returnResult.getPrd_prc())));
        mTvType.setText(getString(mTvType.getText(),orderStateConvert(returnResult.getOrder_status())));
        mTvTime.setText(getString(mTvTime.getText(),Utils.simpleDate()));
    }

    /**
     * The eight spaces separate label and value, and the gray span always covers characters 0 to
     * 4, e.g. "ABCD" and "12" give "ABCD        12" with "ABCD" gray; the spaces keep the text at
     * least eight characters long, so the span fits.
     */
    private CharSequence getString(CharSequence pre,CharSequence post){
        String space = "        ";
        SpannableString ss = new SpannableString(pre + space + post);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),0,4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Codes other than "07" and "08", including null, give an empty service type.
     */
    private String orderStateConvert(String stateCode){
        String result = "";
        if(TextUtils.equals("07",stateCode)){
            result ="退款";
        }
        if(TextUtils.equals("08",stateCode)){
            result ="换货";
        }
        return result;
    }

    private boolean isResultEmpty(Bundle bundle){
        return bundle != null && bundle.get(myOrderFragment.ORDER_OBJ) != null;
    }

    /**
     * Builds a fixed sample result with status "07", which orderStateConvert would show as "退款".
     */
    private OrderReturnResult getReturnResult(){
        OrderReturnResult result = new OrderReturnResult();
        result.setPrd_title("【好运赚赚赚】卡卓尼时尚拉杆箱");
        result.setPrd_id(1000);
        result.setOrder_status("07");
        result.setPrd_prc(100);
        return result;
    }


}
