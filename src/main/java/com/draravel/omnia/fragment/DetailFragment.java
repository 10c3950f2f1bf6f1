/*
 * Base for detail screens that show a header card above a scrolling list. onCreateView inflates
 * the list and a header layout, lets the subclass install its layout manager and adapter, then
 * binds the header and sets the toolbar title, while reload runs when a view is created and when
 * the screen is shown again. updateParallax reads the header and list positions to slide and fade
 * the header, fade the toolbar title and shadow in, and hide or restore the shuffle FAB through
 * the shared fabShown flag and the subclass's hasItems. The current song id and play mode are kept
 * so playback callbacks refresh the adapter only when one of them changes.
 */
package com.draravel.omnia.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.view.FastScroller;

import java.util.List;

import unnamed.ArtworkLoader;
import unnamed.BitUtils;
import unnamed.ClickListener;
import unnamed.ContentListener;
import unnamed.ContentRefreshable;
import unnamed.DimenIds;
import unnamed.DrawableIds;
import unnamed.IndexedTimestamp;
import unnamed.AppHelper;
import unnamed.AppUtils;
import unnamed.LayoutIds;
import unnamed.Logger2;
import unnamed.PlaybackEvent;
import unnamed.ResultListener2;
import unnamed.ScrollListenerAdapter;
import unnamed.StringResources;
import unnamed.TaskRunnable3;
import unnamed.ViewIds;
import unnamed.ViewTintHelper;

