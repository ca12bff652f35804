package com.zenrevik.android.presenter.chatroom;

import android.util.Log;

import com.zenrevik.android.interactor.redbag.RedBagInteractor;
import com.zenrevik.android.interactor.redbag.RedBagInteractorImpl;
import com.zenrevik.android.module.entrance.tvShake.fragment.chatroom.ChatRoomView;
import com.zenrevik.android.presenter.common.BaseDestroy;

import rx.android.schedulers.AndroidSchedulers;

public class ChatRoomPresenterImpl extends BaseDestroy<ChatRoomView, RedBagInteractor> implements ChatRoomPresenter {
    private static final String TAG = "ChatRoomPresenterImpl";

    public ChatRoomPresenterImpl(ChatRoomView view) {
        super(view);
    }

    @Override
    protected RedBagInteractor setInteractor() {
        return new RedBagInteractorImpl();
    }


    @Override
    public void requestRedBag(String token,String url) {
        // Each emission opens the shake dialog on the main thread. Errors are only printed, and
        // completion is only logged. The subscription ends with the presenter's onDestroy.
        add(mInteractor.getRedPacket(token, url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    mWeakView.get().showShakeDialog(s);
                }, Throwable::printStackTrace,()->Log.e(TAG, "requestRedBag: complete==" )));
    }
}
