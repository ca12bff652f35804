/*
 * Shows the outcome of an award exchange: the title, body and points of an AwardDetail from the
 * arguments, plus its first top image. The fragment registers itself as the host activity's
 * back-press listener. Both the toolbar back button and the system back key then finish the whole
 * activity rather than popping the fragment.
 */
package com.zenrevik.android.module.entrance.tvMall;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.tvMall.goodsDetail.AwardDetail;
import com.zenrevik.android.module.framework.BaseActivity;
import com.zenrevik.android.module.framework.BaseFragment;

public class MallAwardExchangeResultFragment extends BaseFragment implements View.OnClickListener, BaseActivity.onBackPressedListener {

    /**
     * Filled only from "KEY_AWARD_DETAIL". initViews dereferences it unconditionally.
     */
    private AwardDetail mAwardDetail;
    private Drawable mDrawableLeft;
    private TextView mTvTitle;
    private TextView mTvBody;
    private TextView mTvPoint;
    private SimpleDraweeView mIvProfile;


    public static MallAwardExchangeResultFragment newInstance() {
        MallAwardExchangeResultFragment fragment = new MallAwardExchangeResultFragment();
        return fragment;
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_award_exchange_result;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        getBundle();
        findToolBar(view);
        initToolBar();
        findViews(view);
        // Runs after findViews so the text and image widgets are already bound.
        initViews(savedInstanceState);


        // After the status bar setup, the host is cast to BaseActivity to register this fragment
        // for back presses, so the fragment can only live in a BaseActivity.
        setFragmentStatusBarColor(Color.TRANSPARENT);
        setFragmentStatusBarHeight(view);


        ((BaseActivity) getActivity()).setOnBackPressedListener(this);

        return view;
    }

    private void getBundle() {
        Bundle bundle = getArguments();

        if(bundle != null) {
            mAwardDetail = bundle.getParcelable("KEY_AWARD_DETAIL");
        }
    }

    private void findViews(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_exchange_result_title);
        mTvBody = (TextView) view.findViewById(R.id.tv_exchange_result_body);
        mTvPoint = (TextView) view.findViewById(R.id.tv_exchange_result_point);
        mIvProfile = (SimpleDraweeView) view.findViewById(R.id.iv_exchange_result_profile);
    }

    private void initViews(@Nullable Bundle savedInstanceState) {

        mTvTitle.setText(mAwardDetail.getTitle());
        mTvBody.setText(mAwardDetail.getBody());
        // Points are shown with a suffix appended directly to getPoint's value.
        mTvPoint.setText(mAwardDetail.getPoint() + "积分");

        // Uses only the first top image. An empty list throws here.
        mIvProfile.setImageURI(mAwardDetail.getTopimg().get(0));

    }

    private void initToolBar() {
        super.setDefaultToolBarVisiable(true,0);
        super.setTitleText(getResources().getText(R.string.prize_detail).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
        super.setRightVisiable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tuantuan_toolbar_left_back:
                // The toolbar back button reuses the same handler as the system back key.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes the host activity itself, closing every screen it holds.
        getActivity().finish();
    }
}
