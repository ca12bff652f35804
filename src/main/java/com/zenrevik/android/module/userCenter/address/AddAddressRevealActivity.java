/*
 * Shows a form for adding or editing an address, with a reveal animation from the launch touch
 * point on API 21 and up. The AddAddressActivityType passed in the Intent sets the title. It also
 * decides whether setup requests a location fix or fills the form from the passed AddressList, and
 * whether saving sends a new address or an edit. Saving first checks every field, then copies the
 * values into postAddress and hands a copy to AddAddressPresenter. The AddressView callback
 * updateSavedData then caches and broadcasts the result and plays the closing animation.
 */
package com.zenrevik.android.module.userCenter.address;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.postJSONEntity.postAddress;
import com.zenrevik.android.model.netEntity.userCenter.AddressList;
import com.zenrevik.android.presenter.usercenter.address.AddAddressPresenter;
import com.zenrevik.android.presenter.usercenter.address.AddAddressPresenterImpl;
import com.zenrevik.android.presenter.usercenter.location.LocationPresenter;
import com.zenrevik.android.presenter.usercenter.location.LocationPresenterImpl;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.swipeback.SwipeHelper;
import com.zenrevik.android.utils.transition.TransitionAnimatorEndListener;
import com.zenrevik.android.utils.transition.TransitionUtils;
import com.zenrevik.android.widget.ProgressDialog;
import com.zenrevik.android.widget.ToastHelper;

import org.greenrobot.eventbus.EventBus;

