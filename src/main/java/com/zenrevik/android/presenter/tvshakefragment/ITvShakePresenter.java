/*
 * Declares the requests a presenter for this screen must accept, keyed by query strings, province,
 * URLs, tokens and ids, plus onDestroy for teardown.
 */
package com.zenrevik.android.presenter.tvshakefragment;

public interface ITvShakePresenter {
    void requestTvShakeInfo(String query, String fromWhere);
    void doEnterChatRoom(String gmid, String channelUrl);
    void getTvInfoByProvinceCid(String province);
    void getChannelsById(String urlStr);
    void getChannelsByIdFromXiu(String urlStr);

    /**
     * active_cid is varargs, so callers may pass zero or more ids.
     */
    void requestProgramActivity(String room_name, String... active_cid);

    void requestTvLogoData(String token, int cid);

    void requestVoteData(String token, String program_id);

    void requestReminder(String entity, int programId, boolean isFollow);

    void onDestroy();
}
