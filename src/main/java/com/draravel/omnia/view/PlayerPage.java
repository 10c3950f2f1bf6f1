/*
 * Full-screen player view that slides over the app. It inflates one of two layouts and wires the
 * transport buttons, seek slider, album-art pager, toolbar menu and lyrics panel, then keeps them
 * in step with the music service of the hosting MusicActivity. Progress ticks arrive in onResult,
 * which moves the slider, flips the play/pause drawable and picks the current synced lyric line;
 * onStatus resyncs the pager's copy of the play queue and calls setSong for the new track. The
 * hosting sliding panel drives onTransition and onStateChange, which fade the page, recolor the
 * system bars and start the media-info and load tasks once expanded. Every view field is filled in
 * initViews, which the constructor runs and which runs again when the orientation changes.
 */
package com.draravel.omnia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.customview.widget.SlidingUpPanelLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draravel.omnia.MainActivity;
import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.fragment.TagSongFragment;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.LayoutIds;
import unnamed.StringUtils;
import unnamed.MediaLoadTask;
import unnamed.GestureListener;
import unnamed.Completable;
import unnamed.ColorIds;
import unnamed.ColorUtils;
import unnamed.AlbumArtistLookupTask;
import unnamed.BassPlayer;
import unnamed.Executors2;
import unnamed.ArtworkLoader;
import unnamed.DimenIds;
import unnamed.StringResources;
import unnamed.EasingInterpolator;
import unnamed.ActionHandler;
import unnamed.LyricLine;
import unnamed.DialogClickListener;
import unnamed.DrawableIds;
import unnamed.Lyrics;
import unnamed.PlayPauseDrawable;
import unnamed.StyleRes;
import unnamed.IndexedTimestamp;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.SleepTimerDialog;
import unnamed.SetAsRingtoneDialog;
import unnamed.ViewIds;
import unnamed.DatabaseHolder;
import unnamed.AppHelper;
import unnamed.MusicController;
import unnamed.ViewTintHelper;
import unnamed.AlbumLoadTask;
import unnamed.ClickListener2;
import unnamed.ResultListener2;
import unnamed.PlayerTouchListener;
import unnamed.AppUtils3;
import unnamed.ViewTransitionCallback;
import unnamed.ToggleMenuListener;
import unnamed.PanelState;
import unnamed.PendingRingtone;
import unnamed.ContextHelper;
import unnamed.PlayerHolder;
import unnamed.MenuClickListener;
import unnamed.AnimationListener;
import unnamed.RingtoneUris;
import unnamed.PendingRingtone;
import unnamed.PlaybackCallback3;
import unnamed.DeleteSongDialog;
import unnamed.PlaybackEvent;
import unnamed.BitUtils;
import unnamed.PageChangeListener2;
import unnamed.ButtonClickListener;
import unnamed.TintTouchFeedback;
import unnamed.PlaybackListener;
import unnamed.PlayerPagerAdapter;
import unnamed.AudioInfoLoader;
import unnamed.ActionDialog;
import unnamed.Logger2;
import unnamed.ProgressListener;

/**
 * Player page that acts as progress receiver, playback-status listener, sliding-panel callback,
 * toolbar menu handler and completion target for the artwork refresh, so helper objects built with
 * `this` can call back into it.
 */
