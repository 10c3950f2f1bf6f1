/*
 * Hosts a compact now-playing bar (title, artist, artwork, previous, play/pause and next buttons,
 * thin progress strip) and an expanded player page in one layout. Playback results and status
 * events arrive through onResult and onStatus, update the bar's own views, and are then passed on
 * to the player page. Slide and state events from the sliding panel fade and hide the bar as the
 * panel opens, and are also forwarded to the page. Panel show/hide steps run only after
 * setSlidingUpPanel has stored a panel; until then they are skipped.
 */
package com.draravel.omnia.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.customview.widget.SlidingUpPanelLayout;

import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;

import unnamed.ArtworkCallback;
import unnamed.ArtworkLoader;
import unnamed.AppHelper;
import unnamed.AppUtils;
import unnamed.BackgroundTask;
import unnamed.BitUtils;
import unnamed.Completable;
import unnamed.ControlClickListener;
import unnamed.DrawableIds;
import unnamed.Executors2;
import unnamed.IndexedTimestamp;
import unnamed.LayoutIds;
import unnamed.MusicController;
import unnamed.PanelState;
import unnamed.PlaybackCallback3;
import unnamed.PlaybackEvent;
import unnamed.PlayPauseDrawable;
import unnamed.ResultListener2;
import unnamed.StringResources;
import unnamed.TintTouchFeedback;
import unnamed.ViewIds;
import unnamed.ViewTransitionCallback;

public class PlayerBar extends RelativeLayout implements ResultListener2, ViewTransitionCallback, Completable {

    public final TextView titleView;

    public final TextView artistView;

    public final ImageView albumArt;
    public final PlayPauseDrawable playPauseIcon;
    public final ImageView playButton;
    public final ProgressView progressView;

    public final PlayerPage playerPage;
    public final View playbackBar;
    /**
     * Used twice: once when a new song identity arrives, and again in onComplete for the song
     * already shown.
     */
    public final ArtworkLoader imageLoader;

    /**
     * Factor 2 gives 1 - (1 - x)^4, so the bar fades quickly at first: a slide offset of 0.5 maps
     * to 0.9375, which leaves the bar's alpha at 0.0625.
     */
    public final DecelerateInterpolator interpolator = new DecelerateInterpolator(2);
    /**
     * False until the first onResult, so that first call passes false to the play/pause transition
     * and every later call passes true.
     */
    public boolean initialized = false;

    /**
     * Null until setSlidingUpPanel is called, which is why each use checks for null first.
     */
    public SlidingUpPanelLayout slidingPanel;

    public PlayerBar(Context context) {
        this(context, null);
    }

    public PlayerBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.imageLoader = new ArtworkLoader(context);
        int accentColor = AppHelper.getAccentColor(context);
        int iconColor = AppHelper.resolveThemeColor(context, android.R.attr.textColorSecondary);
        Resources.Theme theme = context.getTheme();

        // Attaching to this view makes the inflated children our own, so the findViewById calls
        // below can only run after this line.
        LayoutInflater.from(context).inflate(LayoutIds.playback, this, true);

        titleView = this.findViewById(ViewIds.text1);
        titleView.setSelected(true);
        artistView = this.findViewById(ViewIds.text2);
        albumArt = this.findViewById(ViewIds.image);
        albumArt.setBackgroundColor(AppHelper.ensureDarkEnough(AppHelper.getPrimaryColor(getContext())));

        ImageView prevButton = this.findViewById(ViewIds.button1);

        playButton = this.findViewById(ViewIds.button2);
        ImageView nextButton = this.findViewById(ViewIds.button3);

        progressView = this.findViewById(ViewIds.progress);

        playerPage = this.findViewById(ViewIds.player);
        // The full page starts hidden, and only the slide and state callbacks below forward
        // anything to it.
        playerPage.setVisibility(View.INVISIBLE);

        playbackBar = this.findViewById(ViewIds.playback_bar);

        // Each control gets its own ControlClickListener with a distinct code: 0 for the whole
        // bar, 1 next, 2 previous, 3 play/pause.
        playbackBar.setOnClickListener(new ControlClickListener(this, 0));

