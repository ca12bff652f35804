/*
 * Contract the red packet presenter calls. It covers progress display, Viewable and delivery of
 * the send response.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.redbag;

import com.zenrevik.android.module.framework.Viewable;
import com.zenrevik.android.utils.progress.ProgressControl;

/**
 * 发红包页面的View接口
 */

public interface RedBagView extends ProgressControl, Viewable {

    void toChatRoom(String result);
}
