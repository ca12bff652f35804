/*
 * Stand-in for ExoPlayer r2.1's PlaybackControlView (a player; only 2.14+ is served, with another
 * API). Own code written from the app's callers. Like the library's, it inflates the layout
 * "exo_playback_control_view" when the app's resources hold one (found by name, the way a
 * library layout is overridden) and takes its controls from the ids exo_play, exo_pause,
 * exo_progress (a SeekBar), exo_position and exo_duration; the controls the layout lacks (or all,
 * without a layout) are built in a bar along the bottom.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.Locale;

/**
 * Play/pause, position, progress bar and duration of a player; hides itself after a while.
 */
public class PlaybackControlView extends FrameLayout {

    /** How long the controls stay after the last interaction, in ms. */
    public static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;
    private static final int PROGRESS_MAX = 1000;

    private final View playButton;
    private final View pauseButton;
    private final TextView positionView;
    private final TextView durationView;
    private final SeekBar progressBar;
    private final ComponentListener componentListener = new ComponentListener();
    private final Runnable updateProgressAction = this::updateProgress;
    private final Runnable hideAction = this::hide;
    private ExoPlayer player;
    private boolean dragging;

    public PlaybackControlView(Context context) {
        this(context, null);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layout = getResources().getIdentifier("exo_playback_control_view", "layout", context.getPackageName());
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this);
        }
        View play = find("exo_play");
        View pause = find("exo_pause");
        View position = find("exo_position");
        View progress = find("exo_progress");
        View duration = find("exo_duration");

        LinearLayout bar = null;
        // Only play, pause, position, progress bar and duration are looked up or built here; the
        // library's controller also offers previous, next, rewind and fast-forward buttons, which
        // this stub lacks entirely.
        if (play == null || pause == null || !(position instanceof TextView)
                || !(progress instanceof SeekBar) || !(duration instanceof TextView)) {
            bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(0x98000000);
            addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (play == null) {
            play = button(bar, android.R.drawable.ic_media_play);
        }
        if (pause == null) {
            pause = button(bar, android.R.drawable.ic_media_pause);
        }
        if (!(position instanceof TextView)) {
            position = label(bar);
        }
        if (!(progress instanceof SeekBar)) {
            progress = new SeekBar(context);
            bar.addView(progress, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (!(duration instanceof TextView)) {
            duration = label(bar);
        }
        playButton = play;
        pauseButton = pause;
        positionView = (TextView) position;
        durationView = (TextView) duration;
        progressBar = (SeekBar) progress;
        progressBar.setMax(PROGRESS_MAX);
        ensureTrackAndThumb(progressBar);

        playButton.setOnClickListener(v -> {
            if (player != null) {
                if (player.getPlaybackState() == ExoPlayer.STATE_ENDED) {
                    player.seekToDefaultPosition();
                }
                player.setPlayWhenReady(true);
            }
            hideAfterTimeout();
        });
        pauseButton.setOnClickListener(v -> {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            hideAfterTimeout();
        });
        progressBar.setOnSeekBarChangeListener(componentListener);
        setVisibility(GONE);
        updateAll();
    }

    /** Controls player (null for none). */
    public void setPlayer(ExoPlayer player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }
        updateAll();
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    /** Shows the controls until DEFAULT_SHOW_TIMEOUT_MS after the last interaction. */
    public void show() {
        if (!isVisible()) {
            setVisibility(VISIBLE);
            updateAll();
        }
        hideAfterTimeout();
    }

    public void hide() {
        if (isVisible()) {
            setVisibility(GONE);
            removeCallbacks(updateProgressAction);
            removeCallbacks(hideAction);
        }
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isVisible()) {
            hideAfterTimeout();
        }
        updateAll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
    }

    private void hideAfterTimeout() {
        removeCallbacks(hideAction);
        if (isVisible()) {
            // The delay is always the fixed DEFAULT_SHOW_TIMEOUT_MS in this stub, while the
            // library lets each view set its own show timeout.
            postDelayed(hideAction, DEFAULT_SHOW_TIMEOUT_MS);
        }
    }

    private void updateAll() {
        boolean playing = player != null && player.getPlayWhenReady();
        playButton.setVisibility(playing ? GONE : VISIBLE);
        pauseButton.setVisibility(playing ? VISIBLE : GONE);
        updateProgress();
    }

    private void updateProgress() {
        removeCallbacks(updateProgressAction);
        if (!isVisible()) {
            return;
        }
        long duration = player == null ? C.TIME_UNSET : player.getDuration();
        long position = player == null ? 0 : player.getCurrentPosition();
        durationView.setText(format(duration));
        if (!dragging) {
            positionView.setText(format(position));
            int progress = progressFor(position, duration);
            progressBar.setProgress(progress);
            progressBar.setSecondaryProgress(progress);
        }
        progressBar.setEnabled(duration != C.TIME_UNSET && duration > 0);
        int state = player == null ? ExoPlayer.STATE_IDLE : player.getPlaybackState();
        if (state != ExoPlayer.STATE_IDLE && state != ExoPlayer.STATE_ENDED) {
            long delay = player.getPlayWhenReady() && state == ExoPlayer.STATE_READY
                    ? 1000 - (position % 1000) : 1000;
            postDelayed(updateProgressAction, delay);
        }
    }

    private static int progressFor(long position, long duration) {
        if (duration == C.TIME_UNSET || duration <= 0) {
            return 0;
        }
        return (int) Math.min(PROGRESS_MAX, position * PROGRESS_MAX / duration);
    }

    private long positionFor(int progress) {
        long duration = player == null ? C.TIME_UNSET : player.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration * progress / PROGRESS_MAX;
    }

    /** "m:ss", or "h:mm:ss" from an hour on; "--:--" when not known. */
    private static String format(long ms) {
        if (ms == C.TIME_UNSET || ms < 0) {
            return "--:--";
        }
        long seconds = (ms + 500) / 1000;
        long h = seconds / 3600;
        long m = (seconds / 60) % 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    private View find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private ImageButton button(LinearLayout bar, int icon) {
        ImageButton b = new ImageButton(getContext());
        b.setImageResource(icon);
        b.setBackgroundColor(Color.TRANSPARENT);
        bar.addView(b, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return b;
    }

    private TextView label(LinearLayout bar) {
        TextView t = new TextView(getContext());
        t.setTextColor(Color.WHITE);
        int pad = dp(4);
        t.setPadding(pad, 0, pad, 0);
        bar.addView(t, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return t;
    }

    /**
     * The bar is drawn as a track of three layers (background, secondary progress, progress) and
     * a thumb; when the theme gave it other drawables, these are built here.
     */
    private void ensureTrackAndThumb(SeekBar bar) {
        Drawable track = bar.getProgressDrawable();
        if (!(track instanceof LayerDrawable) || ((LayerDrawable) track).getNumberOfLayers() < 3) {
            LayerDrawable layers = new LayerDrawable(new Drawable[]{
                    new ColorDrawable(0x33FFFFFF),
                    new ClipDrawable(new ColorDrawable(0x66FFFFFF), Gravity.START, ClipDrawable.HORIZONTAL),
                    new ClipDrawable(new ColorDrawable(Color.WHITE), Gravity.START, ClipDrawable.HORIZONTAL)});
            layers.setId(0, android.R.id.background);
            layers.setId(1, android.R.id.secondaryProgress);
            layers.setId(2, android.R.id.progress);
            bar.setProgressDrawable(layers);
        }
        if (bar.getThumb() == null) {
            ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
            thumb.setIntrinsicWidth(dp(14));
            thumb.setIntrinsicHeight(dp(14));
            thumb.getPaint().setColor(Color.WHITE);
            bar.setThumb(thumb);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private final class ComponentListener implements ExoPlayer.EventListener, SeekBar.OnSeekBarChangeListener {

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateAll();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            updateProgress();
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }

        @Override
        public void onPositionDiscontinuity() {
            updateProgress();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                positionView.setText(format(positionFor(progress)));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            dragging = true;
            removeCallbacks(hideAction);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            dragging = false;
            if (player != null) {
                player.seekTo(positionFor(seekBar.getProgress()));
            }
            hideAfterTimeout();
        }
    }
}
