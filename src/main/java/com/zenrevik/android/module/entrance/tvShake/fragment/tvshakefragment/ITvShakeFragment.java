/*
 * Declares the calls a TV shake fragment accepts: toasts; program, logo and channel updates
 * (channels from two separate list sources); showing and dismissing a progress dialog; opening
 * shake, vote, chat room and program screens; and saving a reminder by shake id.
 */
package com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment;

import com.zenrevik.android.model.netEntity.tvInfo.TvInfoSid;
import com.zenrevik.android.model.netEntity.tvInfo.TvShake;
import com.zenrevik.android.model.netEntity.tvInfo.TvVote;

import java.util.List;

public interface ITvShakeFragment {

    void showToast(String content);

    void updateProgram(String source);

    void updateLogo();

    void updateChannel(List<TvInfoSid> source);

    void updateChannelFromXiu(List<TvInfoSid> source);

    void showProgressDialog();

    void dismissProgressDialog();

    void showShakeDialog(TvShake tvShake);

    void startVoteActivity(TvVote tvVote);

    void showChatRoom(String source);

    void showProgramActivity(List<String> source);

    void saveReminder(String shakeId);

}
