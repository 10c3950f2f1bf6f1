/*
 * Shows one genre, passed as the "data" parcelable, with its albums and songs. Both lists start as
 * the same empty list; reload starts a LoadTask only when a genre is present, cancelling one that
 * has not finished, and reloads again whenever an Album item reports an update. onComplete and
 * refreshAdapter redraw the adapter. rebuildItems chooses the layout sections from the current
 * lists: a grid of albums sized by the screen's column count, a linear list of songs, or
 * placeholders. It runs on every configuration change. The sort popup reads the "genreSort" and
 * "genreSortAsc" preferences and passes choices to an ActionHandler.
 */
package com.draravel.omnia.fragment;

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
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Genre;
import com.draravel.omnia.music.MusicService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import unnamed.ActionHandler;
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
import unnamed.LayoutIds;
import unnamed.LoadTask;
import unnamed.LyricsUtils;
import unnamed.MenuIds;
import unnamed.PluralIds;
import unnamed.SelectableEntry;
import unnamed.StringResources;
import unnamed.ViewIds;

public class GenreFragment extends DetailFragment implements AlbumListener, Completable {

    public Genre genre;

    /**
     * rebuildItems reads this list to decide whether an album grid is needed and how many cells it
     * gets.
     */
    public List<Album> albums;
    /**
     * Raw list type, which lets the chained assignment in onCreate give both fields the same empty
     * list.
     */
    public List songs;
    public GenreAdapter2 adapterHolder;

    public boolean loaded;

    public LoadTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fields now refer to one immutable empty list, so they must be replaced rather than
        // filled; the isEmpty and size checks still work before a load.
        albums = songs = Collections.emptyList();

        Bundle args = getArguments();

