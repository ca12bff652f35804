/*
 * Screen contract for address data updates and progress, with location results coming through
 * LocationView.
 */
package com.zenrevik.android.module.userCenter.address;

import com.zenrevik.android.module.framework.Viewable;

public interface AddressView extends Viewable,
        LocationView {
    void updateSavedData(String response);

    void hideProgress();

    void showProgress();
}