public abstract class DetailFragment extends ContentFragment
        implements ContentRefreshable, ResultListener2, ContentListener {

    public RecyclerView recyclerView;
    public FastScroller fastScroller;
    public View headerLayout;
    public View headerContent;
    public View headerView;
    public View infoPanel;
    public ImageView headerImage;
    public View shadowView;
    public View timePanel;
    public FloatingActionButton fab;
    public TextView titleView;
    public TextView albumCountView;
    public TextView songCountView;
    public TextView categoryView;
    public TextView timeText;
    public TextView toolbarTitle;
    /**
     * Reused buffers for getLocationInWindow in updateParallax, filled on each call instead of
     * allocating new arrays.
     */
    public final int[] headerLocation;
    public final int[] recyclerLocation;
    public ArtworkLoader imageLoader;
    public boolean created = false;
    /**
     * Cleared once updateParallax hides the FAB for scrolling; updateFabVisibility honours it.
     */
    public boolean fabShown;

    /**
     * Playback state and current song id, -1 when there is no song; playback callbacks compare
     * against them to decide whether list rows need a refresh.
     */
    public int playMode;
    public long songId;

    public DetailFragment() {
        headerLocation = new int[2];
        recyclerLocation = new int[2];
        fabShown = true;
        playMode = 1;
        songId = -1;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Seeds the state from the bound service when the host is a MusicActivity; otherwise the
        // constructor defaults stay.
        MusicService service = getMusicService();
        if (service != null) {
            Song song = service.getCurrentSong();
            songId = song == null ? -1 : song.id;
            playMode = service.getPlaybackState();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // One artwork loader per fragment, built from the activity; onHiddenChanged cancels its
        // requests.
        imageLoader = new ArtworkLoader(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.details, container, false);
        recyclerView = view.findViewById(ViewIds.recycler_view);

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setVerticalScrollBarEnabled(true);
        int listPadding = getResources().getDimensionPixelSize(DimenIds.list_padding);
        // Adds list_padding below the last row only.
        recyclerView.setPadding(0, 0, 0, listPadding);
        // Subclasses create their adapter here, before any header view below is found, so
        // setupLayoutManager must not touch the header fields.
        setupLayoutManager();
        recyclerView.addOnScrollListener(new ScrollListenerAdapter(0, this));

        shadowView = view.findViewById(ViewIds.shadow);
        fastScroller = view.findViewById(ViewIds.fast_scroller);
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setGrabTextFromVisibleItem(true);

        // setup header layout
        RecyclerView parent = recyclerView;
        // Header text colours are chosen against the primary colour, because
        // updateHeaderBackground paints the header with it.
        boolean darkColor = AppHelper.isDarkColor(AppHelper.getPrimaryColor(inflater.getContext()));
        int primaryTextColor = AppHelper.getPrimaryTextColor(inflater.getContext(), darkColor);
        int secondaryTextColor = AppHelper.getSecondaryTextColor(inflater.getContext(), darkColor);
        // Inflated against the list without attaching; a subclass can override getHeaderLayoutId
        // to supply another header layout.
        headerLayout = inflater.inflate(this.getHeaderLayoutId(), parent, false);

        headerView = headerLayout.findViewById(ViewIds.header);
        headerContent = headerLayout.findViewById(ViewIds.header_content);

        headerImage = headerLayout.findViewById(ViewIds.image);
        infoPanel = headerLayout.findViewById(ViewIds.info);

        fab = headerLayout.findViewById(ViewIds.fab);
        fab.setImageResource(DrawableIds.ic_play_fab_24dp);
        fab.setContentDescription(getString(StringResources.shuffle));
        fab.setOnClickListener(new ClickListener(5, this));
        ViewTintHelper.tintFab(fab);

        titleView = headerLayout.findViewById(ViewIds.text1);
        titleView.setTextColor(primaryTextColor);

        albumCountView = headerLayout.findViewById(ViewIds.text2);
        albumCountView.setTextColor(secondaryTextColor);

        songCountView = headerLayout.findViewById(ViewIds.text3);
        songCountView.setTextColor(secondaryTextColor);

        categoryView = headerLayout.findViewById(ViewIds.category_title);
        categoryView.setBackgroundColor(Color.TRANSPARENT);

        timePanel = headerLayout.findViewById(ViewIds.time_panel);
        // Stays INVISIBLE until showTotalDuration fills in a total.
        timePanel.setVisibility(View.INVISIBLE);

        ImageView timeIcon = headerLayout.findViewById(ViewIds.time_icon);
        Context context = headerLayout.getContext();
        timeIcon.setImageDrawable(AppHelper.tintDrawable(DrawableIds.ic_time_24dp, secondaryTextColor, context));

        timeText = headerLayout.findViewById(ViewIds.time_text);
        timeText.setTextColor(secondaryTextColor);

        if (headerLayout != null) {
            headerLayout.addOnLayoutChangeListener(new HeaderLayoutListener(this));
        }

        // The background comes first, then bindHeader, which needs the header views found above;
        // the toolbar title uses getTitle, which may be empty.
        updateHeaderBackground();
        bindHeader();

        // page title
        Activity activity = getActivity();
        if (activity != null) {
            Toolbar toolbar = activity.findViewById(ViewIds.toolbar);
            if (toolbar != null) {
                this.toolbarTitle = toolbar.findViewById(ViewIds.toolbar_title);
                if (this.toolbarTitle != null) {
                    this.toolbarTitle.setText(this.getTitle());
                }
            }
        }

        return view;
    }

    @Override
    public final void onHiddenChanged(boolean flag) {
        // Hiding stops pending artwork loads; showing again reloads so the content is current.
        if (flag && imageLoader != null) {
            imageLoader.cancelRequests();
        } else {
            reload();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Each newly created view triggers a load.
        this.reload();
    }

    @Override
    public final void onResult(IndexedTimestamp timestamp) {
        long songId = this.songId;
        // Takes the index as the new play mode while the stored song id stays, and refreshes the
        // adapter when BitUtils.areEqual reports a different mode.
        int playMode = timestamp.index;
        if (this.songId != songId || !BitUtils.areEqual(this.playMode, playMode)) {
            this.songId = songId;
            this.playMode = playMode;
            this.refreshAdapter();
        }
    }

    @Override
    public final void onStatus(PlaybackEvent event) {
        // Takes the event's song id while the stored play mode stays, and refreshes the adapter
        // when the id differs.
        Song song = (Song) event.song;
        long songId = song.id;
        int playMode = this.playMode;
        if (songId != this.songId || !BitUtils.areEqual(this.playMode, playMode)) {
            this.songId = songId;
            this.playMode = playMode;
            this.refreshAdapter();
        }
    }

    @Override
    public final boolean isSameFragment(ContentFragment fragment) {
        // Two detail screens match only when they are the same class and their "data" arguments
        // have equal toString text. Example: two ArtistFragments built for one artist match, while
        // an ArtistFragment never matches another subclass; missing arguments or data give false.
        if (this.getClass().equals(fragment.getClass())) {
            Bundle p = getArguments();
            Bundle arguments = fragment.getArguments();
            if (p != null && arguments != null) {
                Parcelable data = p.getParcelable("data");
                Parcelable otherData = arguments.getParcelable("data");
                if (data != null && otherData != null) {
                    return data.toString().equals(otherData.toString());
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final boolean isMainFragment() {
        return true;
    }

    @Override
    public final boolean isTopLevel() {
        return true;
    }

    public int getHeaderLayoutId() {
        return LayoutIds.content_header;
    }

    public abstract String getTitle();

    @Override
    public final void updateHeaderBackground() {
        // With a background image the header uses the primary colour at the toolbar's alpha so the
        // image shows through; otherwise it is opaque primary colour.
        if (headerView != null) {
            Context context = headerView.getContext();
            int primaryColor = AppHelper.getPrimaryColor(context);
            boolean background = AppHelper.hasBackgroundImage(context);
            headerView.setBackgroundColor(background ? AppHelper.withAlpha(primaryColor, AppHelper.getToolbarAlpha(context)) : primaryColor);
        }
    }

    public abstract void bindHeader();

    public abstract boolean hasItems();

    public abstract void playAll();

    public abstract void refreshAdapter();

    public final void updateFabVisibility() {
        // INVISIBLE keeps the button's space in the header. It shows only when there are items and
        // scrolling has not hidden it.
        fab.setVisibility(hasItems() && fabShown ? View.VISIBLE : View.INVISIBLE);
    }

    public final void showTotalDuration(List songs) {
        // Adds up the duration of each Song, so a null list gives 0; every element must be a Song,
        // or the cast in the loop throws.
        long totalTime = 0;
        if (songs != null) {
            for (Song song : (List<Song>) songs) {
                totalTime += song.duration;
            }
        }

        // Before onCreateView has found the panel, the total is computed but not shown.
        if (timeText != null && timePanel != null) {
            timeText.setText(AppUtils.formatDuration(totalTime));
            timePanel.setVisibility(View.VISIBLE);
        }
    }

    public abstract void setupLayoutManager();

    public final void animateFab() {
        // Only with items; the follow-up task is posted on the FAB to run 200 ms later.
        if (hasItems()) {
            fab.show();
            fab.postDelayed(new TaskRunnable3(12, this), 200);
        }
    }

    public static void updateParallax(DetailFragment fragment) {
        final int[] mainLoc = fragment.recyclerLocation;
        final int[] headerLoc = fragment.headerLocation;

        // Does nothing before both views exist.
        if (fragment.headerView != null && fragment.recyclerView != null) {
            try {
                fragment.headerView.getLocationInWindow(headerLoc);
                fragment.recyclerView.getLocationInWindow(mainLoc);
                final int headerTop = headerLoc[1];
                final int mainTop = mainLoc[1];
                final int totalHeight = fragment.headerView.getHeight();
                // Offset is how far the list's top sits below the header's top in window
                // coordinates, floored at zero; totalHeight is the header height. Example with a
                // height of 600: an offset of 150 moves headerContent down 75, half the scroll,
                // and sets shadow and title alpha to 0.25 while image and info stay opaque. An
                // offset of 450 gives an alpha of 0.75, image and info alpha 1 - (450 - 300) / 300
                // = 0.5, and hides the FAB.
                int offset = mainTop - headerTop;
                if (offset < 0) offset = 0;

                // When the header view sits at window y 0 and the list's first child is not the
                // header layout, the header counts as scrolled away, so shadow and title go fully
                // opaque.
                if (headerTop == 0 && fragment.recyclerView.getChildCount() > 0 &&
                        fragment.recyclerView.getChildAt(0) != fragment.headerLayout) {
                    fragment.shadowView.setAlpha(1.0F);
                    fragment.toolbarTitle.setAlpha(1.0F);
                } else if (offset < totalHeight) {
                    fragment.headerContent.setTranslationY(offset / 2.0F);

                    float trans = (float) offset / totalHeight;
                    fragment.shadowView.setAlpha(trans);
                    fragment.toolbarTitle.setAlpha(trans);
                } else if (offset == 0) {
                    fragment.shadowView.setAlpha(0);
                    fragment.toolbarTitle.setAlpha(0);
                } else {
                    fragment.shadowView.setAlpha(1.0F);
                    fragment.toolbarTitle.setAlpha(1.0F);
                }

                final float halfTotalHeight = totalHeight / 2F;
                if (offset > halfTotalHeight) {
                    float trans = 1.0F - (offset - halfTotalHeight) / halfTotalHeight;
                    fragment.headerImage.setAlpha(trans);
                    fragment.infoPanel.setAlpha(trans);
                } else if (offset <= halfTotalHeight) {
                    fragment.headerImage.setAlpha(1.0F);
                    fragment.infoPanel.setAlpha(1.0F);
                }

                // Three FAB bands. Past the full header height fabShown is cleared and, with
                // items, the FAB is removed with GONE; from half the height it is hidden with an
                // animation once; below half it is shown again if it was hidden and there are
                // items.
                if (offset > totalHeight) {
                    fragment.fabShown = false;

                    if (fragment.hasItems()) {
                        fragment.fab.clearAnimation();
                        fragment.fab.setVisibility(View.GONE);
                    }
                } else if (offset >= halfTotalHeight) {
                    if (fragment.fabShown) {
                        if (fragment.hasItems()) {
                            fragment.fabShown = false;
                            fragment.fab.hide();
                        }
                    }
                } else if (!fragment.fabShown && fragment.hasItems()) {
                    fragment.fabShown = true;
                    fragment.fab.show();
                }
            } catch (Throwable throwable) {
                // Any failure in this pass is reported through Logger2 instead of propagating to
                // the caller.
                Logger2.reportException(throwable);
            }
        }
    }
}