        if (args != null) {
            // With no genre, reload does nothing and the header keeps only its icon and category
            // text.
            genre = args.getParcelable("data");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.sort_menu, menu);
    }

    @Override
    public int getHeaderLayoutId() {
        return LayoutIds.content_header_mini;
    }

    @Override
    public String getTitle() {
        return genre == null ? "" : genre.name;
    }

    @Override
    public void bindHeader() {
        int primaryColor = AppHelper.getPrimaryColor(headerImage.getContext());
        boolean isDarkColor = AppHelper.isDarkColor(primaryColor);
        int secondary = AppHelper.getSecondaryTextColor(headerImage.getContext(), isDarkColor);

        Drawable icon = AppHelper.tintDrawable(DrawableIds.img_genre, secondary, headerImage.getContext());

        // The value 4 goes through dpToPixelsInt and is used as equal padding on all four sides of
        // the genre icon.
        int padding = AppHelper.dpToPixelsInt(getResources(), 4);
        headerImage.setPadding(padding, padding, padding, padding);
        headerImage.setImageDrawable(icon);

        categoryView.setText(getString(StringResources.songs));

        if (genre != null) {
            titleView.setText(genre.name);
            albumCountView.setText(AppHelper.getPluralString(getResources(), PluralIds.album_num, genre.albumCount));
            songCountView.setText(AppHelper.getPluralString(getResources(), PluralIds.song_num, genre.songCount));
        }
    }

    @Override
    public boolean hasItems() {
        return songs != null && songs.size() > 0;
    }

    @Override
    public void playAll() {
        // Plays the songs of the fragment held by the adapter, and only when there are songs and a
        // music service.
        List items = ((GenreFragment) adapterHolder.fragment).songs;
        MusicService service = getMusicService();
        if (items != null && items.size() > 0 && service != null) {
            LyricsUtils.play(getActivity(), items, null);
            AppUtils4.showRaterIfNeeded(getActivity());
        }
    }

    @Override
    public void refreshAdapter() {
        if (adapterHolder != null) {
            adapterHolder.notifyDataSetChanged();
        }
    }

    @Override
    public void onComplete() {
        if (adapterHolder != null) {
            adapterHolder.notifyDataSetChanged();
        }
    }

    @Override
    public void setupLayoutManager() {
        List layoutHelpers = new LinkedList<>();
        layoutHelpers.add(new AspectRatioLayoutHelper());
        layoutHelpers.add(new AspectRatioLayoutHelper());

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(Objects.requireNonNull(getActivity()));
        layoutManager.setLayoutHelpers(layoutHelpers);

        recyclerView.setLayoutManager(layoutManager);

        this.adapterHolder = new GenreAdapter2(this, layoutManager);
        recyclerView.setAdapter(adapterHolder);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds on any configuration change, not only rotation, because the album grid's column
        // count comes from the configuration.
        rebuildItems();
    }

    @Override
    public void reload() {
        Genre current = genre;
        // Without a genre there is nothing to load, and a task that is already running is left
        // alone.
        if (current == null) {
            return;
        }
        // Cancels an unfinished load so that an older result cannot land after a newer one.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        // A new task each time, because an AsyncTask can run only once.
        loadTask = new LoadTask(5, this);
        loadTask.executeOnExecutor(Executors2.executor);
    }

    @Override
    public void onItemUpdated(Parcelable item) {
        // Only Album updates cause a reload; any other Parcelable is ignored.
        if (item instanceof Album) {
            reload();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == ViewIds.menu_sort) {
            ArrayList<List<SelectableEntry>> modesList = new ArrayList<>();

            List<SelectableEntry> modes = new ArrayList<>();
            List<SelectableEntry> orders = new ArrayList<>();

            modesList.add(modes);
            modesList.add(orders);

            SelectableEntry alpha = new SelectableEntry(ViewIds.sort_alpha, 0, StringResources.sort_alpha);
            SelectableEntry album = new SelectableEntry(ViewIds.sort_album, 0, StringResources.album);
            SelectableEntry artist = new SelectableEntry(ViewIds.sort_artist, 0, StringResources.artist);
            SelectableEntry date = new SelectableEntry(ViewIds.sort_date, 0, StringResources.date_added);
            SelectableEntry release = new SelectableEntry(ViewIds.sort_release, 0, StringResources.release_date);
            SelectableEntry duration = new SelectableEntry(ViewIds.sort_duration, 0, StringResources.duration);

            // Here the order shown matches the stored codes: 0 alphabetical, 1 album, 2 artist, 3
            // date, 4 duration, 5 release. Code 4 therefore means duration here but file name on
            // the folder screen.
            modes.add(alpha);
            modes.add(album);
            modes.add(artist);
            modes.add(date);
            modes.add(duration);
            modes.add(release);

            SelectableEntry sc = new SelectableEntry(ViewIds.sort_asc, 1, StringResources.ascending);
            SelectableEntry dec = new SelectableEntry(ViewIds.sort_desc, 1, StringResources.descending);

            orders.add(sc);
            orders.add(dec);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // A missing key or any code outside 1 to 5 selects alphabetical.
            int sortType = preferences.getInt("genreSort", 0);
            switch (sortType) {
                case 1:
                    album.selected = true;
                    break;
                case 2:
                    artist.selected = true;
                    break;
                case 3:
                    date.selected = true;
                    break;
                case 4:
                    duration.selected = true;
                    break;
                case 5:
                    release.selected = true;
                    break;
                default:
                    alpha.selected = true;
            }

            // With no stored value the order defaults to ascending.
            boolean asc = preferences.getBoolean("genreSortAsc", true);
            if (asc) {
                sc.selected = true;
            } else {
                dec.selected = true;
            }

            OptionsPopup listener = new OptionsPopup(getActivity(), StringResources.sort_order, new ActionHandler(6, this), modesList);
            if (getActivity() != null) {
                Toolbar appBar = getActivity().findViewById(ViewIds.toolbar);
                if (appBar != null) {
                    // Uses the same toolbar anchoring as the folder screen: the toolbar's width
                    // and negative height as offsets.
                    listener.show(appBar, appBar.getWidth(), -appBar.getHeight());
                }
            }
            // Returns true for the sort item even if no popup was shown.
            return true;
        }
        return false;
    }

    /**
     * Does nothing until setupLayoutManager has created the adapter. The first helper is always an
     * AspectRatioLayoutHelper, and the sections after it depend on the lists. For example, with 5
     * albums, 12 songs and 3 screen columns, the helpers are aspect-ratio, a 3-column grid of 5,
     * aspect-ratio, and a linear list of 12.
     */
    public void rebuildItems() {
        if (adapterHolder == null) {
            return;
        }
        List helpers = new LinkedList<>();

        helpers.add(new AspectRatioLayoutHelper());

        if (albums.isEmpty()) {
            // With no albums and no songs this produces two aspect-ratio helpers, the same shape
            // that setupLayoutManager starts with.
            if (songs.isEmpty()) {
                helpers.add(new AspectRatioLayoutHelper());
            } else {
                // A linear section with a divider height of 0 and one item per song.
                helpers.add(new LinearLayoutHelper(0, songs.size()));
            }
        } else {
            Configuration cfg = getResources().getConfiguration();
            GridLayoutHelper albumItem = new GridLayoutHelper(AppUtils.getScreenColumns(cfg));
            albumItem.setItemCount(albums.size());
            // Turning off auto-expand keeps a short last row at the normal column width instead of
            // stretching its items.
            albumItem.setAutoExpand(false);
            int padding = getResources().getDimensionPixelSize(DimenIds.card_padding);
            // The gaps are clamped at zero; the side padding uses the card padding value as it is.
            albumItem.setVGap(Math.max(padding, 0));
            albumItem.setHGap(Math.max(padding, 0));
            albumItem.setPaddingLeft(padding);
            albumItem.setPaddingRight(padding);
            helpers.add(albumItem);

            // The extra aspect-ratio helper comes before the song list only when there are songs
            // after the albums.
            if (!songs.isEmpty()) {
                helpers.add(new AspectRatioLayoutHelper());
                helpers.add(new LinearLayoutHelper(0, songs.size()));
            }
        }

        // The helpers are replaced first and then the whole adapter is redrawn, so that item
        // positions map onto the new sections.
        adapterHolder.setLayoutHelpers(helpers);
        adapterHolder.notifyDataSetChanged();
    }
}
