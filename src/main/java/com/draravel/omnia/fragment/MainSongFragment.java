/*
 * Shows the song tab: a RecyclerView of songs from MusicLibrary, with an empty-state text, a fast
 * scroller and a floating action button. On the first resume with a view and a loaded library,
 * onResume creates the adapter from loadSongs and shows the button when there are songs; otherwise
 * it defers to reload, which runs a MediaLoadTask2 on Executors2.executor. The sort item opens an
 * OptionsPopup preselected from the "songSort" and "songAsc" preferences, and the choice is passed
 * to an ActionHandler. onResult and onStatus update lastSongId and sortMode and redraw the list on
 * a change. hideFab and showFab animate the button.
 */
package com.draravel.omnia.fragment;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.view.FastScroller;

import java.util.ArrayList;

import unnamed.ActionHandler;
import unnamed.ArtworkLoader;
import unnamed.AppHelper;
import unnamed.BitUtils;
import unnamed.ClickListener;
import unnamed.Completable;
import unnamed.ContentRefreshable;
import unnamed.DelegateHolder;
import unnamed.DimenIds;
import unnamed.Executors2;
import unnamed.OptionsPopup;
import unnamed.IndexedTimestamp;
import unnamed.LayoutIds;
import unnamed.MediaLoadTask2;
import unnamed.MenuIds;
import unnamed.MusicLibrary;
import unnamed.PlaybackEvent;
import unnamed.ResultListener2;
import unnamed.ScrollListenerAdapter;
import unnamed.SelectableEntry;
import unnamed.SongAdapter;
import unnamed.StringResources;
import unnamed.ViewIds;
import unnamed.ViewTintHelper;

public class MainSongFragment extends ContentFragment implements ContentRefreshable, ResultListener2, Completable {

	public RecyclerView recyclerView;
	public SongAdapter adapter;
	public TextView emptyView;
	public FloatingActionButton fab;

	/**
	 * Its pending requests are cancelled in setUserVisibleHint when the tab is hidden.
	 */
	public ArtworkLoader dbHelper;
	public MediaLoadTask2 loadTask;

	/**
	 * Starts at 1. It is replaced by IndexedTimestamp.index in onResult and compared with
	 * BitUtils.areEqual. The local of the same name in onOptionsItemSelected holds the stored
	 * preference and does not touch this field.
	 */
	public int sortMode = 1;
	/**
	 * -1 until the first onStatus, so the first song whose id is not -1 triggers a redraw.
	 */
	public long lastSongId = -1;

	/**
	 * Set to true by showFabIfNotEmpty and showFab and to false by hideFab. Each of those also
	 * resets scrollOffset to 0.
	 */
	public boolean fabVisible = false;
	public int scrollOffset = 0;

	public boolean userVisible = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = new ArtworkLoader(getActivity());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu_sort item from this menu is handled in onOptionsItemSelected.
		inflater.inflate(MenuIds.sort_menu, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.recycler_song, container, false);
		recyclerView = (RecyclerView) view.findViewById(ViewIds.recycler_view);

		fab = view.findViewById(ViewIds.fab);
		// Clicks go to a ClickListener built with code 14 and this fragment.
		fab.setOnClickListener(new ClickListener(14, this));
		ViewTintHelper.tintFab(fab);

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		int padding = getResources().getDimensionPixelSize(DimenIds.list_padding);
		recyclerView.setPadding(0, padding, 0, padding);

		emptyView = view.findViewById(ViewIds.empty_view);
		// Joins the two strings with a single space.
		emptyView.setText(getString(StringResources.no_songs) + " " + getString(StringResources.copy_songs));

		FastScroller fastScroller = (FastScroller) view.findViewById(ViewIds.fast_scroller);
		fastScroller.setRecyclerView(recyclerView);

		recyclerView.addOnScrollListener(new ScrollListenerAdapter(6, this));

