/*
 * Shows a form for creating or editing one delivery address: name, phone, province, city,
 * district, street, detailed address, area code and a default-address checkbox. In edit mode the
 * fields are filled from the serialized address passed in the arguments. In new mode a one-shot
 * AMap location fix fills the region fields instead. On save, the fields are checked for emptiness
 * in order and copied into a postAddress body, which is sent with the user token as a PUT to the
 * address's id (edit) or a POST (new). The callback shows a progress dialog; on a non-empty reply
 * it refreshes the address cache, toasts, posts a refresh event and goes back.
 */
package com.zenrevik.android.module.userCenter.address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.model.eventBusEntity.refreshFragment;
import com.zenrevik.android.model.netEntity.postJSONEntity.postAddress;
import com.zenrevik.android.model.netEntity.userCenter.AddressList;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.ProgressDialog;
import com.zenrevik.android.widget.ToastHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址添加修改
 */
public class addAddressFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener{

    public final String TAG = getClass().getSimpleName();

    private EditText mName, mPhone, mProvince, mCity, mDistrict, mStreet, mAddress, mAdCode;
    private Button mSave;
    private CheckBox mBoy, mGirl, mIsDefault;
    private AddressList mAddressDetail;
    private int titleType;
    private String fragmenTitle;
    /**
     * Holds "1" or "0": set from the stored address in initView, then recomputed from the checkbox
     * in doSave, so the checkbox state at save time always wins.
     */
    private String mStatus; // 是否是默认地址 1开启 0未开启

    private  String IS_DEFAULT = "1"; // 是默认地址
    private  String IS_NOT_DEFAULT = "0"; // 不是默认地址

    //声明AMapLocationClient对象
    private AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Comes from the stored address in edit mode or from a successful location fix in new mode;
     * stays null if neither happened.
     */
    private String mCityCode;
    /**
     * Created on the first request and reused by later saves.
     */
    private ProgressDialog proDialong;
    /**
     * Only created in initView, which runs only for the edit or new title types; doSave depends on
     * it.
     */
    private postAddress mPostAdd;
    /**
     * Set once a fix succeeds so onResume does not start locating again and overwrite the region
     * fields.
     */
    private boolean mLocated = false;

    //初始化该Fragment
    public static Fragment newInstance() {
        addAddressFragment fragment = new addAddressFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_add_address;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: findView must run before getBundle, because getBundle calls initView,
        // which writes into the widgets.
        findToolBar(view);
        findView(view);
        getBundle();
        setFragmentStatusBarColor(0);
        setFragmentStatusBarHeight(view);
        return view;
    }

    //获取bundle的内容
    private void getBundle() {
        // The caller must attach arguments; newInstance sets none, and a null bundle fails on the
        // next line.
        Bundle bundle = getArguments();
        mAddressDetail = (AddressList) bundle.getSerializable(myAddressFragment.ADDRESS_OBJ);
        titleType = bundle.getInt(myAddressFragment.ADD_ADDRESS);

        //如果是编辑地址状态的话，则编辑地址fragment状态
        if (titleType == myAddressFragment.EDIT_A_ADDRESS) {
            fragmenTitle = getResources().getText(R.string.user_edit_address).toString();
            initToolBar();
            initView();
        }

        //新增地址状态
        if ((titleType == myAddressFragment.NEW_A_ADDRESS)) {
            fragmenTitle = getResources().getText(R.string.user_add_address).toString();
            initToolBar();
            initView();
        }
    }

    //初始化toolbar 添加返回按键
    private void initToolBar() {
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText(fragmenTitle);
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
    }

    //初始化控件
    private void findView(View view) {
        mName = (EditText) view.findViewById(R.id.add_address_name_text);
        mPhone = (EditText) view.findViewById(R.id.add_address_phone_text);
        mProvince = (EditText) view.findViewById(R.id.add_address_province_text);
        mCity = (EditText) view.findViewById(R.id.add_address_city_text);
        mDistrict = (EditText) view.findViewById(R.id.add_address_district_text);
        mStreet = (EditText) view.findViewById(R.id.add_address_street_text);
        mAddress = (EditText) view.findViewById(R.id.add_address_address_text);
        mAdCode = (EditText) view.findViewById(R.id.add_address_adcode_text);
        mIsDefault = (CheckBox) view.findViewById(R.id.add_address_is_default_check);

        mSave = (Button) view.findViewById(R.id.add_address_save_btn);
    }

