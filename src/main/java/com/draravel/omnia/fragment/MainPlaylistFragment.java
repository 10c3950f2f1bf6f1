/*
 * Shows the playlist tab as a RecyclerView of smart playlists, built by MusicUtils from dbHelper,
 * and media playlists, read through CoroutineUtils. The list has an empty-state text and a fast
 * scroller. On the first resume with a view, onResume builds both lists and creates the adapter.
 * Later refreshes go through reload, which starts a MediaLoadTask2 on Executors2.executor and
 * cancels any unfinished earlier one. The overflow menu starts backup (PlaylistSelector), restore
 * (PlaylistTask2) or import (MediaScanDialog).
 */
package com.draravel.omnia.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravel.omnia.view.FastScroller;

import java.util.ArrayList;

import unnamed.AppDatabaseHelper;
import unnamed.AppHelper;
import unnamed.CoroutineUtils;
import unnamed.ContentRefreshable;
import unnamed.DimenIds;
import unnamed.Executors2;
import unnamed.LayoutIds;
import unnamed.MediaLoadTask2;
import unnamed.MediaScanDialog;
import unnamed.MusicUtils;
import unnamed.PlaylistAdapter;
import unnamed.PlaylistSelector;
import unnamed.PlaylistTask2;
import unnamed.StringResources;
import unnamed.ViewIds;

public class MainPlaylistFragment extends ContentFragment implements ContentRefreshable {

	/**
	 * Created in onCreate and closed in onDestroyView; onResume passes it to
	 * MusicUtils.buildSmartPlaylists.
	 */
	public AppDatabaseHelper dbHelper;
	public LayoutInflater inflater;

	public RecyclerView recyclerView;
	public PlaylistAdapter adapter;
	/**
	 * Final, so onResume clears and refills this same list object rather than replacing it.
	 */
	public final ArrayList playlists = new ArrayList();
	public final ArrayList mediaPlaylists = new ArrayList();
	public TextView emptyView;
	/**
	 * The most recent background load; reload cancels it when it is still pending or running
	 * before starting a new one.
	 */
	public MediaLoadTask2 loadTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = new AppDatabaseHelper(getActivity());
		inflater = LayoutInflater.from(getActivity());
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// A showAsAction value of 0 is SHOW_AS_ACTION_NEVER, so all three items sit in the
		// overflow menu.
		menu.add(0, ViewIds.menu_backup, 0, StringResources.backup).setShowAsAction(0);
		menu.add(0, ViewIds.menu_restore, 0, StringResources.restore).setShowAsAction(0);
		menu.add(0, ViewIds.menu_import, 0, StringResources.menu_import).setShowAsAction(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.recycler, container, false);
		recyclerView = view.findViewById(ViewIds.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		int padding = getResources().getDimensionPixelSize(DimenIds.list_padding);
		recyclerView.setPadding(0, padding, 0, padding);

		emptyView = view.findViewById(ViewIds.empty_view);
		emptyView.setText(StringResources.no_playlists);

		FastScroller fastScroller = (FastScroller) view.findViewById(ViewIds.fast_scroller);
		fastScroller.setRecyclerView(recyclerView);

		return view;
	}

	@Override
	public void onDestroyView() {
		if (dbHelper != null) {
			dbHelper.close();
		}
		super.onDestroyView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled id returns true; any other id returns false so another handler can take it.
		if (item.getItemId() == ViewIds.menu_backup) {
			PlaylistSelector selector = new PlaylistSelector(this, getActivity());
			selector.show();
			return true;
		} else if (item.getItemId() == ViewIds.menu_restore) {
			PlaylistTask2 task = new PlaylistTask2(getActivity());
			task.executeOnExecutor(Executors2.executor);
			return true;
		} else if (item.getItemId() == ViewIds.menu_import) {
			MediaScanDialog dialog = new MediaScanDialog(this, getActivity());
			dialog.show();
			return true;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// recyclerView is null until onCreateView has run, and then nothing is loaded.
		if (recyclerView != null) {
			// On the first resume with a view, the lists are built on this thread if isLibraryLoaded()
			// holds; otherwise a background load runs. Once an adapter exists, a resume only
			// starts a background refresh, and only when ready.
			if (adapter == null) {
				if (isLibraryLoaded()) {
					playlists.clear();
					mediaPlaylists.clear();

					playlists.addAll(MusicUtils.buildSmartPlaylists(getActivity(), dbHelper));

					ArrayList theMediaPlaylists = CoroutineUtils.getPlaylists(getActivity(), false);
					mediaPlaylists.addAll(theMediaPlaylists);

					// Logged only when markFirstRun returns true for this key. The count covers
					// media playlists only, not the smart ones.
					if (AppHelper.markFirstRun(getActivity(), "playlist size")) {
						int size = theMediaPlaylists.size();
						AppHelper.logAnalyticsEvent("media", "playlist size", Integer.toString(size));
					}

					adapter = new PlaylistAdapter(this);
					recyclerView.setAdapter(adapter);
					updateEmptyView();
				} else {
					reload();
				}
			} else if (isLibraryLoaded()) {
				reload();
			}
		}
	}

	public void updateEmptyView() {
		// Shown only when an adapter exists and has no items; before the first adapter is set the
		// text stays hidden. INVISIBLE keeps its layout space.
		emptyView.setVisibility(adapter != null && adapter.getItemCount() <= 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Before the adapter exists, the first fill is left to onResume.
		if (isVisibleToUser && adapter != null) {
			reload();
		}
	}

	@Override
	public void reload() {
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		// The second argument is 10 while no adapter exists and 11 once one is set.
		loadTask = new MediaLoadTask2(this, adapter == null ? 10 : 11, 5);
		loadTask.executeOnExecutor(Executors2.executor);
	}

}