public class AddAddressRevealActivity extends AppCompatActivity
		implements TransitionAnimatorEndListener, AddressView,LocationView {
	private static final String TAG = "AddAddressRevealActivit";

	/**
	 * These Intent extra keys are read in onCreate and startAnimator. The touch coordinates
	 * default to 0 when absent.
	 */
	public static final String KEY_ACTIVITY_TYPE = "KEY_ACTIVITY_TYPE";
	public static final String KEY_ADDRESS_OBJECT = "KEY_ADDRESS_OBJECT";
	public static final String KEY_X_TOUCH = "KEY_X_TOUCH";
	public static final String KEY_Y_TOUCH = "KEY_Y_TOUCH";
	/**
	 * Status codes sent in postAddress and compared with AddressList.status.
	 */
	private static final String IS_DEFAULT_ADDRESS = "1";
	private static final String IS_NOT_DEFAULT_ADDRESS = "0";

	private EditText mName;
	private EditText mPhone;
	private EditText mProvince;
	private EditText mCity;
	private EditText mDistrict;
	private EditText mStreet;
	private EditText mAddress;
	private EditText mAdCode;
	/**
	 * onCreate replaces this initializer with the Serializable extra. setViews and the edit
	 * callback in doSave are the only readers.
	 */
	private AddressList mAddressDetail = new AddressList();
	private CheckBox mIsDefault;
	private Button mBtSave;
	/**
	 * This buffer is reused: doSave refills it on every save and passes new postAddress(mPostAdd)
	 * rather than the buffer itself.
	 */
	private postAddress mPostAdd;
	private AddAddressPresenter mPresenter;
	private AddAddressActivityType mActivityType;
	private LocationPresenter mLocationPresenter;

	private RelativeLayout mContentView;
	/**
	 * The launch touch point is stored only by startAnimator on API 21 and up, so finishActivity
	 * can reverse the reveal from the same spot.
	 */
	private int mXPosition;
	private int mYPosition;
	/**
	 * Holds "1" or "0". setViews sets it from the loaded address, and doSave recomputes it from
	 * the checkbox.
	 */
	private String mStatus;
	/**
	 * City code from the loaded address or the latest location fix. doSave sends "0" while it is
	 * null.
	 */
	private String mCityCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address_reveal);

		Intent intent = getIntent();
		// The type extra is required, because getTitle is called on it right below.
		mActivityType = intent.getParcelableExtra(KEY_ACTIVITY_TYPE);
		mAddressDetail = (AddressList) intent.getSerializableExtra(KEY_ADDRESS_OBJECT);
		Toolbar toolbar = (Toolbar) findViewById(R.id.add_address_toolbar);
		toolbar.setTitle(mActivityType.getTitle());
		toolbar.setTitleTextColor(Color.WHITE);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The fields must be bound before initViews, since edit mode fills them synchronously
		// through setViews.
		findViews();
		mContentView = (RelativeLayout) findViewById(R.id.reveal_content);
		mBtSave = (Button) findViewById(R.id.add_address_save_btn);
		// Posting to the view's queue defers the reveal until after onCreate returns and the
		// content view is laid out.
		mContentView.post(() -> startAnimator(intent));
		mBtSave.setOnClickListener((view) -> doSave());
		// initViews creates both presenters, so it must run before a save click or a location
		// callback can reach them.
		initViews();
	}

	/**
	 * Back plays the closing reveal instead of finishing at once.
	 */
	@Override
	public void onBackPressed() {
		finishActivity();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The Up arrow goes through onBackPressed, so it gets the same animation.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		mContentView.setVisibility(View.INVISIBLE);
		finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		SwipeHelper.instance(this).processTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	private void findViews() {
		mName = (EditText) findViewById(R.id.add_address_name_text);
		mPhone = (EditText) findViewById(R.id.add_address_phone_text);
		mProvince = (EditText) findViewById(R.id.add_address_province_text);
		mCity = (EditText) findViewById(R.id.add_address_city_text);
		mDistrict = (EditText) findViewById(R.id.add_address_district_text);
		mStreet = (EditText) findViewById(R.id.add_address_street_text);
		mAddress = (EditText) findViewById(R.id.add_address_address_text);
		mAdCode = (EditText) findViewById(R.id.add_address_adcode_text);
		mIsDefault = (CheckBox) findViewById(R.id.add_address_is_default_check);
        mBtSave = (Button) findViewById(R.id.add_address_save_btn);
	}


	/**
	 * Builds the presenters and the post buffer, then lets the mode choose. Add requests a
	 * location fix, which arrives later in updateLocationInfo. Edit fills the form from
	 * mAddressDetail immediately.
	 */
	private void initViews() {
		mPresenter = new AddAddressPresenterImpl(this, Utils.getToken(this));
		mLocationPresenter = new LocationPresenterImpl(this);
		mPostAdd = new postAddress();
		mActivityType.initViews(() -> mLocationPresenter.requestLocation(), () -> setViews());
	}


	/**
	 * Copies the passed address into the form. Status "1" checks the default box and keeps "1".
	 * Any other value, for example "2", clears the box and stores "0".
	 */
	private void setViews() {
		mCityCode = mAddressDetail.code;
		mName.setText(mAddressDetail.name);
		mPhone.setText(mAddressDetail.phone);
		mProvince.setText(mAddressDetail.province);
		mCity.setText(mAddressDetail.city);
		mDistrict.setText(mAddressDetail.district);
		mStreet.setText(mAddressDetail.street);
		mAddress.setText(mAddressDetail.address);
		mAdCode.setText(mAddressDetail.adcode);
		if (mAddressDetail.status.equals(IS_DEFAULT_ADDRESS)) {
			mIsDefault.setChecked(true);
			mStatus = IS_DEFAULT_ADDRESS;
		} else {
			mIsDefault.setChecked(false);
			mStatus = IS_NOT_DEFAULT_ADDRESS;
		}
	}

	/**
	 * On API 21 and up, reads the touch point and plays the opening reveal. Older versions only
	 * show the content.
	 */
	private void startAnimator(Intent intent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mXPosition = intent.getIntExtra(KEY_X_TOUCH, 0);
			mYPosition = intent.getIntExtra(KEY_Y_TOUCH, 0);
			Animator animator = TransitionUtils.createRevealAnimator(false, mXPosition, mYPosition, mContentView, this);
			animator.start();
		}
		mContentView.setVisibility(View.VISIBLE);
	}

	/**
	 * On API 21 and up the activity finishes from onAnimationEnd after the closing reveal. Older
	 * versions finish immediately.
	 */
	private void finishActivity() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Animator animator = TransitionUtils.createRevealAnimator(true, mXPosition, mYPosition, mContentView, this);
			animator.start();
		} else {
			finish();
		}
	}

	/**
	 * Checks the fields in form order and stops at the first empty one, showing the hint at the
	 * same index. For example, with the name filled and the phone empty, index 1 shows
	 * address_phone_hint and nothing is sent. The two arrays must stay aligned.
	 */
	private void doSave() {
		EditText[] editTexts = {mName, mPhone, mProvince, mCity, mDistrict, mStreet, mAddress, mAdCode};
		int[] resIds = {
				R.string.address_name_hint,
				R.string.address_phone_hint,
				R.string.address_province_hint,
				R.string.address_city_hint,
				R.string.address_district_hint,
				R.string.address_street_hint,
				R.string.address_address_hint,
				R.string.address_adcode_hint
		};
		for (int i = 0; i < editTexts.length; i++) {
			if (editTexts[i].getText().length() == 0) {
				ToastHelper.showToast(this, resIds[i]);
				return;
			}
		}

		// The checkbox state at save time overrides the status loaded in setViews.
		if (mIsDefault.isChecked()) {
			mStatus = IS_DEFAULT_ADDRESS;
		} else {
			mStatus = IS_NOT_DEFAULT_ADDRESS;
		}
		if (mCityCode != null) {
			mPostAdd.setCode(mCityCode);
		} else {
			mPostAdd.setCode("0");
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
		// The mode picks the request. Only edit also sends the loaded address id, so edit mode
		// needs mAddressDetail.
		mActivityType.onSave(
				() -> mPresenter.requestSaveAddAddress(new postAddress(mPostAdd)),
				() -> mPresenter.requestSaveEditAddress(mAddressDetail.id, new postAddress(mPostAdd)));
	}

	/**
	 * The bundle must carry KEY_ACTIVITY_TYPE, and KEY_ADDRESS_OBJECT for edit mode. The touch
	 * keys are optional.
	 */
	public static void start(Context context, Bundle bundle) {
		Intent starter = new Intent(context, AddAddressRevealActivity.class);
		starter.putExtras(bundle);
		context.startActivity(starter);
	}

	@Override
	public void updateSavedData(String resultMsg) {
		CacheHelper.getInstance(this).saveUserAddressCache(resultMsg);
		ToastHelper.showToast(this, R.string.address_save_succeed);
		EventBus.getDefault().post(new Pair<>(10000, resultMsg));
		finishActivity();
	}

	@Override
	public void updateLocationInfo(AMapLocation amapLocation) {
		mCityCode=amapLocation.getCityCode();
		mProvince.setText(amapLocation.getProvince());
		mCity.setText(amapLocation.getCity());
		mDistrict.setText(amapLocation.getDistrict());
		mStreet.setText(amapLocation.getStreet() + amapLocation.getStreetNum());
		mAdCode.setText(amapLocation.getAdCode());
	}

	@Override
	public void showProgress() {
		if (proDialog == null) {
			proDialog = new ProgressDialog(this);
		}
		proDialog.show();
	}

	@Override
	public void hideProgress() {
		proDialog.dismiss();
	}

	@Override
	protected void onDestroy() {
		mPresenter.onDestroy();
		mLocationPresenter.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Location updates are paused along with the activity.
		mLocationPresenter.onPause();
	}
	/**
	 * Created on first use by showProgress.
	 */
	private ProgressDialog proDialog;
}
