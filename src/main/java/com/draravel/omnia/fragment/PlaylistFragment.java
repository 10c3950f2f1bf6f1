/*
 * Shows one playlist, taken from the "data" argument, as a detail screen. Its header has a banner
 * chosen by smart-playlist type, and its list uses a VirtualLayoutManager with an ItemTouchHelper
 * attached. reload runs a LoadTask with code 9 on Executors2.executor, and songs stays an empty
 * list until it is replaced. The sort popup depends on the playlist. Smart playlists read
 * "favoriteSort" and "favoriteSortAsc", and only type 0 gets the menu. Other playlists read
 * "playlistSort" and "playlistSortAsc", add a default order, and also offer duplicate removal
 * through AsyncMusicTask. playAll passes the songs to LyricsUtils.playSongs when a MusicService is
 * available.
 */
package com.draravel.omnia.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.draravel.omnia.model.Playlist;
import com.draravel.omnia.model.SmartPlaylist;
import com.draravel.omnia.music.MusicService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.ActionHandler;
import unnamed.AppHelper;
import unnamed.AppUtils4;
import unnamed.AspectRatioLayoutHelper;
import unnamed.AsyncMusicTask;
import unnamed.CardColorHolder;
import unnamed.Completable;
import unnamed.DelegateHolder;
import androidx.recyclerview.widget.ItemTouchHelper;
import unnamed.DrawableIds;
import unnamed.Executors2;
import unnamed.OptionsPopup;
import unnamed.LayoutIds;
import unnamed.LoadTask;
import unnamed.LyricsUtils;
import unnamed.MenuIds;
import unnamed.PlaylistHolder;
import unnamed.PluralIds;
import unnamed.SelectableEntry;
import unnamed.StringResources;
import unnamed.ViewIds;

public class PlaylistFragment extends DetailFragment implements Completable {

	/**
	 * Created in setupLayoutManager; the null checks in refreshAdapter and onComplete cover calls
	 * made before then.
	 */
	public PlaylistHolder adapter;

	/**
	 * Read from the "data" argument in onCreate and may stay null when no argument is given.
	 * getTitle, bindHeader and the menu each handle null.
	 */
	public Playlist playlist;
	/**
	 * Collections.emptyList is immutable, so code must replace this list, not add to it, until
	 * songs are loaded.
	 */
	public List songs;
	/**
	 * Attached in setupLayoutManager with a CardColorHolder callback wrapped around the adapter.
	 */
	public ItemTouchHelper itemTouchHelper;

	public LoadTask loadTask;

	public int overlayColor;

	public Drawable dragIcon;

	public boolean songsLoaded;

	public int dragPosition = 0;
	public boolean showHeader;

	public boolean firstLoad = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		songs = Collections.emptyList();

		Bundle args = getArguments();
		if (args != null) {
			playlist = (Playlist) args.getParcelable("data");
		}


		// The alpha byte 0x24 is about 14% opacity: translucent black on a light theme,
		// translucent white otherwise.
		overlayColor = Color.parseColor(AppHelper.isLightTheme(getActivity()) ? "#24000000" : "#24FFFFFF");
		// Tinted with the theme's textColorSecondary.
		dragIcon = AppHelper.tintDrawable(DrawableIds.ic_drag_32dp, AppHelper.resolveThemeColor(getActivity(), android.R.attr.textColorSecondary), getActivity());
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Reads the argument again when playlist is still null, so the menu follows the argument.
		if (playlist == null) {
			Bundle args = getArguments();
			if (args != null) {
				playlist = (Playlist) args.getParcelable("data");
			}
		}

