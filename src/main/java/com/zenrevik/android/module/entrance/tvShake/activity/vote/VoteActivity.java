/*
 * Vote screen that either collects a vote or shows a returned count. VoteFactory.inject fills its
 * views, presenter, helper and a ReplaySubject of TvVote. Each TvVote the subject emits sets the
 * title, description, input type and submit state. Submitting passes the user token, each replayed
 * vote and the trimmed input to VotePresenter, and showVoteResult turns a JSON reply into result
 * mode.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.vote;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenrevik.android.R;
import com.zenrevik.android.di.factory.vote.VoteFactory;
import com.zenrevik.android.model.netEntity.tvInfo.TvVote;
import com.zenrevik.android.model.netEntity.vote.VoteResult;
import com.zenrevik.android.presenter.voteactivity.VotePresenter;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.TextHelper;
import com.zenrevik.android.utils.Utils;

import javax.inject.Inject;
import javax.inject.Named;

import rx.functions.Action0;
import rx.subjects.ReplaySubject;

public class VoteActivity extends AppCompatActivity implements View.OnClickListener, VoteActivityView {
    private static final String TAG = "VoteActivity";

    /**
     * Intent extra holding a ready result string; when it is present the screen opens with the
     * input and submit button hidden.
     */
    public static final String KEY_SHOW_RESULT = "vote_activity_show_result";

    @Inject
    @Named("iv_vote_close")
    ImageView mIvClose;

    @Inject
    @Named("bt_vote_submit")
    Button mBtSubmit;

    @Inject
    @Named("tv_vote_title")
    TextView mTvTitle;

    @Inject
    @Named("et_vote_input")
    EditText mEtInput;

    @Inject
    @Named("tv_vote_description")
    TextView mTvDescription;

    @Inject
    @Named("tv_vote_result")
    TextView mTvVoteResult;

    @Inject
    @Named("close_key_board")
    Action0 mCloseKeyBoard;

    @Inject
    VotePresenter mVotePresenter;

    @Inject
    ReplaySubject<TvVote> mReplaySubject;

    @Inject
    VoteHelper mVoteHelper;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);

        // Every line below reads injected fields, which are null until this call returns.
        VoteFactory.inject(this);

        String result = getIntent().getStringExtra(KEY_SHOW_RESULT);
        showResultOrVote(result);

        // A ReplaySubject hands a new subscriber every item it already holds, so a TvVote emitted
        // before this point still fills the form.
        mReplaySubject.subscribe(tvVote -> {
            mTvTitle.setText(tvVote.getTitle());
            mTvDescription.setText(tvVote.getDescript());
            mEtInput.setInputType(mVoteHelper.getInputType(tvVote.getVtype()));
            mBtSubmit.setEnabled(mVoteHelper.isSubmitEnable(tvVote));
        }, throwable -> throwable.printStackTrace());
    }


    @Override protected void onDestroy() {
        mVotePresenter.onDestroy();
        mVoteHelper.onDestroy();
        super.onDestroy();
    }


    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_vote_close:
                finish();
                break;
            case R.id.bt_vote_submit:
                final String input = mEtInput.getText().toString().trim();
                if (TextHelper.isInputEmpty(this, input)) return;

                String userToken = CacheHelper
                        .getInstance(this)
                        .getUserToken();
                // This new subscription replays every cached TvVote, so requestVote runs once per
                // vote held so far. Items are skipped while Utils.checkNetWork returns false.
                mReplaySubject
                        .filter(tvVote1 -> Utils.checkNetWork(this))
                        .subscribe(tvVote -> {
                            // A disabled button sends no more clicks to onClick while the request
                            // is pending.
                            mBtSubmit.setEnabled(false);
                            mCloseKeyBoard.call();
                            mVotePresenter.requestVote(userToken, tvVote, input);
                        }, throwable -> throwable.printStackTrace());
                break;
            default:
                break;
        }
    }


    @Override public void showVoteResult(String response) {
        try {
            // Malformed JSON, or a null result, throws here; the catch prints it and the screen
            // keeps its current mode.
            VoteResult result = new Gson().fromJson(response, VoteResult.class);

            // For same_vote 12 this passes "12 " plus a one-character suffix, which getSpanString
            // shrinks.
            showResultOrVote(result.getSame_vote() + " \u7968");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Null means input mode. Any non-null string hides the input and submit button and shows the
     * result instead. INVISIBLE keeps the hidden views' space.
     */
    private void showResultOrVote(String result) {
        int resultVisible = result == null ? View.INVISIBLE : View.VISIBLE;
        int controlVisible = result == null ? View.VISIBLE : View.INVISIBLE;

        mTvVoteResult.setVisibility(resultVisible);
        mEtInput.setVisibility(controlVisible);
        mBtSubmit.setVisibility(controlVisible);

        if (result != null) {
            mTvVoteResult.setText(mVoteHelper.getSpanString(result));
        }
    }
}
