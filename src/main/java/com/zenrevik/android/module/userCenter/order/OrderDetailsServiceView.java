/*
 * Callbacks the after-sales presenter uses: progress control plus the raw reply of a return
 * request.
 */
package com.zenrevik.android.module.userCenter.order;

import com.zenrevik.android.module.framework.Viewable;
import com.zenrevik.android.utils.progress.ProgressControl;

public interface OrderDetailsServiceView extends ProgressControl ,Viewable {

    void showServiceResult(String s);
}
