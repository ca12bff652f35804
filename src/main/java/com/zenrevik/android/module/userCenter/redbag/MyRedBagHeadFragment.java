/*
 * Header for the red packet screen. It inflates the avatar, name and total-amount views, hands the
 * total-amount TextView to its PublishSubject so the activity can fill it, then shows the user
 * from cached user info. The subject emits that TextView once and completes inside onCreateView.
 * The displayed name starts as the phone number and is replaced by the nickname when both icon and
 * nickname are cached.
 */
package com.zenrevik.android.module.userCenter.redbag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.userInfo;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;

import rx.subjects.PublishSubject;

public class MyRedBagHeadFragment extends Fragment {

    private static final String TAG = "MyRedBagHeadFragment";
    private TextView mTvUserName,mTvTotalAmount;
    private SimpleDraweeView mUserProfile;

    //  发送总金额TextView的对象
    private PublishSubject<TextView> mPublishSubject = PublishSubject.create();

    /**
     * Android recreates fragments through this public no-argument constructor.
     */
    public MyRedBagHeadFragment() {}

    public static MyRedBagHeadFragment newInstance() {
        MyRedBagHeadFragment fragment = new MyRedBagHeadFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_red_bag_head, container, false);
        mUserProfile = (SimpleDraweeView) view.findViewById(R.id.redbag_user_profile);
        mTvUserName = (TextView) view.findViewById(R.id.redbag_user_name);
        mTvTotalAmount = (TextView) view.findViewById(R.id.redbag_total_amount);

        //  发送显示总金额的TextView
        mPublishSubject.onNext(mTvTotalAmount);
        mPublishSubject.onCompleted();

        //缓存读出
        GsonTools.getInstance(getActivity());
        userInfo userInfoCache = GsonTools.fromJson(
                CacheHelper.getInstance(getActivity()).getUserInfoCache(), userInfo.class);
        //判断用户登录还是没登陆
        if (userInfoCache.user_phone != null){
            mTvUserName.setText(userInfoCache.user_phone);
        }
        // The nickname overrides the phone number set above, and the avatar loads only when the
        // nickname is also present.
        if(userInfoCache.user_icon!= null && userInfoCache.user_nick != null) {
            FrescoImage.getInstance().getNetImage("http://cdn.shop.example/" +
                    userInfoCache.user_icon,mUserProfile);
            mTvUserName.setText(userInfoCache.user_nick);
        }
        return view;
    }

    //  获取发送总金额TextView的对象
    public PublishSubject<TextView> getSubject(){
        return mPublishSubject;
    }
}
