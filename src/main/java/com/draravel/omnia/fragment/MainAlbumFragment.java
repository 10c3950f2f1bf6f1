/*
 * Shows the music library's albums in a RecyclerView, either as a grid or as a list, chosen by the
 * "albumShow" preference. The fragment keeps one adapter at a time. In onResume it builds that
 * adapter straight away when the library is already loaded. Otherwise, and on every later refresh,
 * reload() fetches albums on a background executor and then, on the main thread, either rebuilds
 * the adapter and layout or swaps the items into the current adapter. The toolbar's view and sort
 * popups write their choice to preferences and call reload() only when a value actually changed. A
 * single ArtworkLoader serves both adapter kinds: it is paused while the user drags or
 * fast-scrolls and cancelled when the fragment is hidden.
 */
package com.draravel.omnia.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravel.omnia.R;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.view.FastScroller;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AlbumArtCallback;
import unnamed.AlbumClickListener;
import unnamed.AlbumOptionsListener;
import unnamed.AlbumViewHolder;
import unnamed.ArtworkLoader;
import unnamed.AppUtils;
import unnamed.AsyncLoader;
import unnamed.ListAdapterBase;
import unnamed.ListViewHolder;
import unnamed.GridAdapterBase;
import unnamed.BaseRecyclerAdapter;
import unnamed.DataChangeListener;
import unnamed.Executors2;
import unnamed.LayoutManagerFactory;
import unnamed.OnFastScrollListener;
import unnamed.SectionTextProvider;
import unnamed.CollatorHolder;
import unnamed.Logger2;
import unnamed.MediaEventListener2;
import unnamed.OnSelectListener;
import unnamed.OptionsPopup;
import unnamed.SelectableEntry;
import unnamed.AppHelper;
import unnamed.MusicLibrary;
import unnamed.SpacingDecoration;
import unnamed.AppHelper;

/**
 * Grid and list use different adapter and holder types, so changing the view mode means replacing
 * the adapter, not just the layout manager. The fields below are shared by the lifecycle
 * callbacks, the load task and the inner adapter classes.
 */
public class MainAlbumFragment extends ContentFragment implements MediaEventListener2, DataChangeListener {

	public RecyclerView recyclerView;
	public TextView emptyView;

	/**
	 * Created in onCreate and used by both adapters. The scroll listeners pause and resume it, and
	 * setUserVisibleHint(false) cancels its pending requests.
	 */
	public ArtworkLoader artworkLoader;

	/**
	 * Cached copies of the artwork preferences. reloadOnArtworkChange compares the stored
	 * preferences against these values to decide whether the rows must be rebound.
	 */
	public boolean showArtwork = true;
	public boolean downloadArtwork = true;

	/**
	 * Holds either an AlbumGridAdapter or an AlbumListAdapter, and stays null until the first load
	 * completes. Several methods test it for null to tell whether this is the first load.
	 */
	public BaseRecyclerAdapter<Album, ?> adapter;

	/**
	 * The last load started, kept so that reload() can cancel it if it is still running.
	 */
	public AsyncTask<Void, Void, List<Album>> loadTask;
	/**
	 * Set only in grid mode. applyLayout removes it before switching layouts; without that,
	 * spacing decorations would stack up on each switch.
	 */
	public RecyclerView.ItemDecoration itemDecoration;

