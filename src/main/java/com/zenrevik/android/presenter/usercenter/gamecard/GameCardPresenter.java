package com.zenrevik.android.presenter.usercenter.gamecard;

/**
 * Fetches game cards for a token; call onDestroy when the view goes away.
 */
public interface GameCardPresenter {

    /**
     * request gamecard to server
     *
     * @param token
     */
    void requestGameCard(final String token);

    /**
     * destroy presenter
     */
    void onDestroy();
}
