package com.zenrevik.android.module.userCenter.address;

/**
 * Hides a progress indicator and applies a string result at a list position.
 */
public interface AddressAdapterView {
    void hideProgress();

    void updateAdapter(String result, int position);
}
