/*
 * Add mode for the address screen. It returns the fixed add title, runs only the add callback when
 * saving, and runs the location-request callback during setup instead of filling the form.
 */
package com.zenrevik.android.module.userCenter.address;

import android.os.Parcel;

public class ActivityTypeAdd implements AddAddressActivityType {
	@Override
	public String getTitle() {
		return "新增地址";
	}

	@Override
	public void onSave(Runnable add, Runnable edit) {
		add.run();
	}

	@Override
	public void initViews(Runnable requestAdd, Runnable setViews) {
		requestAdd.run();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The class has no fields, so nothing is written, and the Parcel constructor reads nothing to
	 * match.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public ActivityTypeAdd() {
	}

	protected ActivityTypeAdd(Parcel in) {
	}

	/**
	 * Unparceling just builds a fresh instance, since add mode has no state.
	 */
	public static final Creator<ActivityTypeAdd> CREATOR = new Creator<ActivityTypeAdd>() {
		@Override
		public ActivityTypeAdd createFromParcel(Parcel source) {
			return new ActivityTypeAdd(source);
		}

		@Override
		public ActivityTypeAdd[] newArray(int size) {
			return new ActivityTypeAdd[size];
		}
	};
}
