/*
 * Fetches data for one uid by putting the URL and token into an HttpValue and handing it to
 * HttpEasy with an HttpGet strategy.
 */
package com.zenrevik.android.interactor.chatroom;

import com.zenrevik.android.interactor.common.HttpEasy;
import com.zenrevik.android.interactor.common.HttpGet;
import com.zenrevik.android.interactor.common.HttpValue;

import rx.Observable;

public class ChatRoomInteractorImpl implements ChatRoomInteractor {
    @Override
    public Observable<String> get(String token, String uid) {
        final HttpValue httpValue = new HttpValue.Builder()
                .setUrl("https://backend.app.example/easefriends/" + uid)
                .setToken(token)
                .build();
        // The GET is enqueued inside request, so it is in flight once get returns.
        final HttpEasy httpEasy = new HttpEasy(httpValue, new HttpGet());
        return httpEasy.request();
    }
}
