/*
 * Shows the user's profile (avatar, nickname, sex) from a serialized userInfo passed in the
 * "user_info" argument, and lets each field be changed. The avatar flow opens a dialog that
 * chooses the camera (request 22) or the gallery (request 21). Both lead to a crop request 23,
 * whose bitmap is shown, compressed to JPEG and uploaded as base64. The sex dialog sends "1" or
 * "0". The name row launches changerUserNameActivity under CHANGE_NAME and reads back
 * NEW_NAME_TAG. Sex and avatar updates go through updateUserInfo, which sends a PUT with the
 * cached user id and token, caches the response and posts a refresh event.
 */
package com.zenrevik.android.module.userCenter.userInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.model.eventBusEntity.refreshFragment;
import com.zenrevik.android.model.netEntity.postJSONEntity.postUserImg;
import com.zenrevik.android.model.netEntity.postJSONEntity.postUserSex;
import com.zenrevik.android.model.netEntity.userCenter.userInfo;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.utils.Base64Helper.Base64Helper;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.SelectPicUtil.SelectPicUtil;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.ToastHelper;
import com.zenrevik.android.widget.shake_dialog.ShakeDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息界面
 */
public class userInfoFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Request code for the name screen; changerUserNameActivity also returns it as its result
     * code.
     */
    public static final int CHANGE_NAME = 666;
    /**
     * Extra key for the current name, read by changerUserNameActivity.initView.
     */
    public static String OLD_NAME_TAG = "old_name";
    /**
     * Extra key under which changerUserNameActivity returns the saved name.
     */
    public static String NEW_NAME_TAG = "new_name";
    /**
     * Both dialogs are built lazily on first tap and then reused for every later tap.
     */
    private ShakeDialog mUserImgSelectDialog;
    private ShakeDialog mSexSelectDialog;

    private RelativeLayout mImg;
    private SimpleDraweeView mUserIMG;
    private RelativeLayout mName;
    private RelativeLayout mSex;

    private TextView mUserName;
    private TextView mUserSex;
    /**
     * The fields from here to mFemaleCb stay null until the matching dialog is first built. Only
     * views inside those dialogs reach the onClick branches that use them.
     */
    private TextView mFromCamera;
    private TextView mFromLocal;

    private LinearLayout mMale;
    private LinearLayout mFemale;
    private CheckBox mMaleCb;
    private CheckBox mFemaleCb;

    public final String TAG = getClass().getSimpleName();

    /**
     * The same value fills both size arguments, and DEFAULT_BITMAP_RATE fills both ratio
     * arguments, in every SelectPicUtil crop and result call.
     */
    private final int DEFAULT_BITMAP_WH = 128;
    private final int DEFAULT_BITMAP_RATE = 1;

    /**
     * Null when the argument is missing; changeUserName checks for this before reading the
     * nickname.
     */
    private userInfo mUserInfo;



    public static Fragment newInstance(){
        userInfoFragment fragment = new userInfoFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_user_info;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        findToolBar(view);
        initToolBar();
        // findView must precede initVIew, because initVIew attaches listeners to and fills the
        // views it finds.
        findView(view);
        initVIew();

        return view;
    }



    private void initToolBar(){
        super.setDefaultToolBarVisiable(true, 0);
        super.setTitleText(getResources().getText(R.string.user_info).toString());
        super.setLeftVisiable(true);
        super.setLeftOnClickListener(this);
    }

    private void findView(View view){
        mImg = (RelativeLayout)view.findViewById(R.id.user_info_user_img);
        mUserIMG = (SimpleDraweeView)view.findViewById(R.id.use_info_img);
        mName = (RelativeLayout)view.findViewById(R.id.user_info_user_name);
        mSex = (RelativeLayout)view.findViewById(R.id.user_info_user_sex);
        mUserName = (TextView)view.findViewById(R.id.user_info_user_name_text);
        mUserSex = (TextView)view.findViewById(R.id.user_info_user_sex_text);

    }

    private void initVIew(){
        mImg.setOnClickListener(this);
        mName.setOnClickListener(this);
        mSex.setOnClickListener(this);
        // The caller must attach an arguments bundle, since newInstance sets none and
        // getArguments() is dereferenced directly.
        mUserInfo = (userInfo) getArguments().getSerializable("user_info");

        if (mUserInfo != null){

            Log.e(TAG, "name = " + mUserInfo.user_nick);

            if (mUserInfo.user_icon != null){
                // user_icon is treated as a path and appended to a fixed host prefix.
                FrescoImage.getInstance().getNetImage("http://cdn.sample-host.example/" + mUserInfo.user_icon, mUserIMG);
            }

            if (mUserInfo.user_nick != null){
                mUserName.setText(mUserInfo.user_nick);
            }

            // "1" shows male and "0" shows female; any other value leaves the label as the layout
            // set it.
            if (mUserInfo.user_sex != null){
                if (mUserInfo.user_sex.equals("1")){
                    mUserSex.setText(getResources().getText(R.string.sex_select_male).toString());
                }else if (mUserInfo.user_sex.equals("0")){
                    mUserSex.setText(getResources().getText(R.string.sex_select_female).toString());
                }
            }
        }



    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuantuan_toolbar_left_back:
                LeftOnClickListener();
                break;
            // The checkboxes and label change before the request. onError only shows a toast, so
            // the new label stays shown either way.
            case R.id.sex_select_male:
                mMaleCb.setChecked(true);
                mFemaleCb.setChecked(false);
                mUserSex.setText(R.string.sex_select_male);
                mSexSelectDialog.dismiss();
                // A null image makes updateUserInfo send the sex body.
                updateUserInfo("1", null);
                break;
            case R.id.sex_select_female:
                mMaleCb.setChecked(false);
                mFemaleCb.setChecked(true);
                mUserSex.setText(R.string.sex_select_female);
                mSexSelectDialog.dismiss();
                updateUserInfo("0", null);
                break;
            // Each dialog is dismissed before the picker is launched.
            case R.id.user_img_select_from_camera:
                mUserImgSelectDialog.dismiss();
                selectUserImgFromCamera();
                break;
            case R.id.user_img_select_from_local:
                mUserImgSelectDialog.dismiss();
                selectUserImgFromLocal();
                break;
            case R.id.user_info_user_img:
                selectUserImg();
                break;
            case R.id.user_info_user_name:
                changeUserName();
                break;
            case R.id.user_info_user_sex:
                selectUserSex();
                break;
        }
    }

    private void selectUserImg() {


        // The first call inflates the dialog and wires the two choices to this fragment; later
        // calls just show it again.
        if (mUserImgSelectDialog == null){

            View imgDialong = View.inflate(getActivity(), R.layout.dialong_user_img_select, null);

            mUserImgSelectDialog = new ShakeDialog(getActivity(), imgDialong);

            mFromCamera = (TextView)imgDialong.findViewById(R.id.user_img_select_from_camera);
            mFromLocal = (TextView)imgDialong.findViewById(R.id.user_img_select_from_local);

            mFromCamera.setOnClickListener(this);
            mFromLocal.setOnClickListener(this);

            mUserImgSelectDialog.show();
        }else {
            mUserImgSelectDialog.show();
        }

    }

    private void changeUserName() {

        Intent changeName = new Intent(getActivity(), changerUserNameActivity.class);

        // A null extra is sent when no user info was loaded.
        changeName.putExtra(OLD_NAME_TAG, mUserInfo != null ? mUserInfo.user_nick : null);

        // The outcome arrives in onActivityResult under case CHANGE_NAME.
        startActivityForResult(changeName, CHANGE_NAME);
    }

    private void selectUserSex() {

        if (mSexSelectDialog == null){

            View sexDialog = View.inflate(getActivity(), R.layout.dialong_sex_select, null);

            mSexSelectDialog = new ShakeDialog(getActivity(), sexDialog);

            mMale = (LinearLayout) sexDialog.findViewById(R.id.sex_select_male);
            mMaleCb = (CheckBox)sexDialog.findViewById(R.id.sex_select_male_cb);
            mFemale = (LinearLayout) sexDialog.findViewById(R.id.sex_select_female);
            mFemaleCb = (CheckBox)sexDialog.findViewById(R.id.sex_select_female_cb);

            mMale.setOnClickListener(this);
            mFemale.setOnClickListener(this);

            // The checkboxes are re-synced from the label each time the dialog opens, since an
            // earlier choice may have changed it. A label matching neither string leaves the boxes
            // unchanged.
            if (mUserSex.getText().toString().trim() != null){
                if (mUserSex.getText().toString().trim().equals(getResources().getText(R.string.sex_select_male).toString())){
                    mMaleCb.setChecked(true);
                    mFemaleCb.setChecked(false);
                }else if (mUserSex.getText().toString().trim().equals(getResources().getText(R.string.sex_select_female).toString())){
                    mMaleCb.setChecked(false);
                    mFemaleCb.setChecked(true);
                }
            }

            mSexSelectDialog.show();

        }else {
            if (mUserSex.getText().toString().trim() != null){
                if (mUserSex.getText().toString().trim().equals(getResources().getText(R.string.sex_select_male).toString())){
                    mMaleCb.setChecked(true);
                    mFemaleCb.setChecked(false);
                }else if (mUserSex.getText().toString().trim().equals(getResources().getText(R.string.sex_select_female).toString())){
                    mMaleCb.setChecked(false);
                    mFemaleCb.setChecked(true);
                }
            }
            mSexSelectDialog.show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21 is the gallery pick, 22 the camera shot and 23 the crop result. Both 21 and 22 start
        // request 23.
        switch (requestCode) {
            case 21:
                // Only a result carrying data with a Uri starts the crop; the result code is not
                // checked here.
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {

                        // dealUri converts the picked Uri before it is handed to the crop intent.
                        Uri uri = data.getData();
                        startActivityForResult(
                                /**获取选择图片的Uri*/
                                SelectPicUtil.crop(SelectPicUtil.dealUri(getActivity(), uri),
                                        /**定义裁剪的宽高*/
                                        DEFAULT_BITMAP_WH, DEFAULT_BITMAP_WH, DEFAULT_BITMAP_RATE, DEFAULT_BITMAP_RATE),
                                23);
                    }
                }
                break;
            case 22:
                /**获取拍照的图片,定义裁剪的宽高*/
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the same file path that selectUserImgFromCamera passed as
                    // EXTRA_OUTPUT, so the two paths must stay identical.
                    startActivityForResult(SelectPicUtil.crop(Uri.parse("file:///sdcard/temp.jpg"),
                            DEFAULT_BITMAP_WH, DEFAULT_BITMAP_WH, DEFAULT_BITMAP_RATE, DEFAULT_BITMAP_RATE),
                            23);
                }

                break;
            case 23:

                // A null bitmap ends the flow without an upload.
                Bitmap bm = SelectPicUtil.onActivityResult(getActivity(),
                        23, data, DEFAULT_BITMAP_WH,
                        DEFAULT_BITMAP_WH, DEFAULT_BITMAP_RATE, DEFAULT_BITMAP_RATE);
                if (bm != null) {
                    upLoadUserImg(bm);
                }
                break;

            case CHANGE_NAME:
                // data is null when the name screen finished through its back arrow without
                // setResult, so the label is left as it was.
                if (data != null){
                    mUserName.setText(data.getStringExtra(NEW_NAME_TAG));
                    Log.e(TAG, "type = CHANGE_NAME ");
                }
                break;
        }
    }

    /**
     * Exactly one field is sent. A non-null imgs wins and userInfo is ignored:
     * updateUserInfo(null, bytes) sends postUserImg(base64(bytes)), while updateUserInfo("0",
     * null) sends postUserSex("0").
     */
    private void updateUserInfo(String userInfo, byte[] imgs) {

        if (Utils.checkNetWork(getActivity())) {
            String infoOfUpdate;
            if (imgs != null){
                infoOfUpdate = new Gson().toJson(new postUserImg(Base64Helper.base64(imgs)));
            }else {
                infoOfUpdate = new Gson().toJson(new postUserSex(userInfo));
            }

            Log.e(TAG, "toJson = " + infoOfUpdate);
            OkHttpUtils
                    .putString()
                    .content(infoOfUpdate)
                    .url("https://backend.sample-host.example/user/" + CacheHelper.getInstance(getActivity()).getUserId())
                    .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    Log.e(TAG, "onError , e = " + e.getMessage());
                    ToastHelper.showToast(getActivity(), R.string.network_err);
                }

                @Override
                public void onResponse(String response) {
                    // The response replaces the user info cache, and REFRESH_USER_INFO is posted
                    // on the default EventBus. The avatar and sex label were already updated
                    // locally.
                    CacheHelper.getInstance(getActivity()).saveUserInfoCache(response);
                    EventBus.getDefault().post(new refreshFragment(refreshFragment.REFRESH_USER_INFO));
                    Log.e(TAG, "response = " + response);
                }
            });
        }else {
            ToastHelper.showToast(getActivity(), R.string.network_null);
        }
    }

    /**
     * 从本地选择图片
     */
    private void selectUserImgFromLocal() {
        // The picked image returns under request 21.
        Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        getAlbum.setType("image/*");
        startActivityForResult(getAlbum, 21);

        Log.e(TAG, "selectUserImgFromLocal");
    }

    /**
     * 从相机选取图片
     */
    private void selectUserImgFromCamera() {
        // The camera writes to a fixed path on external storage, so the flow stops with a toast
        // when no SD card is present.
        if (!Utils.isExitsSdcard()) {
            Toast.makeText(getActivity(), "SD卡不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent getImageByCamera = new Intent(
                "android.media.action.IMAGE_CAPTURE");
        // The photo is written to this file instead of being returned in the intent; case 22 reads
        // it back.
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///sdcard/temp.jpg"));

        startActivityForResult(getImageByCamera, 22);
        Log.e(TAG, "selectUserImgFromCamera");
    }

    private void upLoadUserImg(Bitmap img) {

        if (img != null){
            // The cropped bitmap is shown at once, before the upload result is known.
            mUserIMG.setImageBitmap(img);

            // Passing null as the first argument routes updateUserInfo to the image body.
            updateUserInfo(null, getBitmapByte(img));


            Log.e(TAG, "upLoadUserImgBitmapW = " + img.getWidth() + "       upLoadUserImgBitmapH = " + img.getHeight());
        }
    }

    /**
     * 图片转成byte[]用于上传给后台
     *
     * @param bitmap
     * @return
     */
    private byte[] getBitmapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 30 shrinks the JPEG before base64 encoding, which grows it by about 4/3. For
        // example, 3000 bytes become 4000 characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);
        try {
            // ByteArrayOutputStream keeps its buffer after close, so toByteArray below still
            // returns the full JPEG.
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }


}
