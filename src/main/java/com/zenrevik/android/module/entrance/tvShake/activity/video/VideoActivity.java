/*
 * Plays a program's videos in an ExoPlayer view above a list of past programs. The intent supplies
 * a request key and a title, the presenter's JSON answer is parsed in showVideo into the adapter,
 * and clicking an item prepares that item's uri. The player is built lazily in initPlayer and torn
 * down in releasePlayer, which saves play-when-ready, window and position so the next build, as in
 * onResume after onPause, can seek back. Configuration changes feed a BehaviorSubject and a
 * ConfigurationProcessor, and the activity as an IConfiguration lays the player out in
 * onOrientationLandscape or onOrientationPortrait. The rotation lock subscribes to that subject to
 * pin the current orientation, and touch gestures are wired once playback is ready to drive seek,
 * volume and brightness indicators.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.util.NetUtils;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.ProgramVideo;
import com.zenrevik.android.module.entrance.tvShake.activity.video.gesture.GestureIndicatorView;
import com.zenrevik.android.module.entrance.tvShake.activity.video.gesture.GestureSeekView;
import com.zenrevik.android.module.entrance.tvShake.activity.video.gesture.GestureViewManager;
import com.zenrevik.android.module.entrance.tvShake.activity.video.gesture.PlayerGestureListener;
import com.zenrevik.android.module.entrance.tvShake.activity.video.gesture.PlayerGestureView;
import com.zenrevik.android.module.framework.BaseActivityV1;
import com.zenrevik.android.presenter.video.VideoPresenter;
import com.zenrevik.android.presenter.video.VideoPresenterImpl;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.adapter.AdapterItemClickListener;
import com.zenrevik.android.utils.adapter.DumbDividerItemDecoration;
import com.zenrevik.android.utils.adapter.DumbVerticalLayoutManager;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;

import rx.subjects.BehaviorSubject;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Description:
 * 视频播放
 *
 */