        Drawable nextIcon = getResources().getDrawable(DrawableIds.ic_next_24dp, theme);
        TintTouchFeedback.attach(nextButton, nextIcon, iconColor, accentColor, true, null);
        nextButton.setContentDescription(context.getText(StringResources.next));
        nextButton.setOnClickListener(new ControlClickListener(this, 1));

        Drawable prevIcon = getResources().getDrawable(DrawableIds.ic_previous_24dp, theme);
        TintTouchFeedback.attach(prevButton, prevIcon, iconColor, accentColor, true, null);
        prevButton.setContentDescription(context.getText(StringResources.previous));
        prevButton.setOnClickListener(new ControlClickListener(this, 2));

        playPauseIcon = new PlayPauseDrawable(iconColor, accentColor);
        playButton.setImageDrawable(playPauseIcon);
        playButton.setContentDescription(context.getText(StringResources.play));
        playButton.setOnClickListener(new ControlClickListener(this, 3));

        // Runs last, because it needs progressView to be assigned already.
        updateColors();
    }

    public static MusicController musicControllerOf(PlayerBar bar) {
        return bar.getMusicController();
    }

    /**
     * Returns null when the hosting activity is not a MusicActivity, so callers must handle having
     * no controller.
     */
    private MusicController getMusicController() {
        Activity activity = AppUtils.getActivity(getContext());
        if (activity instanceof MusicActivity) {
            return ((MusicActivity) activity).musicService;
        } else {
            return null;
        }
    }

    @Override
    public final void onTransition(View panel, float slideOffset) {
        float interpolation = interpolator.getInterpolation(slideOffset);

        playbackBar.setAlpha(1 - interpolation);
        // onStateChange makes the bar INVISIBLE when expanded, so it must be made visible again as
        // soon as the panel is dragged back down.
        if (playbackBar.getVisibility() != View.VISIBLE) {
            playbackBar.setVisibility(VISIBLE);
        }
        if (playerPage != null) {
            playerPage.onTransition(panel, interpolation);
        }
    }

    @Override
    public final void onStateChange(View panel, PanelState previousState, PanelState newState) {
        // Only COLLAPSED and EXPANDED change the bar; any other state is just forwarded to the
        // page.
        if (newState == PanelState.COLLAPSED) {
            titleView.setSelected(true);

            playbackBar.setAlpha(1);
            playbackBar.setVisibility(VISIBLE);

        } else if (newState == PanelState.EXPANDED) {
            titleView.setSelected(false);

            playbackBar.setVisibility(View.INVISIBLE);
        }
        if (playerPage != null) {
            playerPage.onStateChange(panel, previousState, newState);
        }
    }

    public Song currentSong;

    public Album currentAlbum;

    @Override
    public final void onResult(IndexedTimestamp result) {
        PlaybackCallback3 onFinished = new PlaybackCallback3(this, 2);

        // The flag is read before it is set, so the very first result passes false.
        playPauseIcon.transition(initialized, onFinished);
        initialized = true;

        CharSequence description;
        // The button's spoken label describes the action a tap will take: "pause" while playing,
        // "play" otherwise.
        if (BitUtils.isPlaying(result.index)) {
            description = getContext().getText(StringResources.pause);
        } else {
            description = getContext().getText(StringResources.play);
        }
        playButton.setContentDescription(description);

        // A timestamp of -1 leaves the progress strip unchanged; any other value is divided by
        // 1000 the same way as the duration in onStatus, so 95500 gives 95.
        if (result.timestamp != -1) {
            int pos = (int) (result.timestamp / 1000);
            progressView.setProgress(pos);
        }

        if (playerPage != null) {
            playerPage.onResult(result);
        }

        // When result.index equals 2, the panel is hidden at once, without animation; onStatus
        // brings it back later.
        if (result.index == 2 && slidingPanel != null) {
            slidingPanel.setPanelState(PanelState.HIDDEN, false);
        }
    }

    @Override
    public final void onStatus(PlaybackEvent result) {
        Song current = (Song) result.song;
        // A null song returns early, so nothing is updated and the player page gets no status
        // either.
        if (current == null) return;

        boolean shouldLoadBitmap = false;
        // A song's identity is id plus modified. Only a new identity reloads artwork and resets
        // progress and album.
        if (this.currentSong == null || this.currentSong.id != current.id || this.currentSong.modified != current.modified) {
            shouldLoadBitmap = true;
            this.currentSong = current;

            titleView.setText(current.title);

            String artist = TextUtils.isEmpty(this.currentSong.artist) ?
                    getContext().getString(StringResources.unknown_artist) :
                    this.currentSong.artist;
            artistView.setText(artist);

            // Durations under 1000 give a max of 0, which ProgressView handles by its float
            // division.
            int max = (int) (this.currentSong.duration / 1000);
            progressView.setMax(max);
            progressView.setProgress(0);

            // The album is refreshed only here, so metadata-only updates keep the earlier album.
            currentAlbum = (Album) result.album;
        } else {
            // Same id and modified value but changed text, for example song 7 with a new title:
            // the labels update, while artwork, progress and album stay as they were.
            if (!TextUtils.equals(current.title, this.currentSong.title)
                    || !TextUtils.equals(current.album, this.currentSong.album)
                    || !TextUtils.equals(current.artist, this.currentSong.artist)) {

                this.currentSong = current;
                titleView.setText(current.title);

                String artist = TextUtils.isEmpty(this.currentSong.artist) ?
                        getContext().getString(StringResources.unknown_artist) :
                        this.currentSong.artist;
                artistView.setText(artist);
            }
        }

        if (shouldLoadBitmap) {
            // The callback is given the id of the song current at this moment, along with the
            // target view.
            this.imageLoader.loadSong(this.currentSong, currentAlbum, new ArtworkCallback(this, this.currentSong.id, albumArt), true);

            // Any earlier task that has not finished is cancelled with interruption allowed, so
            // only one cover task runs at a time.
            if (this.coverTask != null && this.coverTask.getStatus() != AsyncTask.Status.FINISHED) {
                this.coverTask.cancel(true);
            }

            this.coverTask = new BackgroundTask(this, currentSong);
            this.coverTask.executeOnExecutor(Executors2.executor, new Void[0]);
        }

        if (playerPage != null) {
            playerPage.onStatus(result);
        }

        // A new status brings a hidden panel back to its collapsed state, undoing the hide done in
        // onResult.
        if (slidingPanel != null && slidingPanel.getPanelState() == PanelState.HIDDEN) {
            slidingPanel.setPanelState(PanelState.COLLAPSED, false);
        }
    }

    public BackgroundTask coverTask;

    @Override
    public final void onComplete() {
        // Reloads artwork for the current song without touching text or progress; this is a no-op
        // before the first status arrives.
        if (this.albumArt != null && this.currentSong != null) {
            this.imageLoader.loadSong(this.currentSong, currentAlbum, new ArtworkCallback(this, this.currentSong.id, albumArt), true);
        }

        if (playerPage != null) {
            playerPage.onComplete();
        }
    }

    /**
     * The string is passed unchanged to the player page as a theme change; the bar itself does not
     * react to it.
     */
    public final void onInfoChanged(String info) {
        if (playerPage != null) {
            playerPage.onThemeChanged(info);
        }
    }

    public final void updateColors() {
        if (this.progressView != null) {
            boolean hasImage = AppHelper.hasBackgroundImage(getContext());
            int bg = this.progressView.getDefaultBackgroundColor();
            // With a background image set, the strip's default color gets the toolbar alpha;
            // otherwise the opaque default is used.
            if (hasImage) {
                bg = AppHelper.withAlpha(bg, AppHelper.getToolbarAlpha(getContext()));
            }
            this.progressView.setBackgroundColor(bg);
        }
    }

    /**
     * Both the bar and the page must know the panel, so the same reference is passed down.
     */
    public void setSlidingUpPanel(SlidingUpPanelLayout panel) {
        this.slidingPanel = panel;
        if (this.playerPage != null) {
            this.playerPage.setSlidingUpPanel(panel);
        }
    }
}
