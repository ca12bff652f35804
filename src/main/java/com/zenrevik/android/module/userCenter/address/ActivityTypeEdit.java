/*
 * Edit mode for the address screen. It returns the fixed edit title, runs only the edit callback
 * when saving, and fills the form from the passed address during setup.
 */
package com.zenrevik.android.module.userCenter.address;

import android.os.Parcel;

public class ActivityTypeEdit implements AddAddressActivityType {
	@Override
	public String getTitle() {
		return "编辑地址";
	}

	@Override
	public void onSave(Runnable add, Runnable edit) {
		edit.run();
	}

	@Override
	public void initViews(Runnable requestAdd, Runnable setViews) {
		setViews.run();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The class is stateless, so the parcel stays empty and the creator builds a fresh instance.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public ActivityTypeEdit() {
	}

	protected ActivityTypeEdit(Parcel in) {
	}

	public static final Creator<ActivityTypeEdit> CREATOR = new Creator<ActivityTypeEdit>() {
		@Override
		public ActivityTypeEdit createFromParcel(Parcel source) {
			return new ActivityTypeEdit(source);
		}

		@Override
		public ActivityTypeEdit[] newArray(int size) {
			return new ActivityTypeEdit[size];
		}
	};
}