public class PlayerPage extends FrameLayout implements
        ResultListener2,
        PlaybackListener,
        ViewTransitionCallback,
        MenuClickListener,
        Completable {

    /**
     * Shared by every instance; onTransition feeds it 1 - slideOffset to shape how fast the status
     * and navigation bar colors fade.
     */
    public static final EasingInterpolator FADE_INTERPOLATOR = new EasingInterpolator(2);
    
    /**
     * Primary theme color blended toward black with a 0.125 ratio, fixed at construction. It is
     * the navigation bar color while collapsed, the landscape spacer fill, and one end of the
     * blend in onTransition.
     */
    public final int backgroundColor;
    /**
     * Orientation the current views were built for. onConfigurationChanged compares against it to
     * decide whether to rebuild.
     */
    public int orientation;

    /**
     * Panel state manager
     */
    public PanelState panelState;

    /**
     * Artwork loader
     */
    public final ArtworkLoader artworkLoader;

    /**
     * Assigned outside this class; nothing here reads it.
     */
    public ProgressListener progressListener;

    /* views */

    public Toolbar toolbar;
    /**
     * Hidden on creation and while dragging; faded back in by a 200 ms animation when the panel
     * expands.
     */
    public View toolbarPanel;
    /**
     * Slider measured in whole seconds: setSong sets its max to the duration divided by 1000, and
     * onResult skips updates while its touching flag is set.
     */
    public SliderView seekBar;
    public TextView titleView;
    public TextView artistView;
    public TextView albumView;
    public TextView trackCounterView;
    public TextView currentTimeView;
    public TextView durationView;
    public TextView mediaTitleView;
    /**
     * May be null in a layout that lacks it, so every use is null-checked.
     */
    public TextView dacView;
    /**
     * Falls back to mediaTitleView when the layout has no dedicated panel.
     */
    public View mediaPanel; // Container of media info for easy visibility control

    public ImageView shuffleButton;
    public ImageView playPauseButton;
    public ImageView repeatButton;
    public FloatingActionButton playingQueueFab;
    public View lyricsPanel;
    /**
     * Holds the plain-text lyrics; shown instead of lyricsView when lyricsText is non-empty.
     */
    public View lyricsScroller;
    public TextView lyricsTextView;
    /**
     * Draws synced lyrics; onResult writes its currentLine and invalidates it on every progress
     * tick while it is visible.
     */
    public LyricsView lyricsView;
    /**
     * Shown only when the speed setting is on and the service's player is a BassPlayer; see
     * updateSpeedLabel.
     */
    public View speedContainer;
    public TextView speedView;

    /* buttons state */

    public Drawable shuffleIcon;
    /**
     * Used for both the repeat-all state and the off state; updateRepeatButton tells them apart by
     * tint and the enabled flag.
     */
    public Drawable loopIcon;
    public Drawable loopOneIcon;
    
    /**
     * accentColor at 60% alpha, used for shuffle and repeat when they are off.
     */
    public int dimColor;
    /**
     * Holds the theme's secondary text color, not the accent: it is the normal icon tint and the
     * play/pause drawable's first color.
     */
    public int accentColor;
    /**
     * Holds the theme accent color, passed as the second color to every TintTouchFeedback and the
     * play/pause drawable.
     */
    public int textColor;

    /**
     * Current playing song, will be set in {@link #setSong(Album, Song, boolean)}
     */
    public Song currentSong;

    /**
     * Current playing album
     */
    public Album currentAlbum;

    /**
     * Lyrics text if exists
     */
    public String lyricsText;

    /**
     * Lyrics object if exists
     */
    public Lyrics lyrics;

    /**
     * The play pause drawable that can animate
     */
    public PlayPauseDrawable playPauseDrawable;

    /**
     * The pager holds the album art of songs in the queue
     */
    public ViewPager viewPager;

    /**
     * Null until the first updateQueue, and reset to null before views are rebuilt so a fresh
     * adapter is made for the new pager.
     */
    public PlayerPagerAdapter pagerAdapter;

    /**
     * Current playing index among play queue of the music controller service
     */
    public int currentIndex = -1;

    /**
     * Use to pass message between this page and the playing controller
     */
    private MusicController getMusicController() {
        // Only a MusicActivity host exposes the service; any other context yields null, and every
        // caller checks for that before casting to MusicService.
        Activity activity = AppUtils.getActivity(getContext());
        if (activity instanceof MusicActivity) {
            return ((MusicActivity) activity).musicService;
        }
        return null;
    }

    /**
     * Last play state reported by the service; onResult animates the play/pause drawable only when
     * a tick changes it.
     */
    public boolean playing;
    /**
     * Latest position in milliseconds from onResult; -1 means unknown and stops the time label,
     * slider and lyric line from moving.
     */
    public long currentPosition = -1L;
    /**
     * White only until updateColors runs at the end of initViews; then it holds the theme
     * background or a darkened version of it.
     */
    public int navigationBarColor = Color.WHITE;
    /**
     * Makes sure the light-navigation flag is cleared once per drag instead of on every DRAGGING
     * callback; reset on collapse and on expand.
     */
    public boolean wasDragging = false;
    /**
     * Set only on API 26 and up with a light theme; it decides whether expand turns on the
     * light-navigation flag.
     */
    public boolean lightNavigationBar = false;

    /**
     * Panel used to controls the behavior of this page.
     */
    public SlidingUpPanelLayout slidingPanel;

    /**
     * Built in initViews around a GestureListener that gets this page; PlayerTouchListener objects
     * hold the page and can reach it through this field.
     */
    public GestureDetector gestureDetector;

    /**
     * Created on the thread that builds the view, so posted work runs on that thread.
     */
    public final Handler handler = new Handler();

    /**
     * True only while updateQueue swaps the adapter data and repositions the pager.
     */
    public boolean updatingQueue;

    /** A ringtone change waiting for the write-settings permission; MainActivity applies it. */
    public PendingRingtone pendingRingtone;

    public PlayerPage(Context context) {
        // Each constructor ends in the three-argument one, so initViews runs however the view is
        // created.
        this(context, null);
    }

    public PlayerPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here: orientation, artworkLoader and backgroundColor must be set before
     * initViews, which paints the landscape spacer with backgroundColor.
     */
    public PlayerPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Remember the initial orientation
        orientation = context.getResources().getConfiguration().orientation;
        artworkLoader = new ArtworkLoader(context);
        backgroundColor = ColorUtils.blendColors(AppHelper.getPrimaryColor(context), 0.125f, Color.BLACK);

        initViews(context);
    }

    /**
     * Static route for helper classes to reach the private controller lookup; the result may be
     * null.
     */
    public static MusicController musicControllerOf(PlayerPage page) {
        return page.getMusicController();
    }

    /**
     * Opens the system screen where the user can allow this app to change system settings. The
     * result goes to the host activity under request code 1012; any failure shows the
     * operation_failed error instead of throwing.
     */
    public static void requestWriteSettings(PlayerPage page) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package: URI narrows the settings screen to this app instead of listing every
            // app.
            intent.setData(Uri.parse("package:" + page.getContext().getPackageName()));
            Activity activity = AppUtils.getActivity(page.getContext());
            // No activity in the context chain means no screen can be started, so the call quietly
            // does nothing.
            if (activity != null) {
                activity.startActivityForResult(intent, 1012);
            }
        } catch (Throwable e) {
            AppUtils.showErrorResource(page.getContext(), StringResources.operation_failed, e, true);
        }
    }

    /**
     * Get the database helper of the parent activity.
     */
    private SQLiteOpenHelper getSQLiteOpenHelper() {
        // Null when the host activity is not a DatabaseHolder; the favorite calls receive whatever
        // this returns.
        Activity activity = AppUtils.getActivity(getContext());
        if (activity instanceof DatabaseHolder) {
            return ((DatabaseHolder) activity).getDatabaseHelper();
        }
        return null;
    }

    /**
     * Turns a queue index into a pager item with no scroll animation. For example, with a 3-song
     * queue, index 0 selects item 1; with a single song, index 0 selects item 0.
     */
    private void setCurrentItem(int position) {
        // Pager positions are offset by one when there're 2 or more items in the pager
        if (pagerAdapter.songs.size() > 1) {
            viewPager.setCurrentItem(position + 1, false);
        } else {
            viewPager.setCurrentItem(position, false);
        }
    }

    // ViewTransitionCallback
    @Override
    public final void onTransition(View slidingItem, float slideOffset) {
        // slideOffset goes from 0 to 1 as the panel opens, so the page fades in step with the
        // drag.
        setAlpha(slideOffset);

        // The page is made INVISIBLE on collapse, so the first movement of a drag must show it
        // again before the alpha can matter.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        int color = getResources().getColor(ColorIds.statusBarColor);
        // At full expansion the interpolator gets 0, and at full collapse it gets 1, so the status
        // bar color's alpha follows the panel's position in reverse.
        setStatusBarColor(AppHelper.withAlpha(color, FADE_INTERPOLATOR.getInterpolation(1 - slideOffset)));

        // Blends the collapsed navigation color (backgroundColor) toward the expanded one
        // (navigationBarColor) by the same interpolated amount, so both bars change together.
        int color2 = ColorUtils.blendColors(backgroundColor, 1 - FADE_INTERPOLATOR.getInterpolation(1 - slideOffset), navigationBarColor);
        Activity activity = AppUtils.getActivity(getContext());
        if (activity != null) {
            activity.getWindow().setNavigationBarColor(color2);
        }
    }

    // ViewTransitionCallback
    @Override
    public final void onStateChange(View panel, PanelState oldState, PanelState newState) {
        // Local copies of the three states; other states, and the null state from initViews, only
        // reach the common tail at the end of the method.
        final PanelState stateCollapsed = PanelState.COLLAPSED;
        final PanelState stateExpanded = PanelState.EXPANDED;
        final PanelState stateDragging = PanelState.DRAGGING;

        if (newState == stateCollapsed) {
            // Clearing selection stops the marquee scrolling of the long text views while the page
            // is hidden.
            titleView.setSelected(false);
            albumView.setSelected(false);
            artistView.setSelected(false);
            mediaTitleView.setSelected(false);

            int color = getResources().getColor(ColorIds.statusBarColor);
            setStatusBarColor(color);
            Activity activity = AppUtils.getActivity(getContext());
            if (activity != null) {
                activity.getWindow().setNavigationBarColor(backgroundColor);
            }

            wasDragging = false;

            // The light-navigation flag only applies to the page's own background, so it is
            // cleared when the bar goes back to backgroundColor.
            if (lightNavigationBar) {
                setLightNavigationBar(false);
            }

            // INVISIBLE instead of GONE keeps the layout measured, so the next drag only needs to
            // flip visibility.
            setVisibility(INVISIBLE);

            mediaTitleView.setVisibility(INVISIBLE);

            if (dacView != null) {
                dacView.setVisibility(INVISIBLE);
            }


        } else if (newState == stateExpanded) {

            setVisibility(VISIBLE);
            setAlpha(1);

            // Selecting the text views starts their marquee scrolling while the page is fully
            // shown.
            titleView.setSelected(true);
            albumView.setSelected(true);
            artistView.setSelected(true);
            mediaTitleView.setSelected(true);

            playingQueueFab.show();

            setStatusBarColor(Color.TRANSPARENT);
            Activity activity = AppUtils.getActivity(getContext());
            if (activity != null) {
                activity.getWindow().setNavigationBarColor(navigationBarColor);
            }

            wasDragging = false;

            if (lightNavigationBar) {
                setLightNavigationBar(true);
            }

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200);
            // The listener receives this page and mode 0; the animation itself takes the hidden
            // toolbar panel from transparent to opaque in 200 ms.
            alphaAnimation.setAnimationListener(new AnimationListener(this, 0));

            toolbarPanel.startAnimation(alphaAnimation);

            // Media info and the load task for the song's path run only once expanded and only
            // when a song is known; setSong starts them too when the change happens while
            // expanded.
            if (currentSong != null) {
                AudioInfoLoader audioInfoLoader = new AudioInfoLoader(getContext(), mediaTitleView, dacView, currentSong);
                audioInfoLoader.executeOnExecutor(Executors2.executor);

                MediaLoadTask mediaLoadTask = new MediaLoadTask(this, currentSong.path);
                mediaLoadTask.executeOnExecutor(Executors2.executor);
            }

        } else if (newState == stateDragging) {

            // While dragging, the toolbar, FAB, lyrics and media-info views are hidden so only the
            // artwork and controls move with the panel.
            playingQueueFab.hide();

            toolbarPanel.setVisibility(INVISIBLE);
            lyricsScroller.setVisibility(INVISIBLE);
            lyricsView.setVisibility(INVISIBLE);
            mediaTitleView.setVisibility(INVISIBLE);

            if (dacView != null) {
                dacView.setVisibility(INVISIBLE);
            }

            // The first DRAGGING callback of a gesture clears the light-navigation flag; later
            // ones in the same drag skip it.
            if (!wasDragging) {
                wasDragging = true;

                if (lightNavigationBar) {
                    setLightNavigationBar(false);
                }
            }
        }

        if (newState == stateExpanded) {
            // If expanding, then go lookup the lyrics if needed.
            if (currentSong != null) {
                MediaLoadTask mediaLoadTask = new MediaLoadTask(this, currentSong.path);
                mediaLoadTask.executeOnExecutor(Executors2.executor);
            }
        } else {
            // If collapsing
            if (lyricsPanel != null && lyricsPanel.getVisibility() == VISIBLE) {
                lyricsPanel.setVisibility(INVISIBLE);
            }
        }

        // Saved so that initViews, through its last call, can reapply the same state after a
        // rebuild.
        this.panelState = newState;
    }

    /**
     * On API 26 and up, sets or clears only the light-navigation-bar bit in the decor view's flags
     * and leaves the other system UI bits alone. Older versions do nothing.
     */
    public final void setLightNavigationBar(boolean set) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Activity activity = AppUtils.getActivity(getContext());
            if (activity != null) {
                Window window = activity.getWindow();
                int flags = window.getDecorView().getSystemUiVisibility();
                // Clearing first makes the call idempotent: set=false always ends with the bit
                // off, set=true with it on.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                if (set) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
                window.getDecorView().setSystemUiVisibility(flags);
            }
        }
    }

    // ResultListener2
    @Override
    public final void onResult(IndexedTimestamp indexedTimestamp) {
        // Each tick bundles a millisecond position with an index field whose bits carry the play
        // state.
        currentPosition = indexedTimestamp.timestamp;

        // While the user drags the slider, ticks leave the time label and slider alone so they do
        // not fight the finger.
        if (!seekBar.touching && currentPosition != -1) {
            currentTimeView.setText(AppUtils.formatDuration(currentPosition));
            seekBar.setValue((int) (indexedTimestamp.timestamp / 1000));
            // Computes the spoken percentage only when the position is within the slider's range.
            // Example: max 200 s and position 50,000 ms give 50000 / 200000 * 100 + 0.5 = 25.5,
            // truncated to 25%.
            if (seekBar.getMax() * 1000 >= indexedTimestamp.timestamp) {
                int percent = (int) ((float) indexedTimestamp.timestamp / (seekBar.getMax() * 1000) * 100 + 0.5f);
                seekBar.setContentDescription(getContext().getString(StringResources.seek_bar) + " " + percent + "%");
            }
        }

        boolean newPlaying = BitUtils.isPlaying(indexedTimestamp.index);

        // Only a change of play state animates the drawable, so steady ticks cost nothing here.
        if (newPlaying != playing) {
            this.playing = newPlaying;
            playPauseDrawable.animate(true, new PlaybackCallback3(this, 0));
            playPauseButton.setContentDescription(playing ? getContext().getText(StringResources.pause) :
                    getContext().getText(StringResources.play));
        }

        // Also need to update the lyrics view
        if (lyricsView != null && lyricsView.getVisibility() == VISIBLE) {
            Lyrics lyric = lyricsView.lyrics;
            if (lyric != null) {
                ArrayList<LyricLine> lines = lyric.lines;
                // Find the last line that has started at the current position
                int line = -2;
                if (!lines.isEmpty()) {
                    if (currentPosition >= 0L && lines.get(0).time + lyric.offset <= currentPosition) {
                        line = lines.size() - 1;
                        for (int i = 0; i < lines.size() - 1; i++) {
                            if (lines.get(i + 1).time + lyric.offset > currentPosition) {
                                line = i;
                                break;
                            }
                        }
                    } else {
                        line = -1;
                    }
                }
                lyricsView.currentLine = line;
                // Caps the index at the last line. The -2 of an empty lyric is not changed, since
                // -2 >= -1 is false.
                if (line >= lyricsView.lyrics.lines.size() - 1) {
                    lyricsView.currentLine = lyricsView.lyrics.lines.size() - 1;
                }
                lyricsView.invalidate();
            }
        }


        // Shuffle and repeat are read from the service on every tick, so changes made outside this
        // page show up within one tick.
        MusicController controller = getMusicController();

        if (controller != null) {
            MusicService service = (MusicService) controller;
            updateShuffleButton(service.shuffleEnabled);
            updateRepeatButton(service.repeatMode.getValue());
        }


    }

    // PlaybackListener
    @Override
    public final void onStatus(PlaybackEvent event) {
        MusicController control = getMusicController();
        if (control != null) {
            boolean somethingChanged = false;

            // Checks whether the pager's snapshot still matches the service's queue: a missing
            // snapshot, a size difference, or any slot holding a different object (compared by
            // identity) triggers a full updateQueue.
            ArrayList<Song> songs = pagerAdapter == null ? null : pagerAdapter.songs;
            if (songs == null) {
                somethingChanged = true;
            } else {
                ArrayList<Song> playQueue = ((MusicService) control).playQueue;
                if (playQueue == null || songs.size() != playQueue.size()) {
                    somethingChanged = true;
                } else {
                    for (int i = 0; i < songs.size(); i++) {
                        if (songs.get(i) != playQueue.get(i)) {
                            somethingChanged = true;
                            break;
                        }
                    }
                }
            }

            if (somethingChanged) {
                updateQueue();
            }
        }

        // Runs whether or not a controller exists. setSong ignores a null song and only refreshes
        // tags when the same song is reported again.
        setSong((Album) event.album, (Song) event.song, false);
        // event.index is zero-based. For example, index 2 of 10 shows "3/10".
        trackCounterView.setText(String.format("%d/%d", event.index + 1, event.total));
    }

    /**
     * The translucent-status flag has to be cleared and the draw-system-bar-backgrounds flag set,
     * or the window ignores setStatusBarColor.
     */
    public final void setStatusBarColor(int color) {
        Activity activity = AppUtils.getActivity(getContext());
        if (activity != null) {
            Window window = activity.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(color);
        }
    }

    // Completable
    @Override
    public final void onComplete() {
        // Refresh artwork.
        if (viewPager != null) {
            // Only the pager's existing child views are refreshed; pages built later get their
            // artwork from the adapter.
            int count = viewPager.getChildCount();

            boolean showArtwork = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(
                    "showArtwork", true);

            for (int i = 0; i < count; i++) {
                View child = viewPager.getChildAt(i);
                // Only image children tagged with their Song are touched; other children are
                // skipped.
                if (child instanceof ImageView && child.getTag() instanceof Song) {
                    ImageView albumart = (ImageView) child;
                    // With the showArtwork preference off (it defaults to on), every page shows
                    // the placeholder instead of loading artwork.
                    if (showArtwork) {
                        Song song = (Song) child.getTag();
                        artworkLoader.requestSongArtwork(song, null, null, albumart, DrawableIds.img_album_full, false, Executors2.executor);
                    } else {
                        albumart.setImageResource(DrawableIds.img_album_full);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the whole menu from scratch, so it can be called again after each song change or
     * favorite toggle without duplicating items. A null toolbar is ignored.
     */
    public final void setupToolbarMenu(Toolbar toolbar) {

        if (toolbar == null) {
            return;
        }

        Menu menu = toolbar.getMenu();
        // Clearing first is what keeps repeated calls from stacking copies of every item.
        menu.clear();

        final int secondaryColor = AppHelper.resolveThemeColor(getContext(), android.R.attr.textColorSecondary);

        // cast menu items
        try {
            // In landscape the icons sit on a themed background, so they take the secondary text
            // color; in portrait they are white over the artwork frame.
            int color;
            if (isLandscape()) {
                color = secondaryColor;
            } else {
                color = Color.WHITE;
            }
            // The cast item is optional: any failure while adding it is reported and the rest of
            // the menu is still built.
            AppUtils2.addCastMenuItem(getContext(), menu, color);
        } catch (Throwable t) {
            Logger2.reportException(t);
        }

        // add favorite menu item
        boolean isFavorite = false;
        if (currentSong != null) {
            // The favorite state is read from the database on every rebuild, so the title and icon
            // reflect the stored value.
            isFavorite = ContextHelper.isFavorite(getSQLiteOpenHelper(), currentSong.path);
        }

        MenuItem favorite = menu.add(Menu.NONE, ViewIds.menu_favorite, 0,
                isFavorite ? StringResources.remove_from_favorites : StringResources.add_to_favorites);
        favorite.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        int favoriteIconId = isFavorite ? DrawableIds.ic_favorite_24dp : DrawableIds.ic_favorite_border_24dp;
        if (isLandscape()) {
            favorite.setIcon(AppHelper.tintDrawable(favoriteIconId, secondaryColor, getContext()));
        } else {
            favorite.setIcon(favoriteIconId);
        }

        // share menu item
        MenuItem share = menu.add(Menu.NONE, ViewIds.menu_share, 0, StringResources.share);
        int density = getResources().getDisplayMetrics().densityDpi;
        // On low, medium and high density screens, share goes to the overflow to save room; every
        // other density keeps it on the toolbar.
        if (density == DisplayMetrics.DENSITY_MEDIUM || density == DisplayMetrics.DENSITY_HIGH || density == DisplayMetrics.DENSITY_LOW) {
            share.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        } else {
            share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        if (isLandscape()) {
            share.setIcon(AppHelper.tintDrawable(DrawableIds.ic_share_24dp, secondaryColor, getContext()));
        } else {
            share.setIcon(DrawableIds.ic_share_24dp);
        }

        // lyrics menu
        if (!TextUtils.isEmpty(lyricsText) || lyrics != null) {
            MenuItem item = menu.add(Menu.NONE, ViewIds.menu_lyrics, 0, StringResources.lyrics);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (isLandscape()) {
                item.setIcon(AppHelper.tintDrawable(DrawableIds.ic_lyrics_24dp, secondaryColor, getContext()));
            } else {
                item.setIcon(DrawableIds.ic_lyrics_24dp);
            }
        }

        // artist menu
        if (currentSong != null && !TextUtils.isEmpty(currentSong.artist) && !"<various>".equals(currentSong.artist)) {
            MenuItem artist = menu.add(Menu.NONE, ViewIds.menu_artist, 0, StringResources.artist);
            artist.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        // album menu
        if (currentSong != null && !TextUtils.isEmpty(currentSong.album)) {
            MenuItem album = menu.add(Menu.NONE, ViewIds.menu_album, 0, StringResources.album);
            album.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        // add to playlist
        MenuItem add2Playlist = menu.add(Menu.NONE, ViewIds.menu_add2playlist, 0, StringResources.add_to_playlist);
        add2Playlist.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        // details menu
        MenuItem details = menu.add(Menu.NONE, ViewIds.menu_details, 0, StringResources.details);
        details.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        // edit tag
        MenuItem editTag = menu.add(Menu.NONE, ViewIds.menu_edit_tag, 0, StringResources.edit_tags);
        editTag.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        // set as ringtone
        MenuItem setAs = menu.add(Menu.NONE, ViewIds.menu_set_as, 0, StringResources.set_as);
        setAs.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        // sleep timer
        MenuItem timer = menu.add(Menu.NONE, ViewIds.menu_timer, 0, StringResources.sleep_timer);
        timer.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        // Checkable toggle for the media info line. Its checked state comes from the mediaInfo
        // preference, which defaults to true like the read in initViews.
        MenuItem displayInfo = menu.add(Menu.NONE, ViewIds.menu_media_info, 0, StringResources.media_info);
        displayInfo.setCheckable(true);
        displayInfo.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        displayInfo.setOnMenuItemClickListener(new ToggleMenuListener(this, 0));

        boolean display = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("mediaInfo", true);
        displayInfo.setChecked(display);

        // Checkable toggle for the speed label, backed by the speedInfo preference, which
        // updateSpeedLabel also reads with the same default.
        MenuItem speedInfo = menu.add(Menu.NONE, ViewIds.menu_speed, 0, StringResources.speed);
        speedInfo.setCheckable(true);
        speedInfo.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        speedInfo.setOnMenuItemClickListener(new ToggleMenuListener(this, 1));

        boolean showSpeed = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("speedInfo", true);
        speedInfo.setChecked(showSpeed);

        // delete
        MenuItem delete = menu.add(Menu.NONE, ViewIds.menu_delete, 0, StringResources.delete);
        delete.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        // Set last so that this page handles every item without its own click listener; the two
        // toggles keep their ToggleMenuListener.
        toolbar.setOnMenuItemClickListener(this);

    }


    // MenuClickListener
    @Override
    public final void onThemeChanged(String theme) {
        // Reload media info on Android 14 and newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Restarts the media-info loader for the current song so its text is regenerated after
            // the theme switch.
            if (currentSong != null) {
                new AudioInfoLoader(getContext(), mediaTitleView, dacView, currentSong).executeOnExecutor(Executors2.executor);
            }
        }
    }

    /**
     * Inflates the layout into this view and fills every view field, then applies colors and the
     * saved panel state. It runs from the constructor and again from onConfigurationChanged after
     * removeAllViews, so it must not rely on anything earlier views set.
     */
    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Tall portrait screens get the vertical layout; every other shape uses the standard one.
        if (AppUtils.isTallPortrait(getResources())) {
            inflater.inflate(LayoutIds.player_vert, this, true);
        } else {
            inflater.inflate(LayoutIds.player, this, true);
        }

        int orientation = getResources().getConfiguration().orientation;
        final boolean portrait = orientation == Configuration.ORIENTATION_PORTRAIT;

        // Spacer sized to the status bar height. It is transparent in portrait and filled with
        // backgroundColor otherwise.
        View landSpacing = findViewById(ViewIds.land_spacing);
        landSpacing.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                AppHelper.getStatusBarHeight(getResources())));
        if (portrait) {
            landSpacing.setBackgroundColor(Color.TRANSPARENT);
        } else {
            landSpacing.setBackgroundColor(backgroundColor);
        }

        // toolbar
        toolbar = findViewById(ViewIds.toolbar);
        // In landscape the back arrow is tinted with the secondary text color to match the menu
        // icons; in portrait it keeps its own color.
        if (isLandscape()) {
            toolbar.setNavigationIcon(AppHelper.tintDrawable(DrawableIds.ic_back_24dp,
                    AppHelper.resolveThemeColor(getContext(), android.R.attr.textColorSecondary), getContext()));
        } else {
            toolbar.setNavigationIcon(DrawableIds.ic_back_24dp);
        }
        toolbar.setOnMenuItemClickListener(new AppUtils3());

        toolbar.setNavigationOnClickListener(new ClickListener2(this, 5));

        if (AppHelper.isLightTheme(getContext())) {
            toolbar.setPopupTheme(StyleRes.ThemeOverlay_AppCompat_Light);
        } else {
            toolbar.setPopupTheme(StyleRes.ThemeOverlay_AppCompat_Dark);
        }

        setupToolbarMenu(toolbar);

        toolbarPanel = findViewById(ViewIds.toolbarPanel);
        toolbarPanel.setVisibility(INVISIBLE);

        /* cover art frame */
        View frameLayout = findViewById(ViewIds.frame);

        // In portrait the art frame is made square when there is room. Heights are in dp; the
        // min-height dimension is converted back to dp by dividing by density.
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            int width = config.screenWidthDp;
            int width2 = getResources().getDisplayMetrics().widthPixels;
            int height = config.screenHeightDp;
            float density = getResources().getDisplayMetrics().density;
            int minHeight = (int) (getResources().getDimension(
                    DimenIds.portrait_min_content_height) / density + 0.5);
            // On very tall screens (height more than twice the width) the lower half is reserved
            // for content. Example: 360 x 800 dp gives minHeight 400, so maxHeight is 400; that is
            // at least 360, so the frame becomes a square of the pixel width.
            if (height > width * 2) {
                minHeight = (int) (height / 2f + 0.5);
            }

            // Otherwise the frame is the full width and shorter than square. Example: 360 x 640 dp
            // with a 300 dp minimum leaves 340 dp, which is less than 360, so the height becomes
            // 340 * density pixels, for example 1020 at density 3.
            int maxHeight = height - minHeight;
            if (maxHeight >= width) {
                // Set size to square
                frameLayout.getLayoutParams().width = width2;
                frameLayout.getLayoutParams().height = width2;
            } else {
                frameLayout.getLayoutParams().width = width2;
                frameLayout.getLayoutParams().height = (int) (maxHeight * density + 0.5);
            }
        }

        // ViewPager with album arts
        viewPager = findViewById(ViewIds.pager);
        // Keeps two art pages on each side alive, so swiping to a neighbor needs no new inflation.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new PageChangeListener2(this));

        // track / artist / album names
        titleView = findViewById(ViewIds.text1);

        artistView = findViewById(ViewIds.text2);
        artistView.setOnClickListener(new ClickListener2(this, 7));

        albumView = findViewById(ViewIds.text3);
        albumView.setOnClickListener(new ClickListener2(this, 8));

        // track counter
        trackCounterView = findViewById(ViewIds.text4);

        // current position
        currentTimeView = findViewById(ViewIds.text5);

        // total duration
        durationView = findViewById(ViewIds.text6);

        // track title
        mediaTitleView = findViewById(ViewIds.text7);

        dacView = findViewById(ViewIds.textDac);

        mediaPanel = findViewById(ViewIds.mediaPanel);
        // A layout without a dedicated media panel falls back to hiding and showing just the media
        // title.
        if (mediaPanel == null) {
            mediaPanel = mediaTitleView;
        }

        if (mediaPanel != null) {
            boolean display = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("mediaInfo", true);
            if (display) {
                mediaPanel.setVisibility(VISIBLE);
            } else {
                // When media info is off, tall portrait uses GONE so the space collapses, while
                // other layouts keep the space with INVISIBLE.
                mediaPanel.setVisibility(AppUtils.isTallPortrait(getResources()) ? GONE : INVISIBLE);
            }
        }

        // shuffle button
        shuffleButton = findViewById(ViewIds.button1);

        // previous button
        final ImageView prevButton = findViewById(ViewIds.button2);

        // play button
        playPauseButton = findViewById(ViewIds.button3);

        // next button
        final ImageView nextButton = findViewById(ViewIds.button4);

        // repeat button
        repeatButton = findViewById(ViewIds.button5);

        // playing queue button
        playingQueueFab = findViewById(ViewIds.fab);
        playingQueueFab.setContentDescription(context.getText(StringResources.playing_queue));
        ViewTintHelper.tintFab(playingQueueFab);

        // seek bar
        seekBar = findViewById(ViewIds.slider);

        // Attach event listeners

        playingQueueFab.setOnClickListener(new ClickListener2(this, 9));

        seekBar.setOnValueChangedListener(new PlayerHolder(this));


        // Initialize drawables
        textColor = AppHelper.getAccentColor(getContext());
        accentColor = AppHelper.resolveThemeColor(getContext(), android.R.attr.textColorSecondary);
        dimColor = AppHelper.withAlpha(accentColor, 0.6f);

        playPauseDrawable = new PlayPauseDrawable(accentColor, textColor);

        shuffleIcon = context.getDrawable(DrawableIds.ic_shuffle_24dp);
        loopIcon = context.getDrawable(DrawableIds.ic_loop_24dp);
        loopOneIcon = context.getDrawable(DrawableIds.ic_loop_one_24dp);

        Drawable prevIcon = context.getDrawable(DrawableIds.ic_previous_24dp);
        Drawable nextIcon = context.getDrawable(DrawableIds.ic_next_24dp);

        // Shuffle and repeat start in their on look; the first updateQueue or progress tick
        // repaints them from the service's real state.
        TintTouchFeedback.attach(shuffleButton, shuffleIcon, accentColor, textColor, true, null);
        shuffleButton.setContentDescription(context.getText(StringResources.shuffle_on));
        TintTouchFeedback.attach(prevButton, prevIcon, accentColor, textColor, true, new ButtonClickListener(this, 0));
        prevButton.setContentDescription(context.getText(StringResources.previous));
        playPauseButton.setImageDrawable(playPauseDrawable);
        playPauseButton.setContentDescription(context.getText(StringResources.play));
        TintTouchFeedback.attach(nextButton, nextIcon, accentColor, textColor, true, new ButtonClickListener(this, 1));
        nextButton.setContentDescription(context.getString(StringResources.next));
        TintTouchFeedback.attach(repeatButton, loopIcon, accentColor, textColor, true, null);
        repeatButton.setContentDescription(context.getText(StringResources.repeat_all));

        shuffleButton.setOnClickListener(new ClickListener2(this, 10));

        prevButton.setOnClickListener(new ClickListener2(this, 0));
        playPauseButton.setOnClickListener(new ClickListener2(this, 1));
        nextButton.setOnClickListener(new ClickListener2(this, 2));
        repeatButton.setOnClickListener(new ClickListener2(this, 3));

        playingQueueFab.setImageDrawable(context.getDrawable(DrawableIds.ic_queue_32dp));

        // No lyrics exist after a rebuild until the load task supplies them again.
        lyricsText = null;
        lyricsPanel = findViewById(ViewIds.lyricsPanel);
        lyricsPanel.setVisibility(INVISIBLE);

        // Outside landscape the lyrics panel is padded by the status bar height, because the page
        // is drawn under a transparent status bar when expanded.
        if (!isLandscape()) {
            lyricsPanel.setPadding(lyricsPanel.getPaddingLeft(),
                    AppHelper.getStatusBarHeight(getResources()),
                    lyricsPanel.getPaddingRight(), lyricsPanel.getPaddingBottom());
        }

        lyricsTextView = findViewById(ViewIds.lyrics);
        lyricsScroller = findViewById(ViewIds.lyricsScroller);
        lyricsView = findViewById(ViewIds.lyricsView);

        gestureDetector = new GestureDetector(context, new GestureListener(2, this));

        // The pager gets a listener in mode 0, and both lyrics views share one listener in mode 1.
        viewPager.setOnTouchListener(new PlayerTouchListener(this, 0));
        PlayerTouchListener touchListener = new PlayerTouchListener(this, 1);
        lyricsView.setOnTouchListener(touchListener);
        lyricsTextView.setOnTouchListener(touchListener);

        speedContainer = findViewById(ViewIds.speed_container);

        // Outlined rectangle behind the speed label: a 1 dp stroke in the secondary text color
        // with 1 dp rounded corners.
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setStroke(AppHelper.dpToPixelsInt(getResources(), 1), AppHelper.resolveThemeColor(getContext(), android.R.attr.textColorSecondary));
        bg.setCornerRadius(AppHelper.dpToPixels(getResources(), 1));

        speedContainer.setBackground(bg);

        speedView = findViewById(ViewIds.speed);
        speedView.setOnClickListener(new ClickListener2(this, 4));

        // These last three steps must come after every findViewById above, since they touch
        // speedContainer, the frame and the lyrics panel. onStateChange receives the saved
        // panelState, which is still null for a new page.
        updateSpeedLabel();

        updateColors();
        onStateChange(this, null, panelState);
    }

    public final boolean isLandscape() {
        // Read fresh from the resources each time, so it can differ from the orientation field
        // during a configuration change.
        int orientation = getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Update playing queue using information retrieved from music controller
     */
    public final void updateQueue() {

        // Without a controller, or with queuePosition -1 (no queue position), the pager and
        // buttons are left as they are.
        MusicController controller = getMusicController();
        if (controller == null) {
            return;
        }

        MusicService service = (MusicService) controller;
        ArrayList<Song> playingQueue = service.playQueue;
        int queueIndex = service.queuePosition;

        if (queueIndex == -1) {
            return;
        }

        updateShuffleButton(service.shuffleEnabled);

        updateRepeatButton(service.repeatMode.getValue());

        // The play state is read directly from the service here and not from progress ticks, so it
        // is right even before the first tick arrives.
        playing = BitUtils.isPlaying(service.getPlaybackState());
        playPauseDrawable.animate(false, new PlaybackCallback3(this, 1));
        playPauseButton.setContentDescription(playing ? getContext().getText(StringResources.pause) :
                getContext().getText(StringResources.play));

        updatingQueue = true;

        if (pagerAdapter == null) {
            // The adapter keeps its own copy of the queue. onStatus later compares that copy
            // against the service's list to notice queue edits.
            pagerAdapter = new PlayerPagerAdapter(this, new ArrayList<>(playingQueue));

            currentIndex = queueIndex;

            // A null pager would mean no layout was inflated. In that case the adapter is kept and
            // attached on a later rebuild.
            if (viewPager != null) {
                viewPager.setAdapter(pagerAdapter);
                setCurrentItem(currentIndex);
            }
        } else {
            // The replacement list is assigned before notifyDataSetChanged, so the pager rebuilds
            // its pages from the new contents.
            pagerAdapter.songs = new ArrayList<>(playingQueue);
            // Notify the pager and the other observers of the changed data set
            // Notifies the pager's own observer first, then the other registered observers.
            pagerAdapter.notifyDataSetChanged();
            currentIndex = queueIndex;
            if (viewPager != null) {
                setCurrentItem(queueIndex);
            }
        }

        updatingQueue = false;
    }

    public final void showAlbum() {
        if (currentSong != null) {
            // Loads the album of the current song in the background; the result goes to an
            // ActionHandler in mode 26. Nothing happens without a current song.
            AlbumLoadTask loadAlbumsTask = new AlbumLoadTask(getContext(), currentSong,
                    new ActionHandler(26, this));
            loadAlbumsTask.executeOnExecutor(Executors2.executor);
        }
    }

    public final void showArtist() {
        if (currentSong != null) {
            // Looks up the current song's artist after trimming with AppUtils.trimAfterSeparator;
            // the task also gets this page and mode 2.
            AlbumArtistLookupTask lookupTask = new AlbumArtistLookupTask(this,
                    getContext(), AppUtils.trimAfterSeparator(currentSong.artist), 2);
            lookupTask.executeOnExecutor(Executors2.executor);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        // Only an orientation change rebuilds the page; other configuration changes keep the
        // existing views.
        if (orientation != configuration.orientation) {

            // All child views are dropped, so every view field is refilled by initViews. The pager
            // adapter is cleared because it belonged to the old pager.
            removeAllViews();

            // Rebuild the views for the new orientation
            pagerAdapter = null;
            initViews(getContext());

            if (slidingPanel != null) {
                // The new lyrics scroller replaces the old one as the panel's nested scroll
                // target; otherwise the panel would still point at a detached view.
                slidingPanel.setNestedScrollableView(lyricsScroller);
            }

            orientation = configuration.orientation;

            // Restore the pager song then.
            updateQueue();
            // currentSong is passed back to itself, so the same-song check would match;
            // forceReload is what makes setSong fill the new text views and slider.
            setSong(currentAlbum, currentSong, true);

            // Restore the track counter
            MusicController controller = getMusicController();
            if (controller != null && trackCounterView != null) {
                MusicService service = (MusicService) controller;
                int pos = service.queuePosition;
                // Rebuilt from the service, since the new counter view starts empty. For example,
                // position 4 in a 12-song queue shows "5/12".
                int total = service.playQueue.size();
                trackCounterView.setText(String.format("%d/%d", pos + 1, total));
            }
        }
    }

    // MenuItemClickListener
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Each branch handles one menu id. The method returns true for every item, including ids
        // it does not recognize.
        if (item.getItemId() == ViewIds.menu_favorite) {
            if (currentSong != null) {
                // Toggle favorite status
                if (ContextHelper.isFavorite(getSQLiteOpenHelper(), currentSong.path)) {
                    ContextHelper.removeFavorite(getSQLiteOpenHelper(), currentSong.path);
                    showToast(StringResources.removed_from_favorites);
                } else {
                    ContextHelper.addFavorite(getSQLiteOpenHelper(), currentSong.path);
                    showToast(StringResources.added_to_favorites);
                }

                // Update UI
                setupToolbarMenu(toolbar);

                // Asks the service to republish its playback state and song info after the
                // favorite change.
                if (getMusicController() != null) {
                    ((MusicService) getMusicController()).updatePlaybackState();
                    ((MusicService) getMusicController()).updateSongInfo();
                }
            }

        } else if (item.getItemId() == ViewIds.menu_share) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The file is shared through a content URI from FileProvider with the package name
                // as authority. A null current song or a lookup failure ends in the error message
                // below instead of a crash.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName(), new File(currentSong.path)));
                intent.setType("audio/*");
                getContext().startActivity(Intent.createChooser(intent, getContext().getText(StringResources.share_via)));
            } catch (Throwable t) {
                AppUtils.showErrorResource(getContext(), StringResources.operation_failed, t, true);
            }

        } else if (item.getItemId() == ViewIds.menu_album) {
            showAlbum();
        } else if (item.getItemId() == ViewIds.menu_artist) {
            showArtist();
        } else if (item.getItemId() == ViewIds.menu_add2playlist) {
            if (currentSong != null) {
                ArrayList<Song> songs = new ArrayList<>(1);
                songs.add(currentSong);
                ActionDialog dialog = new ActionDialog(getContext(), currentSong.title, songs);
                dialog.show();
            }
        } else if (item.getItemId() == ViewIds.menu_edit_tag) {

            if (currentSong != null) {
                Activity activity = AppUtils.getActivity(getContext());
                // Tag editing needs a MainActivity host to push the fragment; under any other host
                // the item does nothing.
                if (activity instanceof MainActivity) {
                    TagSongFragment page = new TagSongFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", currentSong);
                    page.setArguments(bundle);

                    ((MainActivity) activity).pushFragment(getContext().getString(StringResources.edit_tags), page);

                }
            }

        } else if (item.getItemId() == ViewIds.menu_set_as) {
            // Set as ringtones
            if (currentSong != null) {
                // The dialog receives a PlayerHolder wrapping this page.
                SetAsRingtoneDialog dialog = new SetAsRingtoneDialog(getContext(), currentSong, new PlayerHolder(this));
                dialog.show();
            }
        } else if (item.getItemId() == ViewIds.menu_timer) {
            SleepTimerDialog timerDialog = new SleepTimerDialog(getContext());
            timerDialog.show();

        } else if (item.getItemId() == ViewIds.menu_details) {

            // Details are loaded only for a song with a non-empty path; mode 9 selects the loader
            // form that takes no target views.
            if (currentSong != null && !TextUtils.isEmpty(currentSong.path)) {
                AudioInfoLoader audioInfoLoader = new AudioInfoLoader(getContext(), currentSong, 9);
                audioInfoLoader.executeOnExecutor(Executors2.executor);
            }

        } else if (item.getItemId() == ViewIds.menu_lyrics) {
            toggleLyrics();
        } else if (item.getItemId() == ViewIds.menu_delete) {
            if (currentSong != null) {
                ArrayList<Song> songs = new ArrayList<>(1);
                songs.add(currentSong);
                // The dialog receives a DialogClickListener in mode 19 wrapping this page.
                DeleteSongDialog dialog = new DeleteSongDialog(getContext(), songs,
                        new DialogClickListener(19, this));
                dialog.show();
            }
        }

        return true;
    }

    public final void updateColors() {
        // This local hides the final field: the field keeps the primary-based collapsed color,
        // while this value is the theme background.
        int backgroundColor = AppHelper.getBackgroundColor(getContext());
        // API 26 and up can switch to dark navigation icons, so the bar simply takes the
        // background color and the light flag follows the theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            navigationBarColor = backgroundColor;
            lightNavigationBar = AppHelper.isLightTheme(getContext());
        } else if (ColorUtils.luminance(backgroundColor) > 0.8) {
            // Blend the navigation bar with black
            navigationBarColor = ColorUtils.blendColors(backgroundColor, 0.125f, Color.BLACK);
        } else {
            navigationBarColor = backgroundColor;
        }

        boolean hasBackgroundImage = AppHelper.hasBackgroundImage(getContext());

        // With a background image the page uses a translucent fill at the toolbar alpha so the
        // image shows through; without one the page background is removed.
        if (hasBackgroundImage) {
            setBackground(new ColorDrawable(AppHelper
                    .withAlpha(backgroundColor, AppHelper.getToolbarAlpha(getContext()))));
        } else {
            setBackground(null);
        }

        View frame = findViewById(ViewIds.frame);
        if (frame != null) {
            int color = AppHelper.getPrimaryColor(getContext());
            // The art frame uses the primary color, made dark enough, and also gets the toolbar
            // alpha when a background image is set.
            color = AppHelper.ensureDarkEnough(color);
            if (hasBackgroundImage) {
                color = AppHelper.withAlpha(color, AppHelper.getToolbarAlpha(getContext()));
            }
            frame.setBackgroundColor(color);
        }
    }

    public final void updateRepeatButton(int repeatMode) {
        // StringUtils.orderOf turns the service's repeat value into 2, 1 or 0. 2 shows the loop
        // icon, 1 the loop-one icon, and 0 the dimmed, disabled loop icon. Any other result leaves
        // the button unchanged.
        switch (StringUtils.orderOf(repeatMode)) {
            case 2:
                TintTouchFeedback.attach(repeatButton, loopIcon, accentColor, textColor, true, null);
                repeatButton.setContentDescription(getContext().getText(StringResources.repeat_all));
                break;
            case 1:
                TintTouchFeedback.attach(repeatButton, loopOneIcon, accentColor, textColor, true, null);
                repeatButton.setContentDescription(getContext().getText(StringResources.repeat_one));
                break;
            case 0:
                TintTouchFeedback.attach(repeatButton, loopIcon, dimColor, textColor, false, null);
                repeatButton.setContentDescription(getContext().getText(StringResources.repeat_off));
                break;
        }
    }

    /**
     * On shows the normal tint and an enabled look; off shows the 60% dimmed tint with the enabled
     * flag false. The spoken text follows the same choice.
     */
    public final void updateShuffleButton(boolean shuffle) {
        TintTouchFeedback.attach(shuffleButton, shuffleIcon, shuffle ? accentColor : dimColor,
                textColor, shuffle, null);
        shuffleButton.setContentDescription(getContext().getText(shuffle ? StringResources.shuffle_on : StringResources.shuffle_off));
    }

    /**
     * Attach the sliding panel that hosts this page.
     *
     * @param panel
     */
    public void setSlidingUpPanel(SlidingUpPanelLayout panel) {
        this.slidingPanel = panel;
        panel.setNestedScrollableView(lyricsScroller);
    }

    public final void updateSpeedLabel() {
        // Reads the same speedInfo preference as the menu toggle, with the same default of true.
        boolean display = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("speedInfo", true);

        // display speed if and only if setting is enabled and is playing by BassPlayer
        boolean playing = display && getMusicController() != null
                && ((MusicService) getMusicController()).player instanceof BassPlayer;
        if (playing) {
            speedContainer.setVisibility(VISIBLE);
            // The label shows the stored speed preference, defaulting to 1.
            float currentSpeed = PreferenceManager.getDefaultSharedPreferences(getContext()).getFloat("speed", 1f);
            speedView.setText(AppUtils.formatDecimal(currentSpeed));
        } else {
            speedContainer.setVisibility(GONE);
        }
    }

    /**
     * Applies one URI to each of the first uri.count ringtone types in uri.flags, then shows a
     * success toast. A count of 0 writes nothing but still shows the toast.
     */
    public final void setRingtone(RingtoneUris uri, Uri retUri) {

        for (int i = 0; i < uri.count; i++) {
            RingtoneManager.setActualDefaultRingtoneUri(getContext(), uri.flags[i], retUri);
        }

        Toast.makeText(getContext(), StringResources.success, Toast.LENGTH_SHORT).show();
    }

    public Toast toast;

    /**
     * Any toast still on screen is cancelled first, so repeated favorite toggles show only the
     * latest message instead of queueing.
     */
    public final void showToast(int message) {
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Compiled on first use by toggleLyrics and then reused.
     */
    public Pattern htmlPattern;

    /**
     * Show or hide the lyrics
     */
    public final void toggleLyrics() {
        // Does nothing unless all four lyrics views exist in the current layout.
        if (lyricsPanel != null && lyricsTextView != null && lyricsView != null && lyricsScroller != null) {
            // Hiding: the panel is set invisible and also faded out over 500 ms. The syncLyrics
            // preference is stored as false only when synced lyrics exist.
            if (lyricsPanel.getVisibility() == VISIBLE) {
                lyricsPanel.setVisibility(INVISIBLE);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(500);
                alphaAnimation.setAnimationListener(new AnimationListener(this, 1));
                lyricsPanel.startAnimation(alphaAnimation);

                // To save user preference
                if (lyrics != null) {
                    PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("syncLyrics", false).apply();
                }
            } else {

                // With neither plain nor synced lyrics, showing fails quietly: every lyrics view
                // is hidden and no animation runs.
                if (TextUtils.isEmpty(lyricsText) && lyrics == null) {
                    lyricsTextView.setText("");
                    lyricsScroller.setVisibility(INVISIBLE);
                    lyricsView.setVisibility(INVISIBLE);
                    lyricsPanel.setVisibility(INVISIBLE);
                    return;
                }

                // We are currently hiding the lyrics panel
                if (!TextUtils.isEmpty(lyricsText)) {
                    // Simple text lyrics
                    try {
                        String text = lyricsText;

                        boolean isHTML = false;
                        if (!TextUtils.isEmpty(text)) {
                            if (htmlPattern == null) {
                                // DOTALL lets the pattern match text where tags follow line
                                // breaks. For example, "line one\n<br>line two" counts as HTML,
                                // while "a < b" has no closing bracket and stays plain text.
                                htmlPattern = Pattern.compile(".*<[^>]+>.*", Pattern.DOTALL);
                            }

                            isHTML = htmlPattern.matcher(text).matches();
                        }

                        if (isHTML) {
                            lyricsTextView.setText(Html.fromHtml(lyricsText));
                        } else {
                            // Windows and old Mac line endings become \n. For example, "a\r\nb\rc"
                            // becomes "a\nb\nc", so the text view shows three lines.
                            text = lyricsText.replace("\r\n", "\n").replace("\r", "\n");
                            lyricsTextView.setText(text);
                        }
                    } catch (Throwable t) {
                        // A rendering failure is reported and the raw text is shown unchanged, so
                        // the panel still opens.
                        Logger2.reportException(t);

                        lyricsTextView.setText(lyricsText);
                    }

                    lyricsView.setVisibility(INVISIBLE);
                    lyricsScroller.setVisibility(VISIBLE);
                } else {
                    /*
                     * If only the lyrics object not empty, show the synchronized version.
                     */
                    lyricsView.setLyric(lyrics);

                    lyricsView.setVisibility(VISIBLE);
                    lyricsScroller.setVisibility(INVISIBLE);

                    // To save user preference
                    PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("syncLyrics", true).apply();
                }

                // Both branches end with a 500 ms fade-in of the panel; the listener is built with
                // mode 2.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(500);
                alphaAnimation.setAnimationListener(new AnimationListener(this, 2));
                lyricsPanel.startAnimation(alphaAnimation);
            }

        }
    }

    /**
     * Shows a song on the page. A null song is ignored. A repeat of the current song (same id and
     * modified time) only refreshes title, artist and album when those changed, unless forceReload
     * is set. A new song resets time, slider, pager position, lyrics and menu, and starts the
     * media-info and load tasks if the panel is expanded.
     */
    public final void setSong(Album album, Song song, boolean forceReload) {
        if (song == null) {
            return;
        }
        // The album is replaced even when the song turns out to be the same.
        this.currentAlbum = album;

        // Songs are matched by id and modified, not by object identity. forceReload bypasses this
        // check for rebuilt views.
        boolean sameSong = currentSong != null && currentSong.id == song.id && currentSong.modified == song.modified;
        if (sameSong && !forceReload) {

            // Same song: only refresh the tags if any of them changed
            if (!TextUtils.equals(song.title, currentSong.title)
                    || !TextUtils.equals(song.album, currentSong.album)
                    || !TextUtils.equals(song.artist, currentSong.artist)) {

                this.currentSong = song;

                // This path writes song.album as it is, so an empty album shows blank here, while
                // the full path below shows the unknown-album text.
                titleView.setText(song.title);
                artistView.setText(TextUtils.isEmpty(song.artist) ? getContext().getString(StringResources.unknown_artist) : song.artist);
                albumView.setText(song.album);
            }
        } else {
            this.currentSong = song;

            titleView.setText(song.title);
            artistView.setText(TextUtils.isEmpty(song.artist) ? getContext().getString(StringResources.unknown_artist) : song.artist);
            durationView.setText(AppUtils.formatDuration(song.duration));
            currentTimeView.setText(AppUtils.formatDuration(0L));
            // The slider counts whole seconds. For example, a 215,000 ms song gives a max of 215,
            // and onResult sets values on the same scale.
            seekBar.setMax((int) (song.duration / 1000));
            seekBar.setValue(0);
            seekBar.setContentDescription(getContext().getString(StringResources.seek_bar) + " 0%");

            albumView.setText(TextUtils.isEmpty(song.album) ? getContext()
                    .getString(StringResources.unknown_album) : song.album);

            // Move the pager to the current song
            if (pagerAdapter != null && viewPager != null) {
                // indexOf compares with equals, so the song must be in the adapter's queue copy;
                // updateQueue from onStatus runs before setSong to keep that copy current.
                int index = pagerAdapter.songs.indexOf(song);

                currentIndex = index;

                setCurrentItem(currentIndex);
            }

            // To remove the old existing lyrics
            lyricsText = null;
            lyricsScroller.setVisibility(INVISIBLE);
            lyricsTextView.setText("");
            lyricsView.setVisibility(INVISIBLE);
            lyricsPanel.setVisibility(INVISIBLE);

            // Refresh the menu for the new song
            setupToolbarMenu(toolbar);

            // If not expanded, do not load the media info
            if (slidingPanel != null && slidingPanel.getPanelState() == PanelState.EXPANDED) {

                AudioInfoLoader audioInfoLoader = new AudioInfoLoader(getContext(), mediaTitleView, dacView, currentSong);
                audioInfoLoader.executeOnExecutor(Executors2.executor);

                MediaLoadTask mediaLoadTask = new MediaLoadTask(this, currentSong.path);
                mediaLoadTask.executeOnExecutor(Executors2.executor);
            }

        }
    }

}
