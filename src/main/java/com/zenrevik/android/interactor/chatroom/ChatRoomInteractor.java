/*
 * Contract returning, for a token and a uid, an Observable of the response string.
 */
package com.zenrevik.android.interactor.chatroom;

import rx.Observable;

public interface ChatRoomInteractor {
    Observable<String> get(String token, String uid);
}