public class VideoActivity extends BaseActivityV1 implements VideoView, AdapterItemClickListener<ProgramVideo>,
        VideoScrollListener.OnScrollListener, IConfiguration, PlayerRotationLock.OnLockStateListener,
        ExoPlayer.EventListener, RecyclerView.OnChildAttachStateChangeListener, PlayerGestureListener {
    /**
     * What of the message mMainHandler handles; onConfigurationChanged sends it with a 5000 ms
     * delay, and on delivery it puts orientation back under sensor control.
     */
    public static final int MSG_LOCK_ROTATION = 10240;
    /**
     * Intent extra passed unchanged to mPresenter.requestVideo in initViews.
     */
    public static final String KEY_VIDEO_ACT = "KEY_VIDEO_ACT";
    /**
     * Intent extra shown as the action bar title in initViews.
     */
    public static final String KEY_VIDEO_TITLE = "KEY_VIDEO_TITLE";
    private static final String TAG = "VideoActivity====";
    private int mWidthPixels;
    /**
     * Portrait player height in pixels, derived from mWidthPixels in findViews and reused by
     * showEmpty to place the empty text below the video area.
     */
    private int mVideoHeight;
    private VideoPresenter mPresenter;
    private TextView mTvEmpty;
    private TextView mTvEmptyPlay;
    private TextView mTvCurrentProgram;
    private TextView mTvPassedProgram;
    private TextView mTvCurrentProgramResume;
    private RecyclerView mRvVideo;
    private VideoAdapter mAdapter;
    private ActionBar mActionBar;
    private DumbVerticalLayoutManager mLayoutManager;
    private SimpleExoPlayerView mSimpleExoPlayerView;
    private SimpleExoPlayer mPlayer;
    private Handler mMainHandler;
    private PlayerRotationLock mPlayerRotationLock;
    /**
     * True while the current player still needs a media source; initPlayer sets it when it builds
     * a player and clears it after prepare, and onItemClicked sets it to force a new source.
     */
    private boolean playerNeedsSource;
    /**
     * Starts true, then holds the player's play-when-ready value saved by releasePlayer so a
     * rebuilt player resumes or stays paused as before.
     */
    private boolean shouldAutoPlay;
    private int playerWindow;
    /**
     * Saved playback position, or C.TIME_UNSET when the saved window was not seekable, in which
     * case initPlayer seeks to the default position instead.
     */
    private long playerPosition;
    /**
     * Holds the latest Configuration from onConfigurationChanged and replays it to each new
     * subscriber, which is what onLockState relies on.
     */
    private BehaviorSubject<Configuration> mBehaviorSubject = BehaviorSubject.create();
    private ConfigurationProcessor mConfigurationProcessor;
    private PlayerGestureView mPlayerGestureView;
    private GestureViewManager mGestureViewManager;
    private ToggleButton mTBFullScreen;
    /**
     * Reused by releasePlayer and onTimelineChanged as the output object for Timeline.getWindow,
     * so reading window flags allocates nothing.
     */
    private Timeline.Window window;
    /**
     * True after releasePlayer or when the timeline's last window is not dynamic; it makes
     * initPlayer restore the saved position and makes prepare keep position and state instead of
     * resetting them.
     */
    private boolean isTimelineStatic;
    private BandwidthMeter mBandwidthMeter;
    private TrackSelector mTrackSelector;
    /**
     * Uri of the last clicked video; null until a click, so onResume before any click builds a
     * player without preparing a source.
     */
    private String mCurrentUri;
    /**
     * Holds at most one lock subscription; each set unsubscribes the previous one, so relocking or
     * unlocking never leaves an old subscriber running.
     */
    private final SerialSubscription mLockSubscription = new SerialSubscription();
    /**
     * Clicks the preview of the first row only if its view holder is already bound; posted from
     * onChildViewAttachedToWindow.
     */
    private final Runnable mAutoPlayPreview = () -> {
        VideoAdapter.VH vh = (VideoAdapter.VH) mRvVideo.findViewHolderForAdapterPosition(0);
        if (vh != null) {
            vh.clickVideoPreview();
        }
    };

    /**
     * Copies the caller's bundle into the intent, so KEY_VIDEO_ACT and KEY_VIDEO_TITLE must be put
     * into it by the caller.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void beforeSetContentView(@Nullable Bundle savedInstanceState) {
        shouldAutoPlay = true;
        window = new Timeline.Window();
        // A Handler built without a Looper binds to the creating thread's looper, so the
        // orientation request runs on that thread.
        mMainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOCK_ROTATION:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        break;
                    default:
                        break;
                }
            }
        };
        // The bandwidth meter feeds adaptive video track selection; the selector is built once
        // here and shared by every player initPlayer builds.
        mBandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(mBandwidthMeter);
        mTrackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_video;
    }

    @Override
    protected void findViews() {
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty_video);
        mTvEmptyPlay = (TextView) findViewById(R.id.tv_empty_video_play);
        mTvCurrentProgram = (TextView) findViewById(R.id.tv_current_program);
        mTvCurrentProgramResume = (TextView) findViewById(R.id.tv_current_program_resume);
        mTvPassedProgram = (TextView) findViewById(R.id.tv_passed_program);
        mRvVideo = (RecyclerView) findViewById(R.id.rv_passed_video);
        // The presenter gets this activity as its view plus the stored token.
        mPresenter = new VideoPresenterImpl(this, Utils.getToken(this));
        mSimpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
        mPlayerRotationLock = (PlayerRotationLock) findViewById(R.id.player_rotation_lock);
        mPlayerRotationLock.setLockStateListener(this);
        // Width is read once; at 1080 px it gives a video height of 9 * 1080 / 16 = 607 px after
        // integer division.
        mWidthPixels = getResources().getDisplayMetrics().widthPixels;
        // 视频高度按 16:9 计算
        mVideoHeight = 9 * mWidthPixels / 16;
        // Portrait params are applied before sensor orientation is allowed, so the player starts
        // at the 16:9 height.
        setPlayerPortraitLayoutParams();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        mConfigurationProcessor = new ConfigurationProcessor(this);

        mPlayerGestureView = (PlayerGestureView) findViewById(R.id.player_gesture_view);
        GestureIndicatorView gestureIndicatorView = (GestureIndicatorView) findViewById(R.id.gesture_indicator_view);
        GestureSeekView gestureSeekView = (GestureSeekView) findViewById(R.id.gesture_seek_view);
        // The manager owns both indicator views and keeps the gesture seek position that
        // onActionUp later reads.
        mGestureViewManager = new GestureViewManager(gestureIndicatorView, gestureSeekView);

    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Without a network the empty state is shown and setup stops here, so the layout manager,
        // adapter and request are never created.
        boolean hasNetwork = NetUtils.hasNetwork(this);
        if (!hasNetwork) {
            showEmpty();
            return;
        }
        mLayoutManager = new DumbVerticalLayoutManager(this);
        mRvVideo.setLayoutManager(mLayoutManager);
        // A divider size of one over the density, for example about 0.333 at density 3.0.
        float paddingSpace = 1.0F / getResources().getDisplayMetrics().density;
        mRvVideo.addItemDecoration(new DumbDividerItemDecoration(this, paddingSpace));
        mRvVideo.setItemAnimator(new DefaultItemAnimator());
        mRvVideo.setHasFixedSize(true);
        mRvVideo.setOnScrollListener(new VideoScrollListener(this));
        // Attach callbacks drive the automatic preview of the first row.
        mRvVideo.addOnChildAttachStateChangeListener(this);

        String videoAct = getIntent().getStringExtra(KEY_VIDEO_ACT);
        String title = getIntent().getStringExtra(KEY_VIDEO_TITLE);
        getSupportActionBar().setTitle(title);
        mPresenter.requestVideo(videoAct);
    }

    @Override
    public void showVideo(String videos) {
        setDetailVisible(View.VISIBLE);
        // TypeToken carries the generic List<ProgramVideo> type, which a plain class literal
        // cannot express, for Gson to parse into.
        Type type = new TypeToken<List<ProgramVideo>>() {}.getType();
        List<ProgramVideo> programVideos = new Gson().fromJson(videos, type);
        // The first result creates and attaches the adapter with this activity as click listener;
        // later results only replace the adapter's data.
        if (mAdapter == null) {
            mAdapter = new VideoAdapter(this, programVideos);
            mAdapter.setItemClickListener(this);
            mRvVideo.setAdapter(mAdapter);
        } else {
            mAdapter.setData(programVideos);
        }

    }

    @Override
    public void showEmpty() {
        // Forces portrait, hides the program details and frees the player so nothing plays behind
        // the empty message.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setDetailVisible(View.GONE);
        releasePlayer();
        // 全屏按钮在播放器创建时才获取，此时可能尚未创建
        if (mTBFullScreen != null) {
            mTBFullScreen.setEnabled(false);
        }
        // The empty text's Rect top is the video height plus 81 dp; at 607 px and density 3.0 that
        // is 607 + 243 = 850 px.
        LayoutParamsHelper.setParams(mTvEmpty, new Rect(0,
                (int) (mVideoHeight + Utils.dp2px(this, 81)), 0, 0));
        mTvEmpty.setVisibility(View.VISIBLE);
        mTvEmptyPlay.setVisibility(View.VISIBLE);
    }

    /**
     * The four detail views always change visibility together.
     */
    private void setDetailVisible(int visible) {
        mTvCurrentProgram.setVisibility(visible);
        mTvCurrentProgramResume.setVisibility(visible);
        mTvPassedProgram.setVisibility(visible);
        mRvVideo.setVisibility(visible);
    }

    @Override
    public void onItemClicked(ProgramVideo video) {
        mTvCurrentProgramResume.setText(video.getDescript());
        // Set before initPlayer so this call prepares the clicked video's uri, from its start.
        playerNeedsSource = true;
        isTimelineStatic = false;
        // Stored so onResume can prepare this uri again after a pause.
        mCurrentUri = video.getUri();
        initPlayer(video.getUri());
        // Refreshes the previously clicked row for the current visible range, the same path used
        // while scrolling.
        int firstVisiblePos = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = mLayoutManager.findLastVisibleItemPosition();
        onScrolled(firstVisiblePos, lastVisiblePos);
    }

    @Override
    public void onScrolled(int firstVisible, int lastVisible) {
        // Only a previously clicked row that is visible and differs from the current click is
        // updated; its child index is its adapter position minus the first visible position, for
        // example position 5 with first visible 3 is child 2.
        int prevClicked = mAdapter.getPrevClicked();
        int currClicked = mAdapter.getClicked();
        if (prevClicked >= firstVisible && prevClicked <= lastVisible && prevClicked != currClicked) {
            // A value of -1 means nothing was clicked before; this check also covers an empty
            // list, where the first visible position can itself be -1 and pass the range test.
            if (prevClicked >= 0) {
                View prevItem = mRvVideo.getChildAt(prevClicked - firstVisible);
                VideoAdapter.VH vh = (VideoAdapter.VH) mRvVideo.getChildViewHolder(prevItem);
                vh.setVisible();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the player released in onPause and prepares the last clicked uri again, if
        // any.
        initPlayer(mCurrentUri);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here saves the playback state that onResume's initPlayer restores.
        releasePlayer();
    }

    @Override
    protected void onDestroy() {
        // Ends any lock subscription so the subject no longer calls into this activity.
        mLockSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * 监听屏幕旋转
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The display rotation selects the lock button's background image.
        int displayOrientation = getWindowManager().getDefaultDisplay().getRotation();
        mPlayerRotationLock.setBackgroundImg(displayOrientation);
        // The subject is fed before the processor so an active lock subscriber reacts first; the
        // delayed message then returns to sensor rotation after five seconds unless a lock removes
        // it.
        mBehaviorSubject.onNext(newConfig);
        mConfigurationProcessor.onInterceptConfigurationChanged(newConfig);
        mMainHandler.sendEmptyMessageDelayed(MSG_LOCK_ROTATION, 5000);
    }

    private void initPlayer(String uri) {
        // A new player is built only when none exists, that is on first use or after
        // releasePlayer.
        if (mPlayer == null) {
            LoadControl loadControl = new DefaultLoadControl();
            mPlayer = ExoPlayerFactory.newSimpleInstance(this, mTrackSelector, loadControl);
            mPlayer.addListener(this);
            mSimpleExoPlayerView.setPlayer(mPlayer);
            // 获取全屏按钮
            try {
                // The fullscreen button and progress bar are reached through the library views'
                // private fields "controller" and "progressBar"; if a field is missing the
                // exception is printed and the rest of setup still runs, with mTBFullScreen left
                // null when "controller" is absent.
                Field controlField = mSimpleExoPlayerView.getClass().getDeclaredField("controller");
                controlField.setAccessible(true);
                PlaybackControlView playbackControlView = (PlaybackControlView) controlField.get(mSimpleExoPlayerView);
                mTBFullScreen = (ToggleButton) playbackControlView.findViewById(R.id.exo_fullscreen);
                // Unchecked means landscape and checked means portrait, matching what
                // onOrientationLandscape and onOrientationPortrait set; any toggle also releases
                // the rotation lock.
                mTBFullScreen.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (!isChecked) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    mPlayerRotationLock.setLockState(false);
                });
                Field progressBarField = playbackControlView.getClass().getDeclaredField("progressBar");
                progressBarField.setAccessible(true);
                SeekBar seekBar = (SeekBar) progressBarField.get(playbackControlView);
                // SRC_IN tints the thumb with the progress color while keeping its shape.
                seekBar.getThumb()
                        .setColorFilter(getResources().getColor(R.color.color_progress), PorterDuff.Mode.SRC_IN);
                Drawable progressDrawable = seekBar.getProgressDrawable();
                LayerDrawable layerDrawable = (LayerDrawable) progressDrawable;
                int progressColor = getResources().getColor(R.color.color_progress);
                // 为进度条的第 1、2 层着色
                layerDrawable.getDrawable(1).setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
                layerDrawable.getDrawable(2).setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Only a player rebuilt after releasePlayer restores the saved window and position; a
            // position of C.TIME_UNSET falls back to the window's default position.
            if (isTimelineStatic) {
                if (playerPosition == C.TIME_UNSET) {
                    mPlayer.seekToDefaultPosition(playerWindow);
                } else {
                    mPlayer.seekTo(playerWindow, playerPosition);
                }
            }
            // A rebuilt player keeps the saved play-when-ready state.
            mPlayer.setPlayWhenReady(shouldAutoPlay);
            // A freshly built player has no source yet, so it needs one prepared.
            playerNeedsSource = true;
        }

        // A source is prepared only for a non-empty uri while one is needed; with a null or empty
        // uri the player stays without a source.
        if (!TextUtils.isEmpty(uri) && playerNeedsSource) {
            // Each source gets its own bandwidth meter and a user agent built from the app and
            // "ExoVideoPlayer".
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(this,
                    Util.getUserAgent(this, "ExoVideoPlayer"), bandwidthMeter);
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // With null handler and listener the source reports no load events to this activity.
            MediaSource videoSource = new ExtractorMediaSource(Uri.parse(uri),
                    mediaDataSourceFactory, extractorsFactory, null, null);
            // resetPosition and resetState are the inverse of isTimelineStatic, which
            // onItemClicked clears: a clicked video starts from its beginning.
            mPlayer.prepare(videoSource, !isTimelineStatic, !isTimelineStatic);
            playerNeedsSource = false;
        }


    }

    private void releasePlayer() {
        if (mPlayer != null) {
            // Saves play-when-ready and the current window, and keeps the position only for a
            // non-empty timeline whose window is seekable.
            shouldAutoPlay = mPlayer.getPlayWhenReady();
            playerWindow = mPlayer.getCurrentWindowIndex();
            playerPosition = C.TIME_UNSET;
            Timeline timeline = mPlayer.getCurrentTimeline();
            if (!timeline.isEmpty() && timeline.getWindow(playerWindow, window).isSeekable) {
                playerPosition = mPlayer.getCurrentPosition();
            }
            // Marks the saved state for restore, so the next initPlayer seeks back and prepares
            // without resetting position.
            isTimelineStatic = true;
            mPlayer.release();
            // Nulling the field is what makes the next initPlayer build a new player.
            mPlayer = null;
        }
    }

    /**
     * In landscape the player fills the parent on all four sides.
     */
    private void setPlayerLandLayoutParams() {
        ConstraintLayout.LayoutParams playerLayoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        playerLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        playerLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        playerLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        playerLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        mSimpleExoPlayerView.setLayoutParams(playerLayoutParams);
        LayoutParamsHelper.setParams(mTvCurrentProgram, new Rect(mWidthPixels, mWidthPixels, 0, 0));
    }

    /**
     * In portrait the player is pinned to the top at mVideoHeight, and the current program label
     * gets a Rect whose top is that same height.
     */
    private void setPlayerPortraitLayoutParams() {
        ConstraintLayout.LayoutParams playerLayoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, mVideoHeight);
        playerLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        playerLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        playerLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        mSimpleExoPlayerView.setLayoutParams(playerLayoutParams);
        LayoutParamsHelper.setParams(mTvCurrentProgram, new Rect(0, mVideoHeight, 0, 0));
    }

    @Override
    public void onOrientationLandscape() {
        // Swaps the force-not-fullscreen flag for fullscreen and hides the action bar before
        // laying out the player full size.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        mActionBar.hide();
        setPlayerLandLayoutParams();
        // 切换按钮状态
        mTBFullScreen.setChecked(false);
    }

    @Override
    public void onOrientationPortrait() {
        // The reverse of onOrientationLandscape: the status bar and action bar come back and the
        // player returns to its 16:9 height.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActionBar.show();
        setPlayerPortraitLayoutParams();
        // 切换按钮状态
        mTBFullScreen.setChecked(true);
    }

    @Override
    public void onLockState(boolean isLocked) {
        if (isLocked) {
            // A pending return to sensor rotation is cancelled so it cannot undo the lock.
            mMainHandler.removeMessages(MSG_LOCK_ROTATION);
            // BehaviorSubject replays its latest configuration on subscribe, so locking pins the
            // current orientation at once. If no configuration change has happened yet, nothing is
            // emitted until the next one. Each lock replaces, and so ends, the previous subscription.
            mLockSubscription.set(mBehaviorSubject.subscribe(configuration -> {
                setOrientation(configuration);
            }, Throwable::printStackTrace));
        } else {
            // Replacing the subscription with an empty one ends the lock subscriber before sensor
            // rotation is restored.
            mLockSubscription.set(Subscriptions.empty());
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Maps a configuration's orientation to a fixed requested orientation; any other value leaves
     * the request unchanged.
     */
    final void setOrientation(Configuration configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        // An empty timeline or a dynamic last window gives false, so a later rebuild prepares from
        // a reset position instead of seeking.
        isTimelineStatic = !timeline.isEmpty()
                && !timeline.getWindow(timeline.getWindowCount() - 1, window).isDynamic;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 播放结束后回到默认位置，并取消自动播放
        if (playbackState == ExoPlayer.STATE_ENDED) {
            // Seeks in the saved playerWindow, not the player's current window, and pauses so the
            // ended video does not restart on its own.
            mPlayer.seekToDefaultPosition(playerWindow);
            mPlayer.setPlayWhenReady(false);
        }

        // 准备完毕后设置手势
        if (playbackState == ExoPlayer.STATE_READY) {
            // Attached on each ready state, replacing the previous listener; returning false lets
            // the player view handle the touch as well.
            mSimpleExoPlayerView.setOnTouchListener((v, event) -> {
                mPlayerGestureView.onTouchEvent(event);
                return false;
            });
            mPlayerGestureView.setGestureListener(this);
            // The indicator manager needs the duration to show seek positions.
            mGestureViewManager.setDuration(mPlayer.getDuration());

        }

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // The first row is previewed automatically only once data exists, nothing has been clicked
        // yet, row 0 is the first visible row and Wi-Fi is connected.
        int firstVisibleItemPos = mLayoutManager.findFirstVisibleItemPosition();
        if (mAdapter != null && mAdapter.getPrevClicked() == -1 && firstVisibleItemPos == 0 && NetUtils.isWifiConnection(this)) {
            // Removing before posting collapses several attaches within 150 ms into a single
            // preview click.
            mRvVideo.removeCallbacks(mAutoPlayPreview);
            mRvVideo.postDelayed(mAutoPlayPreview, 150);

        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }

    @Override
    public void onSeekChanged(float seekPercent) {
        // The gesture fraction scales the full duration; at a duration of 600000 ms and position
        // 120000 ms, 0.1 gives 180000 ms, while -0.5 gives -180000 and is clamped to 0.
        long duration = mPlayer == null ? 0 : mPlayer.getDuration();
        long currentPosition = mPlayer == null ? 0 : mPlayer.getCurrentPosition();
        long newPosition = (long) (currentPosition + seekPercent * duration);
        if (newPosition > duration) {
            newPosition = duration;
        }
        if (newPosition < 0) {
            newPosition = 0;
        }
        mGestureViewManager.setPosition(newPosition);
    }

    @Override
    public void onVolumeChanged(int volumePercent) {
        // The first argument selects the indicator, 0 here for volume and 1 in onBrightChanged for
        // brightness, with the value scaled to a fraction of the maximum.
        mGestureViewManager.setProgress(0, (float) volumePercent / PlayerGestureView.MAX_VOLUME);
    }

    @Override
    public void onBrightChanged(int brightPercent) {
        mGestureViewManager.setProgress(1, (float) brightPercent / PlayerGestureView.MAX_BRIGHT);
    }

    @Override
    public void onActionUp(int gestureType) {
        // Only a horizontal scroll commits the position kept by the gesture manager; other
        // gestures only hide their indicators.
        if (gestureType == PlayerGestureView.GESTURE_SCROLL_HORIZONTAL) {
            mPlayer.seekTo(playerWindow, mGestureViewManager.getPosition());
        }
        mGestureViewManager.hideAll();
    }

    @Override
    public void onActionDown() {

    }

    @Override
    public void onBackPressed() {
        Configuration configuration = getResources().getConfiguration();
        // In landscape, back returns to portrait and releases the rotation lock instead of leaving
        // the activity.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mPlayerRotationLock.setLockState(false);
        } else {
            super.onBackPressed();
        }
    }

}
