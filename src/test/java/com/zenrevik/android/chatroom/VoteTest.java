/*
 * Covers the shake tab's vote on the show on air: the tab opens VoteActivity, which needs
 * non-empty input, shows the count after a vote and hides its submit button. Once a vote is cast,
 * opening it again passes the result text in KEY_SHOW_RESULT, and a channel without a vote only
 * gets a toast. The second test saves a TvVote in the cache under "key_vote_event_cache" and
 * launches VoteActivity directly, checking that submit is enabled only inside the vote's start and
 * end times.
 */
package com.zenrevik.android.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.tvInfo.TvVote;
import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivity;
import com.zenrevik.android.testing.AppDriver;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the vote on the show on air, from the shake tab. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    @Test
    public void votesOnTheShowOnAir() {
        ShakeTab.fresh();
        ShakeTab.login("13900000101");
        Activity main = ShakeTab.open();
        main.findViewById(R.id.tv_shake_event_news).performClick();
        ShakeTab.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity vote = AppDriver.follow(main);
        // The seeded vote depends on the local hour: before 8 the news question, before 18 the
        // character question, otherwise the drama rating; at 10 the expected title is
        // "您最喜欢的角色是谁？".
        int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String title = now < 8 ? "今天的新闻您最关注哪一条？" : now < 18 ? "您最喜欢的角色是谁？" : "给今晚的剧集打分";
        assertTrue(AppDriver.describe(vote), AppDriver.visibleTexts(vote).contains(title));

        vote.findViewById(R.id.bt_vote_submit).performClick();
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) vote.findViewById(R.id.et_vote_input)).setText(" 3 ");
        vote.findViewById(R.id.bt_vote_submit).performClick();
        assertTrue(ShakeTab.shows(vote, "1 票").toString(), ShakeTab.shows(vote, "1 票").contains("1 票"));
        assertFalse(vote.findViewById(R.id.bt_vote_submit).isShown());

        // once voted, the vote opens on the result
        AppDriver.close(vote);
        main.findViewById(R.id.tv_shake_event_news).performClick();
        ShakeTab.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The second open of the vote carries the earlier result as an extra instead of asking
        // again.
        assertEquals("1 票", shadowOf(main).getNextStartedActivity().getStringExtra(VoteActivity.KEY_SHOW_RESULT));

        // the next channel's show has no vote
        ((ViewPager) main.findViewById(R.id.tv_shake_tv_logo_view_page)).setCurrentItem(1);
        main.findViewById(R.id.tv_shake_event_news).performClick();
        ShakeTab.until(() -> "当前无投票活动!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前无投票活动!", ShadowToast.getTextOfLatestToast());

        // leaving the app while a vote is asked for (CrashHandler writes files/crash on a crash)
        main.findViewById(R.id.tv_shake_event_news).performClick();
        AppDriver.close(main);
        AppDriver.settle(1000);
        assertFalse(new File(main.getFilesDir(), "crash").exists());
    }

    @Test
    public void submitsOnlyInsideTheVoteWindow() {
        // Both votes end at 86400; the one starting at 86400 leaves submit disabled, the one
        // starting at 0 enables it.
        assertFalse(submitEnabled("{'id':9,'channel':'1241','title':'t','vtype':2,'stime':86400,'etime':86400}"));
        assertTrue(submitEnabled("{'id':9,'channel':'1241','title':'t','vtype':2,'stime':0,'etime':86400}"));
    }

    /**
     * The vote must be in the cache before launch, since the screen is started with an empty
     * intent.
     */
    private static boolean submitEnabled(String vote) {
        CacheHelper.getInstance(RuntimeEnvironment.getApplication())
                .saveCache(new Gson().fromJson(vote, TvVote.class), "key_vote_event_cache");
        Activity screen = AppDriver.launch(VoteActivity.class, new Intent());
        return screen.findViewById(R.id.bt_vote_submit).isEnabled();
    }
}
