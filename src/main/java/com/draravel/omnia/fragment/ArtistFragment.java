/*
 * Shows one artist's page: a header with artwork, name and album and song counts, followed by an
 * album grid and a song list built from the albums and songs fields. The artist comes from the
 * "data" argument. reload runs a LoadTask on a background executor, and onComplete then refreshes
 * the adapter and the header artwork. buildItems turns the current albums and songs lists into the
 * vlayout helpers that place each section. The options menu opens either a tag editor for the
 * artist or a sort popup whose choices are read from shared preferences, and onItemUpdated takes a
 * changed Artist or Album and reloads.
 */
package com.draravel.omnia.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.draravel.omnia.MainActivity;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.music.MusicService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import unnamed.AlbumListener;
import unnamed.AppHelper;
import unnamed.AppUtils;
import unnamed.AppUtils4;
import unnamed.AspectRatioLayoutHelper;
import unnamed.Completable;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.DimenIds;
import unnamed.DrawableIds;
import unnamed.Executors2;
import unnamed.OptionsPopup;
import unnamed.GenreAdapter2;
import unnamed.LoadTask;
import unnamed.LyricsUtils;
import unnamed.MenuIds;
import unnamed.PluralIds;
import unnamed.ResultCallback3;
import unnamed.SelectableEntry;
import unnamed.StringResources;
import unnamed.ViewIds;

public class ArtistFragment extends DetailFragment implements AlbumListener, Completable {

    /**
     * Artist on show, or null when the fragment was created without arguments.
     */
    public Artist artist;
    public GenreAdapter2 adapter;
    /**
     * Their sizes drive buildItems; songs also decides hasItems and is what playAll shuffles.
     */
    public List songs;
    public List albums;
    public boolean completed;

