/*
 * Holds the VoteActivity passed in at construction and hands it to the graph, then looks up the
 * vote screen's views in that activity. The close image and submit button also get the activity as
 * their click listener, while the title, input, description and result views are returned as
 * found. Each view provider is qualified by a Named string that injection points must match, and
 * all carry the ScopeActivity scope.
 */
package com.zenrevik.android.di.module.vote;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.di.scope.ScopeActivity;
import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivity;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class VoteViewModule {

    /**
     * The single activity instance that every other provider here receives; it is set once in the
     * constructor.
     */
    VoteActivity mVoteActivity;
    public VoteViewModule(VoteActivity voteActivity) {
        mVoteActivity = voteActivity;
    }

    @ScopeActivity
    @Provides
    public VoteActivity provideVoteActivity(){
        return mVoteActivity;
    }

    @ScopeActivity
    @Provides
    @Named("iv_vote_close")
    public ImageView provideIvClose(VoteActivity voteActivity){
        // findViewById searches the activity's current view hierarchy, so this must run after the
        // layout holding this id is set. If the id is not found, the result is null and
        // setOnClickListener throws NullPointerException.
        ImageView imageView = (ImageView)voteActivity.findViewById(R.id.iv_vote_close);
        // The close image and the submit button both send taps to the same activity listener, so
        // its onClick must tell them apart.
        imageView.setOnClickListener(voteActivity);
        return imageView;
    }

    @ScopeActivity
    @Provides
    @Named("bt_vote_submit")
    public Button provideBtSubmit(VoteActivity voteActivity){
        Button voteButton = (Button)voteActivity.findViewById(R.id.bt_vote_submit);
        voteButton.setOnClickListener(voteActivity);
        return voteButton;
    }

    @ScopeActivity
    @Provides
    @Named("tv_vote_title")
    public TextView provideTvTitle(VoteActivity voteActivity){
        TextView textView = (TextView)voteActivity.findViewById(R.id.tv_vote_title);
        return textView;
    }

    @ScopeActivity
    @Provides
    @Named("et_vote_input")
    public EditText provideEtinput(VoteActivity voteActivity){
        // No listener is attached here; a null from findViewById is therefore returned as is and
        // rejected by the factory's null check.
        EditText et = (EditText)voteActivity.findViewById(R.id.et_vote_input);
        return et;
    }

    @ScopeActivity
    @Provides
    @Named("tv_vote_description")
    public TextView provideTvDescription(VoteActivity voteActivity){
        TextView tvDescription = (TextView)voteActivity.findViewById(R.id.tv_vote_description);
        return tvDescription;
    }

    @ScopeActivity
    @Provides
    @Named("tv_vote_result")
    public TextView provideTvVoteResult(VoteActivity voteActivity){
        TextView tv_result = (TextView)voteActivity.findViewById(R.id.tv_vote_result);
        return tv_result;
    }


}