    //初始化控件内容
    private void initView() {
        // A fresh request body each time the view is built; doSave fills every field of it before
        // sending.
        mPostAdd = new postAddress();
        mSave.setOnClickListener(this);
        if (mAddressDetail!=null) {
            mCityCode = mAddressDetail.code;
            mName.setText(mAddressDetail.name);
            mPhone.setText(mAddressDetail.phone);
            mProvince.setText(mAddressDetail.province);
            mCity.setText(mAddressDetail.city);
            mDistrict.setText(mAddressDetail.district);
            mStreet.setText(mAddressDetail.street);
            mAddress.setText(mAddressDetail.address);
            mAdCode.setText(mAddressDetail.adcode);

            // A stored address must carry a non-null status; only the exact string "1" counts as
            // default.
            if (mAddressDetail.status.equals(IS_DEFAULT)) {
                // 选中默认地址
                mIsDefault.setChecked(true);
                mStatus = IS_DEFAULT;
            } else {
                // 未选中默认地址
                mIsDefault.setChecked(false);
                mStatus = IS_NOT_DEFAULT;
            }
        }else{
            //初始化定位
            mLocationClient = new AMapLocationClient(getActivity());
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            //初始化定位参数
            if (null == mLocationOption) {
                mLocationOption = new AMapLocationClientOption();
            }
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Asks for address details so the fix carries province, city, district, street and
            // area code.
            mLocationOption.setNeedAddress(true);
            //设置是否只定位一次
            mLocationOption.setOnceLocation(true);
            //设置是否强制刷新WIFI
            mLocationOption.setWifiActiveScan(true);
            //设置是否允许模拟位置，不允许模拟位置
            mLocationOption.setMockEnable(false);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();

        }

    }