    /**
     * Latest background load, kept so reload can cancel one that is still running before it starts
     * another.
     */
    public LoadTask loadTask;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both fields share one immutable empty list until a load replaces them, so buildItems and
        // hasItems can call size and isEmpty before any data arrives.
        songs = albums = Collections.emptyList();
        Bundle p = getArguments();
        if (p != null) {
            // Without arguments the artist stays null, and then reload, getTitle and bindHeader
            // all return early.
            this.artist = p.getParcelable("data");
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The edit-tags item is added in code and kept in the overflow, next to the inflated sort
        // menu entries.
        inflater.inflate(MenuIds.sort_menu, menu);
        MenuItem tagItem = menu.add(0, ViewIds.menu_edit_tag, 0, StringResources.edit_tags);
        tagItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_edit_tag) {
            TagArtistFragment tagFragment = new TagArtistFragment();
            // The tag editor gets this fragment in its imageLoader field, and a bundle holding the
            // same artist under "data".
            tagFragment.imageLoader = this;

            Bundle bundle = new Bundle();
            bundle.putParcelable("data", this.artist);

            tagFragment.setArguments(bundle);

            // push the sub fragment.
            Context context = AppUtils.getActivity(getContext());
            // Only a MainActivity can push the editor; in any other host the item is still
            // consumed and nothing opens.
            if (context instanceof MainActivity) {
                ((MainActivity) context).pushFragment(context.getString(StringResources.edit_tags), tagFragment);
            }
            return true;
        } else if (item.getItemId() == ViewIds.menu_sort) {
            // Two choice groups: sort field entries carry group 0 and direction entries carry
            // group 1, the second SelectableEntry argument.
            ArrayList<List<SelectableEntry>> children = new ArrayList<>();
            List<SelectableEntry> firstChild = new ArrayList<>();
            List<SelectableEntry> secondChild = new ArrayList<>();

            children.add(firstChild);
            children.add(secondChild);

            SelectableEntry albumEntry = new SelectableEntry(ViewIds.sort_album, 0, StringResources.album);
            SelectableEntry alphaEntry = new SelectableEntry(ViewIds.sort_alpha, 0, StringResources.sort_alpha);
            SelectableEntry dateEntry = new SelectableEntry(ViewIds.sort_date, 0, StringResources.date_added);

            SelectableEntry releaseEntry = new SelectableEntry(ViewIds.sort_release, 0, StringResources.release_date);
            SelectableEntry durationEntry = new SelectableEntry(ViewIds.sort_duration, 0, StringResources.duration);
            firstChild.add(albumEntry);
            firstChild.add(alphaEntry);
            firstChild.add(dateEntry);
            firstChild.add(durationEntry);
            firstChild.add(releaseEntry);

            SelectableEntry ascEntry = new SelectableEntry(ViewIds.sort_asc, 1, StringResources.ascending);
            SelectableEntry descEntry = new SelectableEntry(ViewIds.sort_desc, 1, StringResources.descending);
            secondChild.add(ascEntry);
            secondChild.add(descEntry);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // Stored "artistSort" values map 1 to alphabetical, 2 to date added, 3 to release date
            // and 4 to duration; 0 or any other value selects album order. The popup lists
            // duration before release date, so for those two the list position and the stored
            // number differ; a stored 3, for example, marks releaseEntry, which is fifth in the
            // list.
            int selected = preferences.getInt("artistSort", 0);
            switch (selected) {
                case 1:
                    alphaEntry.selected = true;
                    break;
                case 2:
                    dateEntry.selected = true;
                    break;
                case 3:
                    releaseEntry.selected = true;
                    break;
                case 4:
                    durationEntry.selected = true;
                    break;
                default:
                    albumEntry.selected = true;
                    break;
            }

            // Direction defaults to ascending when the preference has never been written.
            if (preferences.getBoolean("artistSortAsc", true)) {
                ascEntry.selected = true;
            } else {
                descEntry.selected = true;
            }

            // The chosen entries go to ResultCallback3 with this fragment. The popup is anchored
            // to the toolbar, offset by its width and minus its height, and it is shown only when
            // both the activity and its toolbar exist.
            OptionsPopup builder = new OptionsPopup(getActivity(), StringResources.sort_order, new ResultCallback3(11, this), children);

            if (getActivity() != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(ViewIds.toolbar);
                if (toolbar != null) {
                    builder.show(toolbar, toolbar.getWidth(), -toolbar.getHeight());
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemUpdated(Parcelable parcelable) {
        if (parcelable instanceof Artist) {
            this.artist = (Artist) parcelable;
            Bundle p = getArguments();
            // Writing the edited artist back into the arguments makes later isSameFragment checks,
            // and any recreation from arguments, see the new values rather than the old ones.
            if (p != null) {
                p.putParcelable("data", this.artist);
            }
            // The fallback artwork is the artist drawable tinted with the secondary text colour
            // chosen for the primary colour's darkness; onComplete and bindHeader build it the
            // same way.
            boolean darkColor = AppHelper.isDarkColor(AppHelper.getPrimaryColor(this.headerImage.getContext()));
            int placeholderTint = AppHelper.getSecondaryTextColor(this.headerImage.getContext(), darkColor);
            Drawable errorImage = AppHelper.tintDrawable(DrawableIds.img_artist, placeholderTint, this.headerImage.getContext());
            this.imageLoader.loadArtist(artist, this.headerImage, errorImage, true, false, true);
            this.titleView.setText(artist.name);
            reload();
        } else if (parcelable instanceof Album) {
            // An album change leaves the header alone and only reloads the lists.
            reload();
        }
    }

    @Override
    public final void reload() {
        // Without an artist there is nothing to load, and the header and lists stay as they are.
        if (this.artist == null) {
            return;
        }
        // Cancels a load that is still pending or running so an older one is not left working next
        // to the new one; a finished task is simply replaced.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        loadTask = new LoadTask(1, this);
        // Runs on the shared Executors2 executor rather than the default serial AsyncTask queue.
        loadTask.executeOnExecutor(Executors2.executor, new Void[0]);
    }

    @Override
    public final void onComplete() {
        // Each guard lets a completion that arrives with no adapter, or with no header view, skip
        // that part.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        if (this.artist != null && this.headerImage != null) {
            boolean darkColor = AppHelper.isDarkColor(AppHelper.getPrimaryColor(this.headerImage.getContext()));
            int tint = AppHelper.getSecondaryTextColor(this.headerImage.getContext(), darkColor);
            Drawable errorImage = AppHelper.tintDrawable(DrawableIds.img_artist, tint, this.headerImage.getContext());
            this.imageLoader.loadArtist(this.artist, this.headerImage, errorImage, true, false, true);
        }
    }

    @Override
    public final String getTitle() {
        // An empty title when no artist was passed; DetailFragment puts this text in the toolbar
        // title.
        if (this.artist == null) {
            return "";
        }
        return this.artist.name;
    }

    @Override
    public final void bindHeader() {
        // Called from DetailFragment.onCreateView after the header views are found; with no artist
        // they keep their layout defaults.
        if (this.artist == null) {
            return;
        }

        boolean darkColor = AppHelper.isDarkColor(AppHelper.getPrimaryColor(this.headerImage.getContext()));
        int tint = AppHelper.getSecondaryTextColor(this.headerImage.getContext(), darkColor);
        Drawable errorImage = AppHelper.tintDrawable(DrawableIds.img_artist, tint, this.headerImage.getContext());
        this.imageLoader.loadArtist(this.artist, this.headerImage, errorImage, true, false, true);

        this.titleView.setText(this.artist.name);
        // Counts come from the artist record, not from the loaded lists, so they are set before
        // any load ends.
        this.albumCountView.setText(AppHelper.getPluralString(getResources(), PluralIds.album_num, this.artist.albumCount));
        this.songCountView.setText(AppHelper.getPluralString(getResources(), PluralIds.song_num, this.artist.trackCount));
        this.categoryView.setText(StringResources.songs);
    }

    @Override
    public final boolean hasItems() {
        // Drives the FAB, since DetailFragment shows, animates and restores it only when this is
        // true; an artist with albums but no songs therefore gets no shuffle button.
        return songs != null && songs.size() > 0;
    }

    @Override
    public final void playAll() {
        // Reads the song list through the adapter's fragment reference. Nothing happens without
        // songs or a bound music service.
        List songs = ((ArtistFragment) this.adapter.fragment).songs;
        MusicService mService = getMusicService();
        if (songs != null && songs.size() > 0 && mService != null) {
            // Shuffles the whole list with no starting song, then may show the rating prompt.
            LyricsUtils.shuffleAll(getActivity(), songs, null);
            AppUtils4.showRaterIfNeeded(getActivity());
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding recomputes the album grid's column count from the new configuration, for
        // example after a rotation.
        buildItems();
    }

    @Override
    public final void refreshAdapter() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setupLayoutManager() {
        List helpers = new LinkedList();
        // Two placeholder helpers hold the slots until buildItems sets helpers that match the
        // loaded data.
        helpers.add(new AspectRatioLayoutHelper());
        helpers.add(new AspectRatioLayoutHelper());
        Object ignored = VirtualLayoutManager.sDebuggable;
        // Throws if the fragment is not attached, because the layout manager needs the activity.
        // This runs inside DetailFragment.onCreateView before any header view exists.
        Objects.requireNonNull(getActivity());
        VirtualLayoutManager mLayoutManager = new VirtualLayoutManager(getActivity());
        mLayoutManager.setLayoutHelpers(helpers);
        this.recyclerView.setLayoutManager(mLayoutManager);
        this.adapter = new GenreAdapter2(this, mLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Helper order follows the page: header first, then the album grid, then a songs heading and
     * the song list. Example: 3 albums and 10 songs give header, a 3-item grid, a heading helper
     * and a 10-item linear helper; no albums and no songs give the header plus one placeholder.
     */
    public final void buildItems() {
        // Before setupLayoutManager has created the adapter there is nothing to configure.
        if (this.adapter == null) {
            return;
        }

        List items = new LinkedList();
        items.add(new AspectRatioLayoutHelper());

        if (albums.isEmpty()) {
            if (songs.isEmpty()) {
                items.add(new AspectRatioLayoutHelper());
            } else {
                // With no albums the songs follow the header directly, with no separate heading.
                items.add(new LinearLayoutHelper(0, songs.size()));
            }
        } else {
            // Column count comes from the current configuration, and auto-expand is off so a short
            // last row of albums is not stretched.
            GridLayoutHelper albumGrid = new GridLayoutHelper(AppUtils.getScreenColumns(getResources().getConfiguration()));
            albumGrid.setItemCount(albums.size());
            albumGrid.setAutoExpand(false);

            // card padding
            int cardPadding = getResources().getDimensionPixelSize(DimenIds.card_padding);
            // Gaps are clamped at zero, while the side padding uses the raw dimension.
            albumGrid.setVGap(cardPadding < 0 ? 0 : cardPadding);
            albumGrid.setHGap(cardPadding < 0 ? 0 : cardPadding);
            albumGrid.setPaddingLeft(cardPadding);
            albumGrid.setPaddingRight(cardPadding);

            items.add(albumGrid);

            if (!songs.isEmpty()) {
                items.add(new AspectRatioLayoutHelper());
                items.add(new LinearLayoutHelper(0, songs.size()));
            }
        }
        // Replaces every helper and redraws all rows, since counts and sections may all have
        // changed.
        this.adapter.setLayoutHelpers(items);
        this.adapter.notifyDataSetChanged();
    }
}
