/*
 * Presenter contract for requesting a red packet by token and URL.
 */
package com.zenrevik.android.presenter.chatroom;

import com.zenrevik.android.presenter.common.BasePresenter;

public interface ChatRoomPresenter extends BasePresenter {
    void requestRedBag(String token, String url);
}
