/*
 * Mode contract that picks which runnable to run. It is Parcelable so it can travel in an Intent.
 */
package com.zenrevik.android.module.userCenter.address;

import android.os.Parcelable;

public interface AddAddressActivityType extends Parcelable {
	String getTitle();

	void onSave(Runnable add, Runnable edit);

	void initViews(Runnable add, Runnable edit);
}