	/**
	 * True between the start of a drag and the return to idle. AlbumActionListener.isScrolling
	 * reports this value.
	 */
	public boolean dragging = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		artworkLoader = new ArtworkLoader(getActivity());

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		showArtwork = preferences.getBoolean("showArtwork", true);
		// The album-specific key wins when it is set. Otherwise the general "downloadArtwork" key
		// applies, so with only "downloadArtwork"=false stored the result is false.
		downloadArtwork = preferences.getBoolean("downloadAlbumArtwork", preferences.getBoolean("downloadArtwork", true));
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.sort_menu, menu);
		inflater.inflate(R.menu.view_menu, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recycler, container, false);

		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		// The layout is applied before any adapter exists, so the grid or list choice saved
		// earlier is shown from the start.
		applyLayout(PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("albumShow", 0));

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Only the IDLE state resumes artwork requests. The SETTLING state of a fling that
				// follows a drag changes nothing, so requests stay paused until the list stops.
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					dragging = true;
					artworkLoader.pauseRequests();
				} else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					dragging = false;
					artworkLoader.resumeRequests();
				}
			}
		});

		emptyView = (TextView) view.findViewById(R.id.empty_view);
		// Text shown only once a loaded adapter reports zero items (see updateEmptyView).
		emptyView.setText(String.format("%s %s", getString(R.string.no_albums), getString(R.string.copy_songs)));

		FastScroller fastScroller = (FastScroller) view.findViewById(R.id.fast_scroller);

		fastScroller.setRecyclerView(recyclerView);
		// Dragging the fast scroller thumb does not produce RecyclerView drag states, so artwork
		// is paused and resumed here as well.
		fastScroller.setOnFastScrollListener(new OnFastScrollListener() {
			@Override
			public void onScrollStart() {
				artworkLoader.pauseRequests();
			}

			@Override
			public void onScrollEnd() {
				artworkLoader.resumeRequests();
			}
		});

		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_view) {
			// A single option group: grid or list.
			List<List<SelectableEntry>> optionGroups = new ArrayList<>();

			List<SelectableEntry> viewMode = new ArrayList<>();
			optionGroups.add(viewMode);

			SelectableEntry gridMode = new SelectableEntry(R.id.show_grid, 0, R.string.grid);
			SelectableEntry listMode = new SelectableEntry(R.id.show_list, 0, R.string.list);
			viewMode.add(gridMode);
			viewMode.add(listMode);

			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
			// Any stored value other than 1 shows grid as the selected entry.
			if (preferences.getInt("albumShow", 0) != 1) {
				gridMode.selected = true;
			} else {
				listMode.selected = true;
			}

			OnSelectListener listener = new OnSelectListener() {
				@Override
				public void onSelected(int id) {
					// Any id other than show_list maps to grid mode 0. After the new mode is
					// written, reload() detects the mismatch through isLayoutOutdated and rebuilds
					// the adapter and layout.
					int viewMode = id == R.id.show_list ? 1 : 0;
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
					if (preferences.getInt("albumShow", 0) != viewMode) {
						preferences.edit().putInt("albumShow", viewMode).apply();
						reload();
					}
				}
			};

			OptionsPopup optionMenu = new OptionsPopup(getActivity(), R.string.view_mode, listener, optionGroups);

			if (getActivity() != null) {
				Toolbar toolbar = getActivity().findViewById(R.id.toolbar);

				if (toolbar != null) {
					optionMenu.showAt(toolbar, toolbar.getWidth(), -toolbar.getHeight());
				}
			}

			return true;
		} else if (item.getItemId() == R.id.menu_sort) {
			// Two groups: the sort key, and ascending or descending.
			List<List<SelectableEntry>> optionGroups = new ArrayList<>();

			List<SelectableEntry> sortKey = new ArrayList<>();
			List<SelectableEntry> sortOption = new ArrayList<>();
			optionGroups.add(sortKey);
			optionGroups.add(sortOption);

			SelectableEntry key1 = new SelectableEntry(R.id.sort_alpha, 0, R.string.sort_alpha);
			SelectableEntry key2 = new SelectableEntry(R.id.sort_artist, 0, R.string.artist);
			SelectableEntry key3 = new SelectableEntry(R.id.sort_release, 0, R.string.release_date);
			sortKey.add(key1);
			sortKey.add(key2);
			sortKey.add(key3);

			SelectableEntry asc = new SelectableEntry(R.id.sort_asc, 1, R.string.ascending);
			SelectableEntry desc = new SelectableEntry(R.id.sort_desc, 1, R.string.descending);
			sortOption.add(asc);
			sortOption.add(desc);

			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

			// Stored key 0 means name, 1 artist and 2 release date. Any other value shows the name
			// entry as selected.
			int key = preferences.getInt("albumMSort", 0);
			switch (key) {
				case 1:
					key2.selected = true;
					break;
				case 2:
					key3.selected = true;
					break;
				default:
					key1.selected = true;
					break;
			}

			boolean ast = preferences.getBoolean("albumMSortAsc", true);
			if (ast) {
				asc.selected = true;
			} else {
				desc.selected = true;
			}

			OnSelectListener listener = new OnSelectListener() {
				@Override
				public void onSelected(int id) {
					// Each tap delivers a single id, so one of sortKey and ast stays null and its
					// preference is left untouched. For example, tapping descending while
					// ascending is stored gives sortKey null and ast false; false differs from
					// true, so only "albumMSortAsc" is written and the list reloads.
					Integer sortKey = null;
					if (id == R.id.sort_alpha) {
						sortKey = 0;
					} else if (id == R.id.sort_artist) {
						sortKey = 1;
					} else if (id == R.id.sort_release) {
						sortKey = 2;
					}

					Boolean ast = null;
					if (id == R.id.sort_asc) {
						ast = true;
					} else if (id == R.id.sort_desc) {
						ast = false;
					}

					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
					int currentKey = preferences.getInt("albumMSort", 0);
					boolean cAst = preferences.getBoolean("albumMSortAsc", true);

					boolean needChange = false;
					// The Integer and Boolean values are unboxed against the stored primitives, so
					// these are value comparisons rather than reference comparisons.
					if (sortKey != null && sortKey != currentKey) {
						needChange = true;
						preferences.edit().putInt("albumMSort", sortKey).apply();
					}

					if (ast != null && ast != cAst) {
						needChange = true;
						preferences.edit().putBoolean("albumMSortAsc", ast).apply();
					}

					if (needChange) {
						reload();
					}
				}
			};

			OptionsPopup optionMenu = new OptionsPopup(getActivity(), R.string.sort_order, listener, optionGroups);

			if (getActivity() != null) {
				Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

				if (toolbar != null) {
					optionMenu.showAt(toolbar, toolbar.getWidth(), -toolbar.getHeight());
				}
			}

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		// When the fragment becomes visible with an adapter present, the artwork settings are
		// checked and the data is reloaded. The list adapter is also rebound at once. On hide,
		// queued artwork requests are cancelled. The null check covers a hint that arrives before
		// onCreate has created the loader.
		super.setUserVisibleHint(visible);
		if (visible) {
			if (adapter != null) {
				reloadOnArtworkChange();
				this.reload();

				if (adapter instanceof AlbumListAdapter) {
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			if (artworkLoader != null) {
				artworkLoader.cancelRequests();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The view is not created yet, so there is nothing to bind.
		if (recyclerView == null) {
			return;
		}

		if (adapter == null) {
			// The first adapter is built synchronously from the library when isLibraryLoaded() holds. Otherwise
			// it goes through the async reload.
			if (this.isLibraryLoaded()) {
				List<Album> albums = MusicLibrary.INSTANCE.getAlbums(getActivity(), true);
				// Logs the album count range only the first time markFirstRun reports this key as
				// new.
				if (AppHelper.markFirstRun(getActivity(), "album size")) {
					AppHelper.logAnalyticsEvent("media", "album size", AppHelper.getRangeLabel(albums.size()));
				}

				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
				int viewMode = preferences.getInt("albumShow", 0);

				if (viewMode == 0) {
					adapter = new AlbumGridAdapter(albums);
				} else {
					adapter = new AlbumListAdapter(albums);
				}
				recyclerView.setAdapter(adapter);

				updateEmptyView();
			} else {
				reloadOnArtworkChange();
				this.reload();
			}
		} else if (this.isLibraryLoaded()) {
			reloadOnArtworkChange();
			this.reload();
		}
	}

	@SuppressLint("StaticFieldLeak")
	@Override
	public void reload() {
		// Cancelling an unfinished load first keeps two loads from racing to set the adapter. An
		// AsyncTask that is cancelled does not deliver onPostExecute.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}

		// Copied on the main thread so that the background comparison works on a stable snapshot.
		// The copy is null when there is no adapter, and in that case the fetched list is always
		// returned.
		final List<Album> shownAlbums = adapter != null ? new ArrayList<>(adapter.getItems()) : null;

		AsyncTask<Void, Void, List<Album>> task = new AsyncLoader<Void, Void, List<Album>>(adapter == null ? 10 : 11) {
			@Override
			public List<Album> runInBackground(Void... args) {
				// A detached fragment yields null, which onPostExecute treats as nothing to apply.
				if (getActivity() != null) {
					List<Album> albums = MusicLibrary.INSTANCE.getAlbums(getActivity(), true);
					if (shownAlbums != null) {
						// If the contents are unchanged and the layout still matches, null skips
						// all UI work. If the layout is outdated, the albums are still returned so
						// that onPostExecute can rebuild the view.
						if (CollatorHolder.sameAlbums(albums, shownAlbums)) {
							if (!isLayoutOutdated()) return null;
						}
					}

					return albums;
				}

				return null;
			}

			// Returns true when mode 0 is stored but the manager is not a GridLayoutManager, or
			// when mode 1 is stored and it is one. Any other stored value gives false. A thrown
			// error is reported and also treated as not outdated.
			public final boolean isLayoutOutdated() {
				FragmentActivity activity = getActivity();
				if (activity != null) {
					try {
						int viewMode = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("albumShow", 0);
						RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

						if ((viewMode == 0 && !(layoutManager instanceof GridLayoutManager))
								|| (viewMode == 1 && (layoutManager instanceof GridLayoutManager))) {
							return true;
						}
					} catch (Throwable e) {
						Logger2.reportException(e);
					}
				}

				return false;
			}

			@Override
			public void onPostExecute(List<Album> albums) {
				// Results are dropped once the activity is gone or finishing, or when isAdded() is
				// false.
				if (albums != null && getActivity() != null && !getActivity().isFinishing() && isAdded()) {

					try {
						SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
						int viewMode = preferences.getInt("albumShow", 0);

						// A layout change needs a new adapter of the matching type, because grid
						// and list bind different holders. The layout is applied before the
						// adapter is attached.
						if (isLayoutOutdated()) {
							// if layout outdated
							if (recyclerView != null) {
								if (viewMode == 0) {
									adapter = new AlbumGridAdapter(albums);
								} else {
									adapter = new AlbumListAdapter(albums);
								}

								applyLayout(viewMode);

								recyclerView.setAdapter(adapter);

								updateEmptyView();
							}
						} else {
							// First delivery: create the adapter for the current mode and log the
							// analytics event once.
							if (adapter == null) {
								if (recyclerView != null) {
									if (viewMode == 0) {
										adapter = new AlbumGridAdapter(albums);
									} else {
										adapter = new AlbumListAdapter(albums);
									}
									recyclerView.setAdapter(adapter);
									updateEmptyView();
									if (AppHelper.markFirstRun(getActivity(), "album size")) {
										AppHelper.logAnalyticsEvent("media", "album size", AppHelper.getRangeLabel(albums.size()));
									}
								}
							} else {
								// Same layout with an existing adapter: the items are replaced in
								// place. Since no per-item diff is computed, every row is rebound.
								adapter.setItems(albums);
								adapter.notifyDataSetChanged();
								updateEmptyView();
							}
						}
					} catch (Throwable e) {
						Logger2.reportException(e);
					}
				}
			}
		};

		loadTask = task;

		task.executeOnExecutor(Executors2.executor, new Void[0]);
	}

	@Override
	public void refreshItems() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only the grid depends on screen width. The column count is recomputed from the new
		// configuration, for example after a rotation.
		if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
			GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();

			manager.setSpanCount(AppUtils.getScreenColumns(newConfig));
			manager.requestLayout();
		}
	}

	/**
	 * If either artwork preference changed since it was last cached, every row is rebound and the
	 * cached values are updated. Nothing happens when both values match.
	 */
	public final void reloadOnArtworkChange() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		boolean showArtwork = preferences.getBoolean("showArtwork", true);
		boolean downloadArtwork = preferences.getBoolean("downloadAlbumArtwork", preferences.getBoolean("downloadArtwork", true));
		if (showArtwork != this.showArtwork || downloadArtwork != this.downloadArtwork) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			this.showArtwork = showArtwork;
			this.downloadArtwork = downloadArtwork;
		}
	}

	public final void updateEmptyView() {
		// With no adapter yet, the view stays INVISIBLE, so the message never flashes before the
		// first load. INVISIBLE keeps the view's layout space.
		emptyView.setVisibility(adapter != null && adapter.getItemCount() <= 0 ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Requires recyclerView to be set. Grid mode pads only the left edge and adds a spacing
	 * decoration of the same card_padding. List mode pads the top and bottom and uses no
	 * decoration.
	 */
	public final void applyLayout(int viewMode) {
		if (this.itemDecoration != null) {
			recyclerView.removeItemDecoration(this.itemDecoration);
		}

		if (viewMode == 0) {
			recyclerView.setLayoutManager(LayoutManagerFactory.createGrid(getActivity(), AppUtils.getScreenColumns(getResources().getConfiguration())));

			int padding = getResources().getDimensionPixelSize(R.dimen.card_padding);

			recyclerView.setPadding(padding, 0, 0, 0);
			itemDecoration = new SpacingDecoration(padding);
			recyclerView.addItemDecoration(itemDecoration);
		} else {
			recyclerView.setLayoutManager(LayoutManagerFactory.createList(getActivity()));

			int padding = getResources().getDimensionPixelSize(R.dimen.list_padding);
			recyclerView.setPadding(0, padding, 0, padding);

			itemDecoration = null;
		}
	}

	/**
	 * Per-row options handler for one album. It reports the drag flag so the popup logic can tell
	 * whether the list is being dragged.
	 */
	public class AlbumActionListener extends AlbumOptionsListener {
		public AlbumActionListener(Context context, Album album, View anchor) {
			super(context, album, anchor);
		}

		@Override
		public void onSongsChanged(Album album, List<Song> songs) {
			// A null or empty song list removes the album row locally. The index comes from
			// indexOf, which gives -1 if the album is already gone, and then nothing changes. Any
			// other song list triggers a full reload.
			if (songs == null || songs.isEmpty()) {
				int index = adapter.getItems().indexOf(album);
				if (index != -1) {
					adapter.getItems().remove(index);
					adapter.notifyItemRemoved(index);
					updateEmptyView();
				}
			} else {
				MainAlbumFragment.this.reload();
			}
		}

		@Override
		public boolean isScrolling() {
			return dragging;
		}
	}

	/**
	 * Grid adapter for the albums. It also supplies section letters to the fast scroller.
	 */
	public class AlbumGridAdapter extends GridAdapterBase<Album> implements SectionTextProvider {

		public AlbumGridAdapter(List<Album> albums) {
			super(albums);
		}

		@Override
		public void bindItem(AlbumViewHolder holder, Album item) {
			super.bindCommon(holder, item);

			AlbumActionListener listener = new AlbumActionListener(MainAlbumFragment.this.getActivity(), item, holder.moreButton);

			holder.moreButton.setOnClickListener(listener);
			holder.moreButton.setOnLongClickListener(listener);

			holder.itemView.setOnLongClickListener(listener);
			holder.itemView.setOnClickListener(new AlbumClickListener(MainAlbumFragment.this.getActivity(), item));

			holder.title.setText(item.name);
			// An empty artist shows the unknown label, and the literal "<various>" marker shows
			// the various-artists label.
			if (TextUtils.isEmpty(item.artist)) {
				holder.artist.setText(R.string.unknown_artist);
			} else {
				if ("<various>".equals(item.artist)) {
					holder.artist.setText(R.string.various_artists);
				} else {
					holder.artist.setText(item.artist);
				}
			}

			holder.count.setText(AppHelper.getPluralString(MainAlbumFragment.this.getResources(), R.plurals.song_num, item.songCount));

			// The grid passes a palette callback for the row's palette view, with the album
			// drawable resource as the fallback image.
			artworkLoader.displayAlbum(item, new AlbumArtCallback(holder.paletteView, item), holder.artwork, R.drawable.img_album, true, true, false);
		}

		@Override
		public String getSectionText(int position) {
			// The section text is the first letter of the album name. It is null when there is no
			// album at that position or the name is empty.
			Album album = getItem(position);
			if (album != null && !TextUtils.isEmpty(album.name)) {
				return AppUtils.firstLetter(album.name, true);
			}

			return null;
		}
	}

	public class AlbumListAdapter extends ListAdapterBase<Album> implements SectionTextProvider {
		/**
		 * Tinted once per adapter rather than once per bind.
		 */
		public Drawable placeholder;

		public AlbumListAdapter(List<Album> albums) {
			super(albums);

			// requireNonNull throws if the fragment has no activity when the adapter is built.
			placeholder = AppHelper.tintDrawable(R.drawable.img_album, tintColor, Objects.requireNonNull(MainAlbumFragment.this.getActivity()));
		}

		@Override
		public void bindItem(ListViewHolder holder, Album item) {
			super.bindCommon(holder, item);

			AlbumActionListener listener = new AlbumActionListener(MainAlbumFragment.this.getActivity(), item, holder.moreButton);

			holder.moreButton.setOnClickListener(listener);
			holder.moreButton.setOnLongClickListener(listener);

			holder.itemView.setOnLongClickListener(listener);
			holder.itemView.setOnClickListener(new AlbumClickListener(MainAlbumFragment.this.getActivity(), item));

			holder.title.setText(item.name);
			if (TextUtils.isEmpty(item.artist)) {
				holder.artist.setText(R.string.unknown_artist);
			} else {
				if ("<various>".equals(item.artist)) {
					holder.artist.setText(R.string.various_artists);
				} else {
					holder.artist.setText(item.artist);
				}
			}

			holder.count.setText(AppHelper.getPluralString(MainAlbumFragment.this.getResources(), R.plurals.song_num, item.songCount));

			// The list uses the pre-tinted placeholder and no palette callback.
			artworkLoader.displayAlbumDrawable(item, null, holder.artwork, placeholder, true, true, false);
		}

		@Override
		public String getSectionText(int position) {
			// Same section rule as the grid: the first letter of the name, or null when the name
			// is empty.
			Album album = getItem(position);
			if (album != null && !TextUtils.isEmpty(album.name)) {
				return AppUtils.firstLetter(album.name, true);
			}

			return null;
		}
	}
}
