/*
 * Presenter contract for sending a red bag to a channel with share text and counts.
 */
package com.zenrevik.android.presenter.redbag;

import com.zenrevik.android.presenter.common.BasePresenter;

public interface RedBagPresenter extends BasePresenter {
    void requestSendRedBag(String token, String channelId, String shareContent, int token_count, int recipient_count);
}
