/*
 * Callback contract for views that receive an AMapLocation result.
 */
package com.zenrevik.android.module.userCenter.address;

import com.amap.api.location.AMapLocation;
import com.zenrevik.android.module.framework.Viewable;

public interface LocationView extends Viewable {
    void updateLocationInfo(AMapLocation location);
}