		// A smart playlist of type 0 gets only the sort menu, and other smart types get no items.
		// A regular playlist gets sort plus remove duplicates, and a null playlist gets nothing.
		if (playlist instanceof SmartPlaylist) {
			SmartPlaylist smartPlaylist = (SmartPlaylist) playlist;
			if (smartPlaylist.type == 0) {
				inflater.inflate(MenuIds.sort_menu, menu);
			}
		} else if (playlist != null) {
			inflater.inflate(MenuIds.sort_menu, menu);
			menu.add(0, ViewIds.menu_remove_duplicates, 0, StringResources.remove_duplicates).setShowAsAction(0);
		}
	}

	@Override
	public void onDestroyView() {
		if (recyclerView != null) {
			// Detaches the animator and adapter and drops the reference before the base class
			// tears down the view. recyclerView stays null until it is set again.
			recyclerView.setItemAnimator(null);
			recyclerView.setAdapter(null);
			recyclerView = null;
		}

		super.onDestroyView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.menu_remove_duplicates) {
			AsyncMusicTask task = new AsyncMusicTask(this, getActivity());
			task.executeOnExecutor(Executors2.executor);
			return true;
		} else if (item.getItemId() == ViewIds.menu_sort) {
			ArrayList<ArrayList<SelectableEntry>> groups = new ArrayList<ArrayList<SelectableEntry>>();
			ArrayList<SelectableEntry> firstGroup = new ArrayList<SelectableEntry>();
			ArrayList<SelectableEntry> secondGroup = new ArrayList<SelectableEntry>();
			groups.add(firstGroup);
			groups.add(secondGroup);

			// Built before the field entries but kept in the second list, so they still show as
			// the direction group.
			SelectableEntry sort_asc = new SelectableEntry(ViewIds.sort_asc, 1, StringResources.ascending);
			SelectableEntry sort_desc = new SelectableEntry(ViewIds.sort_desc, 1, StringResources.descending);
			secondGroup.add(sort_asc);
			secondGroup.add(sort_desc);

			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

			if (playlist instanceof SmartPlaylist) {
				SelectableEntry sort_alpha = new SelectableEntry(ViewIds.sort_alpha, 0, StringResources.sort_alpha);
				SelectableEntry sort_album = new SelectableEntry(ViewIds.sort_album, 0, StringResources.album);
				SelectableEntry sort_artist = new SelectableEntry(ViewIds.sort_artist, 0, StringResources.artist);
				SelectableEntry sort_folder = new SelectableEntry(ViewIds.sort_folder, 0, StringResources.folder);
				SelectableEntry sort_duration = new SelectableEntry(ViewIds.sort_duration, 0, StringResources.duration);
				SelectableEntry sort_release = new SelectableEntry(ViewIds.sort_release, 0, StringResources.release_date);

				firstGroup.add(sort_alpha);
				firstGroup.add(sort_album);
				firstGroup.add(sort_artist);
				firstGroup.add(sort_duration);
				firstGroup.add(sort_folder);
				firstGroup.add(sort_release);

				// Smart-playlist codes: 1 album, 2 artist, 3 folder, 4 duration, 5 release date.
				// Any other value marks alphabetical, and there is no date-added entry. For
				// example, a stored 4 preselects duration.
				int sortMode = preferences.getInt("favoriteSort", 0);
				switch (sortMode) {
					case 4:
						sort_duration.selected = true;
						break;
					case 1:
						sort_album.selected = true;
						break;
					case 2:
						sort_artist.selected = true;
						break;
					case 3:
						sort_folder.selected = true;
						break;
					case 5:
						sort_release.selected = true;
						break;
					default:
						sort_alpha.selected = true;
				}

				if (preferences.getBoolean("favoriteSortAsc", true)) {
					sort_asc.selected = true;
				} else {
					sort_desc.selected = true;
				}

				// The choice for a smart playlist goes to an ActionHandler built with code 27.
				OptionsPopup listener = new OptionsPopup(getActivity(), StringResources.sort_order, new ActionHandler(27, this), groups);
				if (getActivity() != null) {
					Toolbar toolbar = (Toolbar) getActivity().findViewById(ViewIds.toolbar);
					if (toolbar != null) {
						listener.showAt(toolbar, toolbar.getWidth(), -toolbar.getHeight());
					}
				}

				return true;

			} else {

				SelectableEntry sort_default = new SelectableEntry(ViewIds.sort_default, 0, StringResources.default_value);
				SelectableEntry sort_alpha = new SelectableEntry(ViewIds.sort_alpha, 0, StringResources.sort_alpha);
				SelectableEntry sort_album = new SelectableEntry(ViewIds.sort_album, 0, StringResources.album);
				SelectableEntry sort_artist = new SelectableEntry(ViewIds.sort_artist, 0, StringResources.artist);
				SelectableEntry sort_folder = new SelectableEntry(ViewIds.sort_folder, 0, StringResources.folder);
				SelectableEntry sort_duration = new SelectableEntry(ViewIds.sort_duration, 0, StringResources.duration);
				SelectableEntry sort_release = new SelectableEntry(ViewIds.sort_release, 0, StringResources.release_date);

				firstGroup.add(sort_default);
				firstGroup.add(sort_alpha);
				firstGroup.add(sort_album);
				firstGroup.add(sort_artist);
				firstGroup.add(sort_duration);
				firstGroup.add(sort_folder);
				firstGroup.add(sort_release);

				// Regular-playlist codes: 1 alphabetical, 2 album, 3 artist, 4 folder, 5 duration,
				// 6 release date. 0, a missing value or any other number marks the default order.
				// For example, a stored 5 preselects duration, unlike the smart mapping, where 5
				// is release date.
				switch (preferences.getInt("playlistSort", 0)) {
					case 1:
						sort_alpha.selected = true;
						break;
					case 2:
						sort_album.selected = true;
						break;
					case 3:
						sort_artist.selected = true;
						break;
					case 5:
						sort_duration.selected = true;
						break;
					case 4:
						sort_folder.selected = true;
						break;
					case 6:
						sort_release.selected = true;
						break;
					default:
						sort_default.selected = true;
				}

				if (preferences.getBoolean("playlistSortAsc", true)) {
					sort_asc.selected = true;
				} else {
					sort_desc.selected = true;
				}

				// The choice for a regular playlist goes to a DelegateHolder built with code 26.
				OptionsPopup listener = new OptionsPopup(getActivity(), StringResources.sort_order, new DelegateHolder(26, this), groups);
				if (getActivity() != null) {
					Toolbar toolbar = (Toolbar) getActivity().findViewById(ViewIds.toolbar);
					if (toolbar != null) {
						listener.showAt(toolbar, toolbar.getWidth(), -toolbar.getHeight());
					}
				}

				return true;
			}
		} else return false;
	}


	@Override
	public void reload() {
		// cancel(true) may interrupt the running task; a finished task is simply replaced.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		loadTask = new LoadTask(9, this);
		loadTask.executeOnExecutor(Executors2.executor);
	}

	@Override
	public int getHeaderLayoutId() {
		return LayoutIds.content_header_mini;
	}

	@Override
	public String getTitle() {
		// An empty title while no playlist is set.
		return playlist == null ? "" : playlist.name;
	}

	@Override
	public void bindHeader() {
		Context context = headerImage.getContext();
		// The secondary text color is picked for a dark or light primary color so the banner stays
		// readable on it.
		int secondaryTextColor = AppHelper.getSecondaryTextColor(context, AppHelper.isDarkColor(AppHelper.getPrimaryColor(context)));

		Drawable banner = null;
		// Smart types 0 to 3 each pick their own banner. Any other type, a regular playlist or a
		// null playlist falls back to img_playlist below.
		if (playlist instanceof SmartPlaylist) {
			int type = ((SmartPlaylist) playlist).type;
			if (type == 0) {
				banner = AppHelper.tintDrawable(DrawableIds.img_favorite, secondaryTextColor, context);
			} else if (type == 1) {
				banner = AppHelper.tintDrawable(DrawableIds.img_trend, secondaryTextColor, context);
			} else if (type == 2) {
				banner = AppHelper.tintDrawable(DrawableIds.img_history, secondaryTextColor, context);
			} else if (type == 3) {
				banner = AppHelper.tintDrawable(DrawableIds.img_added, secondaryTextColor, context);
			}
		}

		if (banner == null) {
			banner = AppHelper.tintDrawable(DrawableIds.img_playlist, secondaryTextColor, context);
		}
		headerImage.setImageDrawable(banner);

		categoryView.setText(getString(StringResources.songs));
		// With no playlist, only the banner and the category text are set. The song count is shown
		// in albumCountView, and songCountView is hidden.
		if (playlist != null) {
			titleView.setText(playlist.name);
			albumCountView.setText(AppHelper.getPluralString(getResources(), PluralIds.song_num, playlist.songCount));
			songCountView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean hasItems() {
		// False for both a null and an empty list.
		return songs != null && songs.size() > 0;
	}

	@Override
	public void playAll() {
		MusicService musicService = getMusicService();

		// Does nothing unless there are songs and a music service is available. The rater check
		// runs only after playback was requested.
		if (songs != null && songs.size() > 0 && musicService != null) {
			LyricsUtils.playSongs(getActivity(), songs, null);
			AppUtils4.showRaterIfNeeded(getActivity());
		}
	}

	@Override
	public void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	public void setupLayoutManager() {
		// Two AspectRatioLayoutHelper instances are given to the VirtualLayoutManager.
		List helpers = new LinkedList();
		helpers.add(new AspectRatioLayoutHelper());
		helpers.add(new AspectRatioLayoutHelper());

		VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
		layoutManager.setLayoutHelpers(helpers);
		recyclerView.setLayoutManager(layoutManager);
		// The adapter takes the layout manager, so it is created after the manager is set on the
		// list.
		adapter = new PlaylistHolder(this, layoutManager);
		recyclerView.setAdapter(adapter);

		CardColorHolder callback = new CardColorHolder(
				adapter
		);

		// Attached after the adapter is set. Its callback is a CardColorHolder wrapped around that
		// adapter.
		itemTouchHelper = new ItemTouchHelper(callback);
		itemTouchHelper.attachToRecyclerView(recyclerView);
	}

	@Override
	public void onComplete() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