		fastScroller.setOnFastScrollListener(
				new DelegateHolder(11, this)
		);

		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.menu_sort) {
			// The first list holds the sort fields, built with 0. The second holds the direction,
			// built with 1.
			ArrayList<ArrayList<SelectableEntry>> groups = new ArrayList<ArrayList<SelectableEntry>>();
			ArrayList<SelectableEntry> firstGroup = new ArrayList<SelectableEntry>();
			ArrayList<SelectableEntry> secondGroup = new ArrayList<SelectableEntry>();
			groups.add(firstGroup);
			groups.add(secondGroup);

			SelectableEntry sort_alpha = new SelectableEntry(ViewIds.sort_alpha, 0, StringResources.sort_alpha);
			SelectableEntry sort_album = new SelectableEntry(ViewIds.sort_album, 0, StringResources.album);
			SelectableEntry sort_artist = new SelectableEntry(ViewIds.sort_artist, 0, StringResources.artist);
			SelectableEntry sort_folder = new SelectableEntry(ViewIds.sort_folder, 0, StringResources.folder);
			SelectableEntry sort_date = new SelectableEntry(ViewIds.sort_date, 0, StringResources.date_added);
			SelectableEntry sort_release = new SelectableEntry(ViewIds.sort_release, 0, StringResources.release_date);
			SelectableEntry sort_duration = new SelectableEntry(ViewIds.sort_duration, 0, StringResources.duration);

			// The display order is not the order of the stored codes: date added comes before
			// duration, folder and release date.
			firstGroup.add(sort_alpha);
			firstGroup.add(sort_album);
			firstGroup.add(sort_artist);
			firstGroup.add(sort_date);
			firstGroup.add(sort_duration);
			firstGroup.add(sort_folder);
			firstGroup.add(sort_release);

			SelectableEntry sort_asc = new SelectableEntry(ViewIds.sort_asc, 1, StringResources.ascending);
			SelectableEntry sort_desc = new SelectableEntry(ViewIds.sort_desc, 1, StringResources.descending);
			secondGroup.add(sort_asc);
			secondGroup.add(sort_desc);

			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
			int sortMode = sharedPreferences.getInt("songSort", 0);
			// Stored codes: 1 album, 2 artist, 3 folder, 4 date added, 5 duration, 6 release date.
			// 0, a missing value or any other number marks alphabetical. For example, a stored 4
			// preselects date added.
			switch (sortMode) {
				case 1:
					sort_album.selected = true;
					break;
				case 2:
					sort_artist.selected = true;
					break;
				case 3:
					sort_folder.selected = true;
					break;
				case 4:
					sort_date.selected = true;
					break;
				case 5:
					sort_duration.selected = true;
					break;
				case 6:
					sort_release.selected = true;
					break;
				default:
					sort_alpha.selected = true;
					break;
			}

			// With no stored value, ascending is preselected.
			if (sharedPreferences.getBoolean("songAsc", true)) {
				sort_asc.selected = true;
			} else {
				sort_desc.selected = true;
			}

			OptionsPopup listener = new OptionsPopup(getActivity(), StringResources.sort_order, new ActionHandler(14, this), groups);
			if (getActivity() != null) {
				Toolbar toolbar = (Toolbar) getActivity().findViewById(ViewIds.toolbar);
				if(toolbar != null) {
					// Anchored to the toolbar, offset by its width to the right and by its height
					// upward. If the activity or toolbar is missing no popup appears, yet the item
					// still counts as handled.
					listener.showAt(toolbar, toolbar.getWidth(), -toolbar.getHeight());
				}
			}

			return true;
		} else return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (recyclerView != null) {
			// First fill. It runs on the main thread when the library is already loaded and falls
			// back to a background load otherwise.
			if (adapter == null) {
				if (isLibraryLoaded()) {
					ArrayList<Song> songs = loadSongs();
					adapter = new SongAdapter(this, getActivity(), songs);
					recyclerView.setAdapter(adapter);
					updateEmptyView();
					// showFabIfNotEmpty checks the item count again through the adapter.
					if (!songs.isEmpty()) {
						showFabIfNotEmpty();
					}
				} else {
					reload();
				}
			} else if (isLibraryLoaded()) {
				reload();
			}
		}
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Kept in step with the hint. When hidden, pending work in dbHelper is cancelled through
		// cancelRequests.
		this.userVisible = isVisibleToUser;
		// Reload only after the first adapter exists, because onResume does the first fill.
		if (isVisibleToUser) {
			if (adapter != null) {
				reload();
			}
		} else {
			if (dbHelper != null) {
				dbHelper.cancelRequests();
			}
		}

	}

	@Override
	public void reload() {
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		// The second argument is 10 while no adapter exists and 11 once one is set. This tab
		// passes 6 as the third argument.
		loadTask = new MediaLoadTask2(this, adapter == null ? 10 : 11, 6);
		loadTask.executeOnExecutor(Executors2.executor);
	}

	@Override
	public void onResult(IndexedTimestamp info) {
		// songId is read from lastSongId itself, so only a change in info.index passes the test.
		// For example, with sortMode 1 and index 2, sortMode becomes 2 and the list is redrawn,
		// while a repeat of index 2 does nothing.
		long songId = lastSongId;
		int sortMode = info.index;
		if (songId != lastSongId || !BitUtils.areEqual(this.sortMode, sortMode)) {
			lastSongId = songId;
			this.sortMode = sortMode;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onStatus(PlaybackEvent event) {
		// event.song must be a Song. Another type throws ClassCastException, and null throws
		// NullPointerException on the id read.
		Song currentSong = (Song) event.song;
		long songId = currentSong.id;
		// sortMode is read from the field itself, so only a new song id passes the test. For
		// example, with lastSongId -1, a song with id 42 stores 42 and redraws the list, and a
		// second event for 42 does nothing.
		int sortMode = this.sortMode;
		if (songId != lastSongId || !BitUtils.areEqual(this.sortMode, sortMode)) {
			lastSongId = songId;
			this.sortMode = sortMode;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onComplete() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public ArrayList<Song> loadSongs() {
		// Runs on the caller's thread; onResume calls it on the main thread.
		ArrayList<Song> ret = MusicLibrary.INSTANCE.getSongs(getActivity(), true);

		// Logged once per key, as the label from getRangeLabel rather than the exact count.
		if (AppHelper.markFirstRun(getActivity(), "song size")) {
			int size = ret.size();
			AppHelper.logAnalyticsEvent("media", "song size", AppHelper.getRangeLabel(size));
		}
		return ret;
	}

	public void updateEmptyView() {
		emptyView.setVisibility(adapter != null && adapter.getItemCount() <= 0 ? View.VISIBLE : View.INVISIBLE);
	}

	public void showFabIfNotEmpty() {
		// Clears any offset left by hideFab so the button is back in place at once. fabVisible
		// becomes true even when the list is empty and the button is not shown.
		fab.setTranslationY(0);
		fabVisible = true;
		scrollOffset = 0;
		if (adapter != null && adapter.getItemCount() > 0) {
			fab.show();
		}
	}

	/**
	 * Static and needs fragment.fab, which is set only in onCreateView.
	 */
	public static void hideFab(MainSongFragment fragment) {
		// Moves the button down by its height plus its margin plus 1 pixel. For example, a 56 px
		// button with a 16 px margin moves 73 px, which places it entirely below its resting spot.
		int bottom = fragment.fab.getHeight() + fragment.getResources().getDimensionPixelOffset(DimenIds.fab_margin) + 1;
		// Accelerates as it leaves, while showFab decelerates as it returns.
		fragment.fab.animate().translationY(bottom).setInterpolator(new AccelerateInterpolator(2)).start();
		fragment.scrollOffset = 0;
		fragment.fabVisible = false;
	}

	public static void showFab(MainSongFragment fragment) {
		fragment.fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
		fragment.scrollOffset = 0;
		fragment.fabVisible = true;
	}

}