    /**
     * 定位结果回调
     * @param amapLocation 定位结果
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // A null result is ignored; error code 0 is success.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                mLocated = true;
                mCityCode = amapLocation.getCityCode();
                mProvince.setText(amapLocation.getProvince());
                mCity.setText(amapLocation.getCity());
                mDistrict.setText(amapLocation.getDistrict());
                // Street and number are joined with no separator, e.g. "Main St" and "8" give
                // "Main St8".
                mStreet.setText(amapLocation.getStreet()+amapLocation.getStreetNum());
                mAdCode.setText(amapLocation.getAdCode());
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                ToastHelper.showToast(getActivity(),amapLocation.getErrorInfo());
                Log.e("AmapError","location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }


    //恢复定位
    @Override
    public void onResume() {
        super.onResume();
        // Restarts only in new mode, when a client exists and no fix has succeeded yet.
        if (titleType == myAddressFragment.NEW_A_ADDRESS && mLocationClient != null && !mLocated)
            mLocationClient.startLocation();
    }

    //停止定位
    @Override
    public void onPause() {
        super.onPause();
        // Locating runs only in new mode, so stopping and destroying it is limited to that mode.
        if (titleType == myAddressFragment.NEW_A_ADDRESS)
            mLocationClient.stopLocation();
    }


    //销毁定位
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the client; a rebuilt view creates a new one in initView.
        if (titleType == myAddressFragment.NEW_A_ADDRESS)
            mLocationClient.onDestroy();
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // The toolbar back button is registered in initToolBar and the Save button in initView;
        // both route here.
        switch (v.getId()) {
            // 返回键
            case R.id.tuantuan_toolbar_left_back:
                LeftOnClickListener();
                break;
            case R.id.add_address_save_btn:
                doSave();
                break;

            default:
                break;
        }
    }

    private void doSave() {
        // Fields are checked top to bottom, and the first empty one shows its hint and sends
        // nothing. Only length is tested, so whitespace-only input passes.
        if (mName.getText().length()==0) {
            ToastHelper.showToast(getActivity(),R.string.address_name_hint);
        }else if(mPhone.getText().length()==0){
            ToastHelper.showToast(getActivity(),R.string.address_phone_hint);
        }else if(mProvince.getText().length()==0){
            ToastHelper.showToast(getActivity(),R.string.address_province_hint);
        }else if(mCity.getText().length()==0){
            ToastHelper.showToast(getActivity(),R.string.address_city_hint);
        }else if(mDistrict.getText().length()==0){
            ToastHelper.showToast(getActivity(),R.string.address_district_hint);
        }else if(mStreet.getText().length()==0){
            ToastHelper.showToast(getActivity(),R.string.address_street_hint);
        }else if(mAddress.getText().length()==0){
            ToastHelper.showToast(getActivity(),R.string.address_address_hint);
        }else if(mAdCode.getText().length()==0){
            ToastHelper.showToast(getActivity(),R.string.address_adcode_hint);
        }else {
            if (mIsDefault.isChecked()) {
                // 选中默认地址
                mStatus = IS_DEFAULT;
            } else {
                // 未选中默认地址
                mStatus = IS_NOT_DEFAULT;
            }

            // Without a city code from the stored address or a fix, the code field is sent as "0".
            if (mCityCode!=null) {
                mPostAdd.setCode( mCityCode );
            }else {
                mPostAdd.setCode(IS_NOT_DEFAULT);
            }

            mPostAdd.setName(mName.getText().toString());
            mPostAdd.setPhone(mPhone.getText().toString());
            mPostAdd.setProvince(mProvince.getText().toString());
            mPostAdd.setCity(mCity.getText().toString());
            mPostAdd.setDistrict(mDistrict.getText().toString());
            mPostAdd.setStreet(mStreet.getText().toString());
            mPostAdd.setAddress(mAddress.getText().toString());
            mPostAdd.setAdcode(mAdCode.getText().toString());
            mPostAdd.setStatus(mStatus);
            //修改 用Put方法
            if (titleType == myAddressFragment.EDIT_A_ADDRESS) {
                // The body is the JSON of a postAddress copied from mPostAdd; it is logged at
                // error level before sending.
                Log.e(TAG, "edit  id="+mAddressDetail.id+" body="+new Gson().toJson(new postAddress(mPostAdd)));
                // When no network is found, a toast is shown instead and no request is made.
                if (Utils.checkNetWork(getActivity())){
                    // Edit sends a PUT to the customer path with the stored address id appended;
                    // the user token goes in a header.
                    OkHttpUtils
                            .putString()
                            .url("https://backend.app.example/customer/" + mAddressDetail.id)
                            .content(new Gson().toJson(new postAddress(mPostAdd)))
                            .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                            .build()
                            .execute(new doAddressCallBack());
                }else {
                    ToastHelper.showToast(getActivity(), R.string.network_null);
                }

            }

            //新增 用post方法
            if (titleType == myAddressFragment.NEW_A_ADDRESS) {
                Log.e(TAG, "new   body="+new Gson().toJson(new postAddress(mPostAdd)));
                if (Utils.checkNetWork(getActivity())){
                    // New sends a POST to the customer path without an id, with the same body and
                    // token header.
                    OkHttpUtils
                            .postString()
                            .url("https://backend.app.example/customer")
                            .content(new Gson().toJson(new postAddress(mPostAdd)))
                            .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                            .build()
                            .execute(new doAddressCallBack());
                }else {
                    ToastHelper.showToast(getActivity(), R.string.network_null);
                }
            }
        }
    }

    /**
     * 编辑或新增地址的回调
     */
    private class doAddressCallBack extends StringCallback {
        /**
         * Shows the dialog before the request goes out; onAfter dismisses it.
         */
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            if (proDialong == null) {
                proDialong = new ProgressDialog(getActivity());
            }
            proDialong.show();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            proDialong.dismiss();
        }

        @Override
        public void onError(Request request, Exception e) {
            // Only logs and shows a generic network error toast; the form stays open for another
            // try.
            Log.e(TAG,"onError , e = "+e.getMessage());
            ToastHelper.showToast(getActivity(),R.string.network_err);
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG,"onResponse , onResponse = "+response);
            // Any non-empty body counts as success; it is not parsed. The two branches differ only
            // in the toast text. Each refreshes the address cache, posts REFRESH_ADDRESS_LIST on
            // the default EventBus and leaves through the back handler.
            if (response.length()>0) {
                if (titleType == myAddressFragment.EDIT_A_ADDRESS) {
                    GsonTools.getInstance(getActivity()).saveUserAddressCache();
                    ToastHelper.showToast(getActivity(), R.string.address_edit_succeed);
                    EventBus.getDefault().post(new refreshFragment(refreshFragment.REFRESH_ADDRESS_LIST));
                    LeftOnClickListener();
                }else {
                    GsonTools.getInstance(getActivity()).saveUserAddressCache();
                    ToastHelper.showToast(getActivity(), R.string.address_add_succeed);
                    EventBus.getDefault().post(new refreshFragment(refreshFragment.REFRESH_ADDRESS_LIST));
                    LeftOnClickListener();
                }

            }
        }
    }

}
